/*
 * Compares chat themes by id alone. Both callbacks return Long.compare of the ids, so 0 means
 * equal ids, and ids 3 and 7 give a negative result.
 */
package org.pelsarix.messenger.ui.theme.adapter;

import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.base.component.theme.ChatTheme;

public final class ThemeDiffCallback implements SortedList.Callback<ChatTheme> {

    ThemeDiffCallback() {}

    @Override public int areContentsTheSame(ChatTheme i1, ChatTheme i2) {
        return Long.compare(i1.getId(), i2.getId());
    }

    @Override public int areItemsTheSame(ChatTheme oldItem, ChatTheme newItem) {
        return Long.compare(oldItem.getId(), newItem.getId());
    }

}
