package app.chat.model.event

import app.chat.model.Conversation

/** The conversation was deleted (left, or removed with a spam report): its open chat closes. */
class ConversationDeletedEvent(val conversation: Conversation)

/** A link or username led to this chat: the chat and chat info screens open it (the first commit's ConversationClosed). */
typealias PreviewConversationEvent = app.profile.event.ConversationClosed

/** A username led to this account: the chat and chat info screens open its profile (the first commit's ProfileUpdated). */
typealias PreviewProfileEvent = app.profile.event.ProfileUpdated
