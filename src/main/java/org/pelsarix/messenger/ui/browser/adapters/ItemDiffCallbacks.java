/*
 * Supplies the two SortedList orderings for CloudMedia: ascending by id for FolderExplorerAdapter,
 * and a reverse text ordering for CloudMediaAdapter. Each ordering is one shared instance with no
 * state, returned by its accessor.
 */
package org.pelsarix.messenger.ui.browser.adapters;

import app.chat.model.CloudMedia;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.ui.base.component.SortedList;

public final class ItemDiffCallbacks {
    private static final SortedList.Callback<CloudMedia> ascendingSorter = new Sorter() {
        @Override
        public int compare(CloudMedia i1, CloudMedia i2) {
            Intrinsics.checkParameterIsNotNull(i1, "i1");
            Intrinsics.checkParameterIsNotNull(i2, "i2");
            long i1Id = i1.getId();
            long i2Id = i2.getId();
            // Ids are compared numerically. Equal ids give 0, which areContentsTheSame also
            // returns, so items with the same id count as having the same content.
            return i1Id < i2Id ? -1 : i1Id == i2Id ? 0 : 1;
        }

        @Override
        public int compareIdentity(CloudMedia oldItem, CloudMedia newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            long oldItemId = oldItem.getId();
            long newItemId = newItem.getId();
            return oldItemId < newItemId ? -1 : oldItemId == newItemId ? 0 : 1;
        }
    };

    private static final SortedList.Callback<CloudMedia> descendingSorter = new Sorter() {
        @Override
        public int compare(CloudMedia i1, CloudMedia i2) {
            // Take folder flag 1, date 200 and id 7 for i1, and flag 0, date 300 and id 9 for i2.
            // The strings are 12007 and 03009, and 03009 compared to 12007 is negative, so i1
            // sorts first.
            Intrinsics.checkParameterIsNotNull(i1, "i1");
            Intrinsics.checkParameterIsNotNull(i2, "i2");
            // Compares the concatenated folder flag, date and id as text, in reverse order
            return ("" + i2.getFolderFlag() + i2.getDate() + i2.getId())
                    .compareTo("" + i1.getFolderFlag() + i1.getDate() + i1.getId());
        }

        @Override
        public int compareIdentity(CloudMedia oldItem, CloudMedia newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            long oldItemId = oldItem.getId();
            long newItemId = newItem.getId();
            // Identity is id order reversed, so a larger id compares as smaller. A result of 0
            // still means the ids are equal.
            return newItemId < oldItemId ? -1 : newItemId == oldItemId ? 0 : 1;
        }
    };

    /** SortedList's callback under the names the orderings above give it: compare (content), compareIdentity. */
    private abstract static class Sorter implements SortedList.Callback<CloudMedia> {
        public abstract int compare(CloudMedia i1, CloudMedia i2);

        public abstract int compareIdentity(CloudMedia oldItem, CloudMedia newItem);

        /**
         * The int results come straight from the orderings above, and are 0 when ids or compared
         * keys are equal.
         */
        @Override
        public int areItemsTheSame(CloudMedia a, CloudMedia b) {
            return compareIdentity(a, b);
        }

        @Override
        public int areContentsTheSame(CloudMedia a, CloudMedia b) {
            return compare(a, b);
        }
    }

    /**
     * Every caller gets this same object, which holds no state.
     */
    public static final SortedList.Callback<CloudMedia> ascendingCallback() {
        return ascendingSorter;
    }

    public static final SortedList.Callback<CloudMedia> descendingCallback() {
        return descendingSorter;
    }

}
