package org.pelsarix.messenger.ui.attachment

import app.chat.model.Message2 as Message

/** The voice page of a chat's shared media: its voice messages in the music page's rows and player. */
class VoiceListFragment(chatId: Long) : MusicListFragment(chatId, Message.VOICE)
