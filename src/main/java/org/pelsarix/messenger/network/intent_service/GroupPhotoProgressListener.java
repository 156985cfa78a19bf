/*
 * Logs the byte progress of the group photo upload that SetGroupPhotoService runs through Ion; one
 * shared, stateless INSTANCE serves every upload.
 */
package org.pelsarix.messenger.network.intent_service;

import android.util.Log;

import com.koushikdutta.ion.ProgressCallback;

import org.pelsarix.messenger.application.Pager;

final class GroupPhotoProgressListener implements ProgressCallback {
    public static final GroupPhotoProgressListener INSTANCE = new GroupPhotoProgressListener();

    GroupPhotoProgressListener() {
    }

    @Override
    public final void onProgress(long uploaded, long total) {
        Log.d(Pager.Companion.getTag(), "Uploading group photo: uploaded = " + uploaded + ", total = " + total);
    }
}
