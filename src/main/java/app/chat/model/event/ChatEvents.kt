package app.chat.model.event

import app.chat.model.Conversation
import app.chat.model.Profile

/** The conversation was deleted (left, or removed with a spam report): its open chat closes. */
class ConversationDeletedEvent(val conversation: Conversation)

/** A link or username led to this chat: the chat screen opens it. */
class PreviewConversationEvent(val conversation: Conversation)

/** A username led to this account: the chat screen opens its profile. */
class PreviewProfileEvent(val profile: Profile)
