// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.LoadRequest, not the real library: loads an image from a Uri into the crop view.
package com.isseiaoki.simplecropview;

import android.graphics.RectF;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.LoadCallback;

public class LoadRequest {
    private final CropImageView view;
    private final Uri source;
    private RectF initialFrameRect;

    LoadRequest(CropImageView view, Uri source) {
        this.view = view;
        this.source = source;
    }

    /** The frame to start with, in image pixels; null lets the crop mode choose it. */
    public LoadRequest initialFrameRect(RectF initialFrameRect) {
        this.initialFrameRect = initialFrameRect;
        return this;
    }

    /** Accepted for the caller's sake: this stand-in always loads the full image at once. */
    public LoadRequest useThumbnail(boolean useThumbnail) {
        return this;
    }

    /** Loads on the calling thread and reports before returning. */
    public void execute(LoadCallback callback) {
        // The library loads on a worker thread and calls back on the UI thread.
        view.load(source, initialFrameRect, callback);
    }
}
