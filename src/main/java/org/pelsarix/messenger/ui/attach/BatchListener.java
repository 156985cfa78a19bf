/*
 * Callback that delivers a whole list of ImageItem objects through a single onBatch call.
 */
package org.pelsarix.messenger.ui.attach;

import app.chat.model.ImageItem;

import java.util.List;

public interface BatchListener {
    void onBatch(List<ImageItem> imageItems);
}
