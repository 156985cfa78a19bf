/*
 * Supplies the SortedList callback for shared photos. Both methods return Long.compare results
 * rather than booleans: dates are compared with later ones first (200 against 100 gives -1), and
 * random ids are compared with newItem first.
 */
package org.pelsarix.messenger.ui.shared.media.adapter;

import app.chat.model.Message2;

import org.jetbrains.annotations.NotNull;
import org.pelsarix.messenger.ui.base.component.SortedList;

public final class SharedPhotosComparator implements SortedList.Callback<Message2> {
    SharedPhotosComparator() {}

    @Override
    public int areContentsTheSame(@NotNull Message2 item1, @NotNull Message2 item2) {
        return Long.compare(item2.getDate(), item1.getDate());
    }

    @Override
    public int areItemsTheSame(@NotNull Message2 oldItem, @NotNull Message2 newItem) {
        return Long.compare(newItem.getRandomId(), oldItem.getRandomId());
    }
}
