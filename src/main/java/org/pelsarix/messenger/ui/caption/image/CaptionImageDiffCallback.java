/*
 * Orders and matches caption images for the SortedList by id alone. Both methods return the signed
 * comparison of the two ids, so two items with equal ids count as the same item with the same
 * contents.
 */
package org.pelsarix.messenger.ui.caption.image;

import app.chat.model.ImageItem;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.ui.base.component.SortedList;

public final class CaptionImageDiffCallback implements SortedList.Callback<ImageItem> {
    CaptionImageDiffCallback() {
    }

    @Override
    public int areItemsTheSame(ImageItem i1, ImageItem i2) {
        return Intrinsics.compare(i1.getId(), i2.getId());
    }

    @Override
    public int areContentsTheSame(ImageItem oldItem, ImageItem newItem) {
        return Intrinsics.compare(oldItem.getId(), newItem.getId());
    }
}
