/*
 * Wraps a non-null list of conversations, which is rejected with an exception when null, and
 * returns that same list object from getConversations.
 */
package app.chat.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationBatch {
    private List<Conversation> conversations;

    public ConversationBatch(List<Conversation> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.conversations = list;
    }

    public final List<Conversation> getConversations() {
        return this.conversations;
    }
}
