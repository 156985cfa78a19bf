/*
 * Gives the SortedList two int comparisons of profiles: one on the full name joined with the id as
 * a string, one on the numeric id alone.
 */
package org.pelsarix.messenger.ui.share.contact.list;

import app.chat.model.Profile;

import org.jetbrains.annotations.NotNull;
import org.pelsarix.messenger.ui.base.component.SortedList;

public final class ProfileComparator implements SortedList.Callback<Profile> {
    // orders by full name, then by id
    @Override
    public int areContentsTheSame(@NotNull Profile i1, @NotNull Profile i2) {
        // The strings compare character by character: "Ann5" against "Ann12" is positive, since
        // '5' is after '1', so id 12 comes first.
        return (i1.getFullName() + i1.getId()).compareTo(i2.getFullName() + i2.getId());
    }

    @Override
    public int areItemsTheSame(@NotNull Profile oldItem, @NotNull Profile newItem) {
        long i1 = oldItem.getId();
        long i2 = newItem.getId();
        // A three-way compare with no subtraction, so large ids cannot overflow into the wrong
        // sign.
        return i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
    }

    ProfileComparator() {
    }
}
