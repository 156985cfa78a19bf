/*
 * Compares remote backgrounds for SortedList: both methods return an Integer.compare result, the
 * first by order and the second by imageId. For example, order 2 against order 5 gives a negative
 * value.
 */
package org.pelsarix.messenger.ui.chatbackground;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.ui.base.component.SortedList;
import uz.pager.network.core.media.BackgroundImage;

public final class OnlineBackgroundDiffCallback implements SortedList.Callback<BackgroundImage> {

    OnlineBackgroundDiffCallback() {
    }

    @Override
    public int areItemsTheSame(BackgroundImage i1, BackgroundImage i2) {
        return Integer.compare(i1.order, i2.order);
    }

    @Override
    public int areContentsTheSame(BackgroundImage oldItem, BackgroundImage newItem) {
        return Integer.compare(oldItem.imageId, newItem.imageId);
    }
}
