/*
 * Sets the view's title to the select-photos string once, in the constructor; the presenter keeps
 * no reference to the view afterwards.
 */
package org.pelsarix.messenger.ui.photos.presenter;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.gallery.picker.PhotosView;

public final class SelectPhotosPresenter {
    public SelectPhotosPresenter(PhotosView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        view.setTitle(R.string.select_photos);
    }
}
