/*
 * Holds the ImageItem whose caption is being edited. updateImage replaces that item and pushes the
 * file name and caption to the callback. saveCaption updates the item and posts it on the default
 * EventBus, where ImagePickerPresenter.onCaptionImageEdited takes ImageItem events.
 */
package org.pelsarix.messenger.ui.caption.presenter;

import app.chat.model.ImageItem;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.ui.caption.input.CaptionCallback;

public final class CaptionEditPresenter {

    private CaptionCallback view;
    private ImageItem captionImage;

    public CaptionEditPresenter(CaptionCallback view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        this.captionImage = new ImageItem(0, null, null, false, 15, null);
    }

    public final void updateImage(int id, String caption, String imagePath, boolean selected) {
        Intrinsics.checkParameterIsNotNull(caption, "caption");
        Intrinsics.checkParameterIsNotNull(imagePath, "imagePath");
        this.captionImage = new ImageItem(id, caption, imagePath, selected);
        File file = new File(imagePath);
        CaptionCallback captionCallback = view;
        String name = file.getName();
        Intrinsics.checkExpressionValueIsNotNull((Object) name, "file.name");
        // For a path such as "/a/b/pic.jpg", the title becomes "pic.jpg". An empty path gives an
        // empty name.
        captionCallback.onCaptionSubmitted(name);
        view.onCaptionChanged(caption);
    }

    public final void saveCaption(String caption) {
        Intrinsics.checkParameterIsNotNull(caption, "caption");
        // Blank text such as "  " leaves the item unchanged and posts nothing.
        if (StringsKt.isBlank(caption)) {
            return;
        }
        this.captionImage.setCaption(caption);
        // A saved item is always posted as selected, so the picker adds it rather than removing
        // it.
        this.captionImage.setSelected(true);
        EventBus.getDefault().post(this.captionImage);
    }
}
