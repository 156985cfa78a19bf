package app.chat.model;

import java.util.List;
import kotlin.r.d.k;

/**
 * Holds the list it is given rather than a copy.
 */
public final class ConversationBatch {
    private List<Conversation> conversations;

    public ConversationBatch(List<Conversation> list) {
        k.b(list, "list");
        this.conversations = list;
    }

    public final List<Conversation> getConversations() {
        return this.conversations;
    }
}
