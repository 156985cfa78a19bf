/*
 * Uploads a new group photo on the IntentService worker thread. It reads an image path and a group
 * id from the extras, writes a 128×128 JPEG thumbnail to the cache, and uploads the original image
 * with that thumbnail as a multipart request. It then parses the JSON reply into a MediaLocation
 * and hands its location and thumbnail to uploadGroupPhoto, which posts an event so the group
 * update request is sent elsewhere. Any failure along the way ends the intent silently, with no
 * event posted.
 */
package org.pelsarix.messenger.network.intent_service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;

import app.image.Preferences;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.application.Pager;
import org.pelsarix.messenger.network.MediaUrls;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.model.MediaLocation;

import uz.pager.network.core.api.UpdateChatPhotoRequest;

public final class SetGroupPhotoService extends IntentService {

    public SetGroupPhotoService() {
        super("SetGroupPhotoService");
    }

    /**
     * Only builds the update request and posts it on the default EventBus; the subscriber to
     * GroupPhotoUploadEvent does the network call.
     */
    public final void uploadGroupPhoto(long groupId, String location, String thumbnail) {
        UpdateChatPhotoRequest request = UpdateChatPhotoRequest.createUpload(groupId, location, thumbnail);

        // Kotlin default-argument constructor: mask 2 leaves the second argument at its default
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String path = "";
        if (intent != null) {
            String str = intent.getStringExtra("path");
            if (str != null) {
                path = str;
            }
        }
        long groupId = 1;
        if (intent != null) {
            groupId = intent.getLongExtra("id", groupId);
        }
        File photo = new File(path);
        File thumb = new File(getCacheDir(), "THUMB.jpg");
        // decodeFile returns null when the path is empty or not an image, and extractThumbnail
        // then returns null too, so the check below stops the intent before any upload.
        Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(photo.getPath()), 128, 128);
        if (ThumbImage == null) {
            return;
        }
        try {
            FileOutputStream bw = new FileOutputStream(thumb);
            ThumbImage.compress(Bitmap.CompressFormat.JPEG, 100, bw);
        } catch (Exception e) {
            return;
        }

        try {
            long myID = Preferences.Companion.getUserId(getApplicationContext());

            // The upload URL is keyed by the signed-in user's id; the group id is used only in the
            // later update request.
            String uploadingUrl = MediaUrls.UrlHelper.getUploadUrl(myID);
            // get() blocks this worker thread until the upload finishes or fails; a failure lands
            // in the outer catch and is only printed.
            String json = Ion.with(this).load(uploadingUrl)
                          .progress(GroupPhotoProgressListener.INSTANCE)
                          .setMultipartFile("photo", photo)
                          .setMultipartFile("thumbnail", thumb).asString().get();
            if (json != null) {
                Log.d(Pager.Companion.getTag(), "onGroupPhotoUploaded -> " + json);

                MediaLocation result;
                Gson gson = new Gson();
                try {
                    result = gson.fromJson(json, MediaLocation.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }

                if (result != null) {
                    this.uploadGroupPhoto(groupId, result.getLocation(), result.getThumbnail());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
