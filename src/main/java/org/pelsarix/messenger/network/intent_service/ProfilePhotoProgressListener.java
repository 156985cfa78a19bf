/*
 * Logs the byte progress of the profile photo upload that SetProfilePhotoService runs through Ion,
 * using one shared, stateless INSTANCE for every upload and only writing debug log lines.
 */
package org.pelsarix.messenger.network.intent_service;

import android.util.Log;

import com.koushikdutta.ion.ProgressCallback;

import org.pelsarix.messenger.application.Pager;

final class ProfilePhotoProgressListener implements ProgressCallback {
    public static final ProfilePhotoProgressListener INSTANCE = new ProfilePhotoProgressListener();

    ProfilePhotoProgressListener() {
    }

    @Override
    public final void onProgress(long uploaded, long total) {
        Log.d(Pager.Companion.getTag(), "Uploading profile photo: uploaded = " + uploaded + ", total = " + total);
    }
}
