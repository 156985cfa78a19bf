/*
 * Drives the image picker screen. loadImages lists image paths from MediaStore, turns them into
 * numbered, unselected ImageItems and passes them to the view. Separately, the images SortedList
 * holds only the items that are selected. Edited items arrive through onCaptionImageEdited, pass
 * through updateImage, and switch the done state on or off according to whether any selection
 * remains.
 */
package org.pelsarix.messenger.ui.caption.presenter;

import android.content.Context;
import android.provider.MediaStore;

import app.image.FileIcons;
import app.chat.model.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.caption.view.CaptionView;

public final class ImagePickerPresenter {

    /**
     * Set only inside the delivery callback, so a second call to loadImages made before delivery
     * starts another scan.
     */
    private boolean loaded;
    private CaptionView view;
    private SortedList<ImageItem> images;

    public ImagePickerPresenter(CaptionView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        view.setTitle(R.string.select_photos);
        SortedList.Callback<ImageItem> peopleDiffCallback = new ImageDiffCallback();
        // Items are kept ordered and matched by id through ImageDiffCallback.
        this.images = new SortedList<>(peopleDiffCallback, null, 2, null);
    }

    public final CaptionView getView() {
        return this.view;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view calls below touch the UI
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCaptionImageEdited(ImageItem captionImage) {
        Intrinsics.checkParameterIsNotNull(captionImage, "captionImage");
        updateImage(captionImage);
        this.view.showImageUpdate(captionImage);
    }

    public final void loadImages(final Context ctx) {
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        if (this.loaded) {
            return;
        }
        AsyncKt.a(this, null, new Function1<AnkoAsyncContext<ImagePickerPresenter>, Unit>() {
            @Override
            public Unit invoke(AnkoAsyncContext<ImagePickerPresenter> asyncContext) {
                load(asyncContext);
                return Unit.INSTANCE;
            }

            public final void load(AnkoAsyncContext<ImagePickerPresenter> asyncContext) {
                Intrinsics.checkParameterIsNotNull(asyncContext, "$receiver");
                Iterable imagePairs = FileIcons.INSTANCE.getImagePaths(ctx, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // A plain list for the whole gallery, separate from the images field, which holds
                // only selected items.
                final List images = new ArrayList();
                Iterator it = imagePairs.iterator();
                // Ids follow scan order from 0. For three paths, the items get ids 0, 1 and 2,
                // each with an empty caption and not selected.
                int i = 0;
                while (true) {
                    int position = i;
                    if (!it.hasNext()) {
                        // deliver the loaded list on the main thread
                        AsyncKt.a(asyncContext, new Function1<ImagePickerPresenter, Unit>() {
                            @Override
                            public Unit invoke(ImagePickerPresenter imagePickerPresenter) {
                                onLoaded(imagePickerPresenter);
                                return Unit.INSTANCE;
                            }

                            public final void onLoaded(ImagePickerPresenter imagePickerPresenter) {
                                Intrinsics.checkParameterIsNotNull(imagePickerPresenter, "it");
                                loaded = true;
                                getView().showImages(images);
                            }
                        });
                        return;
                    }
                    i = position + 1;
                    // The index would only turn negative after int overflow, in which case it
                    // throws instead of assigning a negative id.
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    } else {
                        images.add(new ImageItem(position, "", (String) it.next(), false, 8, null));
                    }
                }
            }
        }, 1, null);
    }

    public final SortedList<ImageItem> getImages() {
        return this.images;
    }

    public final void updateImage(ImageItem captionImage) {
        Intrinsics.checkParameterIsNotNull(captionImage, "captionImage");
        // Selected items are added and unselected ones removed, both matched by id.
        if (captionImage.isSelected()) {
            SortedList.add$default(this.images, captionImage, false, 2, null);
        } else {
            this.images.remove(captionImage);
        }
        // Done is enabled exactly when at least one image remains selected. Selecting one image
        // enables it, and deselecting that image disables it again.
        this.view.setDoneEnabled(!this.images.isEmpty());
    }
}
