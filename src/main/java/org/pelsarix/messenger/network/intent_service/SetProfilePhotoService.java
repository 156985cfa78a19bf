/*
 * Prepares and uploads a new profile photo on the IntentService worker thread. From the image path
 * in the extras it writes two files into the cache: a 200×200 thumbnail, and a copy of the photo
 * with its orientation applied and its size reduced. It uploads both as a multipart request,
 * parses the JSON reply into a MediaLocation, and hands its location and thumbnail to
 * uploadProfilePhoto. That method posts one of two events, chosen by the useAlbum flag read from
 * the same intent, so the follow-up request is sent elsewhere.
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
import app.image.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.application.Pager;
import org.pelsarix.messenger.network.MediaUrls;
import org.pelsarix.messenger.network.holders.ProfilePhotoAlbumEvent;
import org.pelsarix.messenger.network.holders.ProfilePhotoUploadEvent;
import org.pelsarix.messenger.network.model.MediaLocation;

import uz.pager.network.core.photos.UpdateProfilePhotoRequest;

public final class SetProfilePhotoService extends IntentService {
    /**
     * Set from the intent's boolean extra at the start of each onHandleIntent and read later in
     * uploadProfilePhoto; IntentService handles intents one after another, so the value belongs to
     * the intent being handled.
     */
    private boolean useAlbum;

    public SetProfilePhotoService() {
        super("SetProfilePhotoService");
    }

    /**
     * With useAlbum set, posts a ProfilePhotoAlbumEvent built by forLocation; otherwise it posts a
     * ProfilePhotoUploadEvent built by forLocationVariant, both on the default EventBus.
     */
    public final void uploadProfilePhoto(String photo, String thumbnail) {
        if (useAlbum) {
            UpdateProfilePhotoRequest request = UpdateProfilePhotoRequest.forLocation(photo, thumbnail);
            EventBus.getDefault().post(new ProfilePhotoAlbumEvent(request));
        } else {
            UpdateProfilePhotoRequest request = UpdateProfilePhotoRequest.forLocationVariant(photo, thumbnail);
            EventBus.getDefault().post(new ProfilePhotoUploadEvent(request));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The outer catch passes any Throwable, including the checked IOException that close() can
        // throw, through rethrow, so the method needs no throws clause.
        try {
            String path = "";
            if (intent != null) {
                String str = intent.getStringExtra("path");
                if (str != null) {
                    path = str;
                }
            }
            this.useAlbum = intent != null ? intent.getBooleanExtra("addAllbum", false) : false;
            File photo = new File(path);
            // Uses the same cache file name as the group photo service.
            File thumb = new File(getCacheDir(), "THUMB.jpg");
            Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(photo.getPath()), 200, 200);
            if (ThumbImage == null) {
                return;
            }
            FileOutputStream bw;
            try {
                bw = new FileOutputStream(thumb);
                ThumbImage.compress(Bitmap.CompressFormat.JPEG, 100, bw);
            } catch (Exception e) {
                return;
            }

            bw.close();
            // The photo uploaded is this re-encoded copy, not the original file: it is loaded with
            // its orientation applied and reduced by compressToLimit before being written to
            // PROFILE.jpg.
            Bitmap profileBitmap = BitmapUtil.INSTANCE.loadOriented(photo.getPath());

                Bitmap profileBitmapReduced = BitmapUtil.INSTANCE.compressToLimit(profileBitmap);

                File profile = new File(getCacheDir(), "PROFILE.jpg");

            FileOutputStream bw2;
            try {
                bw2 = new FileOutputStream(profile);

                if (profileBitmapReduced != null) {
                    profileBitmapReduced.compress(Bitmap.CompressFormat.JPEG, 100, bw2);
                }

            } catch (Exception e) {
                return;
            }

            bw2.close();

            try {
                long myID = Preferences.Companion.getUserId(getApplicationContext());

                String uploadingUrl = MediaUrls.UrlHelper.getUploadUrl(myID);
                Log.d(Pager.Companion.getTag(), "Profile photo size = " + profile.length() + ", thumbnail size = " + thumb.length() + ", uploadingTo = " + uploadingUrl);
                // Blocks this worker thread until Ion finishes the upload; a failed request or an
                // unparsable reply is caught below and only printed, so no event is posted.
                String json = Ion.with(this).load(uploadingUrl)
                        .progress(ProfilePhotoProgressListener.INSTANCE)
                        .setMultipartFile("photo", profile)
                        .setMultipartFile("thumbnail", thumb).asString().get();

                if (json != null) {
                    Log.d(Pager.Companion.getTag(), "Uploaded   <---   " + json);

                    MediaLocation result;
                    Gson gson = new Gson();
                    try {
                        result = gson.fromJson(json, MediaLocation.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = null;
                    }

                    if (result != null) {
                        this.uploadProfilePhoto(result.getLocation(), result.getThumbnail());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the throwable unchanged without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
