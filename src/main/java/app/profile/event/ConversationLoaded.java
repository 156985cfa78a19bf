/*
 * Event holding one Conversation, passed in at construction and returned unchanged by
 * getConversation.
 */
package app.profile.event;

import app.chat.model.Conversation;

public final class ConversationLoaded
{
    private Conversation conversation;

    public ConversationLoaded(Conversation conversation) {
        super();
        this.conversation = conversation;
    }

    public final Conversation getConversation() {
        return this.conversation;
    }
}
