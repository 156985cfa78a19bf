/*
 * Screen operations a picker presenter calls: title, image list, per-image update, done state.
 */
package org.pelsarix.messenger.ui.caption.view;

import app.chat.model.ImageItem;

import java.util.List;

public interface CaptionView {
    void setDoneEnabled(boolean enabled);

    void setTitle(int title);

    void showImages(List<ImageItem> list);

    void showImageUpdate(ImageItem imageItem);
}
