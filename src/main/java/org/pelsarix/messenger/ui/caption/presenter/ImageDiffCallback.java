/*
 * Orders and matches ImageItems by id alone for the SortedList.
 */
package org.pelsarix.messenger.ui.caption.presenter;

import app.chat.model.ImageItem;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.ui.base.component.SortedList;

public final class ImageDiffCallback implements SortedList.Callback<ImageItem> {
    ImageDiffCallback() {
    }

    @Override
    public int areItemsTheSame(ImageItem item1, ImageItem item2) {
        Intrinsics.checkParameterIsNotNull(item1, "i1");
        Intrinsics.checkParameterIsNotNull(item2, "i2");
        // Returns -1, 0 or 1. For example, ids 3 and 7 give -1, and equal ids give 0.
        return Intrinsics.compare(item1.getId(), item2.getId());
    }

    @Override
    public int areContentsTheSame(ImageItem oldItem, ImageItem newItem) {
        Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
        Intrinsics.checkParameterIsNotNull(newItem, "newItem");
        return Intrinsics.compare(oldItem.getId(), newItem.getId());
    }
}
