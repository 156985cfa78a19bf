/*
 * Holds a non-null list of Conversation items and returns the same list reference from getItems,
 * with no copy made.
 */
package app.chat.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationList {
    private List<Conversation> items;

    public ConversationList(List<Conversation> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.items = list;
    }

    public final List<Conversation> getItems() {
        return this.items;
    }
}
