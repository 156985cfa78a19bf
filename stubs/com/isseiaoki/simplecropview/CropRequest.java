// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.CropRequest, not the real library: crops the loaded image to the frame.
package com.isseiaoki.simplecropview;

import android.net.Uri;

import com.isseiaoki.simplecropview.callback.CropCallback;

public class CropRequest {
    private final CropImageView view;
    private final Uri source;

    CropRequest(CropImageView view, Uri source) {
        this.view = view;
        this.source = source;
    }

    /** Crops on the calling thread and reports before returning. */
    public void execute(CropCallback callback) {
        // The library crops on a worker thread and reports back on the UI thread.
        view.crop(source, callback);
    }
}
