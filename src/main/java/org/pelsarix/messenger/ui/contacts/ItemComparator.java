/*
 * Supplies the SortedList callback for Profiles: both methods compare two Profiles only by id and
 * return -1, 0 or 1. For example ids 1 and 3 give -1, ids 3 and 1 give 1, and equal ids give 0
 * whatever else differs.
 */
package org.pelsarix.messenger.ui.contacts;

import app.chat.model.Profile;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.ui.base.component.SortedList;

// Orders profiles by their id.
public final class ItemComparator implements SortedList.Callback<Profile> {

    @Override
    public int areContentsTheSame(Profile i1, Profile i2) {
        Intrinsics.checkParameterIsNotNull(i1, "i1");
        Intrinsics.checkParameterIsNotNull(i2, "i2");
        long i11 = i1.getId();
        long i22 = i2.getId();
        return i11 < i22 ? -1 : (i11 == i22 ? 0 : 1);
    }

    @Override
    public int areItemsTheSame(Profile oldItem, Profile newItem) {
        Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
        Intrinsics.checkParameterIsNotNull(newItem, "newItem");
        long old = oldItem.getId();
        long new1 = newItem.getId();
        return old < new1 ? -1 : (old == new1 ? 0 : 1);
    }


    /**
     * Package-private, so only classes in this package can create one.
     */
    ItemComparator() {
    }
}
