/*
 * Runs cloud media uploads and downloads, one of each at a time, through a process-wide instance
 * from InstanceProvider. If uploadMedia or downloadMedia is called while a transfer of that kind
 * is in flight, the item goes to the end of a queue unless its id is already waiting there.
 * Otherwise the call starts an Ion request that copies progress into the active CloudMedia and
 * posts it on the EventBus at most once per interval. A finished upload becomes a CloudRequest
 * save event before the next queued item starts. A finished download is copied into the cache
 * directory, and the next one starts two seconds later.
 */
package org.pelsarix.messenger.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import app.chat.model.CloudMedia;
import app.chat.model.Message2;
import app.profile.event.MessageList;
import app.image.FileIcons;
import app.image.Preferences;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.application.Pager;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.model.MediaLocation;
import uz.pager.network.core.media.InputCloudFile;
import uz.pager.network.core.cloud.CloudRequest;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

public final class MediaTransferManager {

    /**
     * When built by InstanceProvider this is the application context. It supplies the cache
     * directory, the token from Preferences and the context for Ion requests.
     */
    private Context context;

    public static final MediaTransferManager.InstanceProvider Instance = new MediaTransferManager.InstanceProvider();

    /**
     * Created lazily by InstanceProvider and never cleared in this class. The constructor is
     * public, so other instances can still be made.
     */
    private static MediaTransferManager sharedInstance;

    private final int progressIntervalMs = 1000;

    /**
     * Starts at 0, so the first progress callback posts at once. startNextDownload sets it back to
     * 0 for each new download.
     */
    private long lastDownloadNotifyTime;
    /**
     * Non-null while a download runs and through the two-second pause after it ends. While it is
     * set, downloadMedia queues instead of starting.
     */
    private Future<InputStream> downloadFuture;

    // UPLOAD MANAGEMENT

    private ArrayList<CloudMedia> uploadQueue;
    /**
     * Unlike the download mark, this is not reset between uploads, so the throttle carries across
     * consecutive files.
     */
    private long lastUploadNotifyTime;
    /**
     * Set when an upload request starts and cleared in its completion callback. While it is
     * non-null, uploadMedia only queues.
     */
    private Future<JsonObject> uploadFuture;
    private CloudMedia currentUpload;

    // CONSTRUCTORS

    public MediaTransferManager(Context ctx) {
        this.context = ctx;
        this.uploadQueue = new ArrayList<>();
        // Both current items start as empty placeholders rather than null. finishDownload and
        // saveUploadedMedia later reset them to the same kind of value.
        this.currentUpload = new CloudMedia(0L, 0L, 0L, 0L, null, null, null, 0L, null, null, 0L, 0L, 0, 0, 0, false, 65535, null);
        this.downloadQueue = new ArrayList<>();
        this.currentDownload = new CloudMedia(0L, 0L, 0L, 0L, null, null, null, 0L, null, null, 0L, 0L, 0, 0, 0, false, 65535, null);
    }

    // DOWNLOAD MANAGEMENT

    private ArrayList<CloudMedia> downloadQueue;

    private CloudMedia currentDownload;

    /**
     * Called only after the stream was written to the cache file. It marks the item as downloaded;
     * the future stays set until startNextDownload clears it.
     */
    private final void finishDownload(CloudMedia media) {
        // width, height and rotation carry progress and status. The finished item is posted with
        // width 0 of height 10 and the downloaded status.
        media.setWidth(0);
        media.setHeight(10);
        media.setRotation(CloudMedia.Companion.getStatusDownloaded());
        EventBus.getDefault().post(media);
        this.currentDownload = new CloudMedia(0L, 0L, 0L, 0L, null, null, null, 0L, null, null, 0L, 0L, 0, 0, 0, false, 65535, null);
    }

    /**
     * Runs only after the upload response parsed into a MediaLocation. It announces the item as a
     * one-item MessageList, then builds a save request for the item's folder using the returned
     * location. It posts that request as a GroupPhotoUploadEvent and starts the next queued
     * upload.
     */
    private final void saveUploadedMedia(CloudMedia media, MediaLocation mediaLocation) {
        EventBus.getDefault().post(new MessageList(CollectionsKt.listOf(media)));
        CloudRequest request;
        // The media type picks the InputCloudFile factory, and any type other than photo, music or
        // video is saved as a plain file. getSize is cast to int, so a size above
        // Integer.MAX_VALUE wraps.
        if (media.getType() == CloudMedia.Companion.getTypePhoto()) {
            request = CloudRequest.saveFile(media.getFolderId(), InputCloudFile.createPhoto(media.getName(), mediaLocation.getLocation(), "", (int) media.getSize(), new byte[0], 0.0));
        } else if (media.getType() == CloudMedia.Companion.getTypeMusic()) {
            request = CloudRequest.saveFile(media.getFolderId(), InputCloudFile.createMusic(media.getName(), mediaLocation.getLocation(), (int) media.getSize(), 0));
        } else if (media.getType() == CloudMedia.Companion.getTypeVideo()) {
            request = CloudRequest.saveFile(media.getFolderId(), InputCloudFile.createVideo(media.getName(), mediaLocation.getLocation(), "", (int) media.getSize(), new byte[0], 0.0, 0));
        } else {
            request = CloudRequest.saveFile(media.getFolderId(), InputCloudFile.createFile(media.getName(), mediaLocation.getLocation(), (int) media.getSize()));
        }

        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
        // On success, the next queued upload starts here, after the server response parsed into
        // a MediaLocation.
        if (this.uploadQueue.isEmpty()) {
            return;
        }

        CloudMedia next = this.uploadQueue.get(0);
        this.uploadQueue.remove(0);
        // The reset is safe because uploadMedia(next) replaces currentUpload at once: the
        // completion handler has already cleared uploadFuture.
        this.currentUpload = new CloudMedia(0L, 0L, 0L, 0L, null, null, null, 0L, null, null, 0L, 0L, 0, 0, 0, false, 65535, null);
        this.uploadMedia(next);
    }

    private final void startNextDownload() {
        // Clearing the future first lets downloadMedia(next) start a request. Otherwise it would
        // put back into the queue the item it was just handed.
        this.downloadFuture = null;
        this.lastDownloadNotifyTime = 0L;
        if (this.downloadQueue.isEmpty()) {
            return;
        } else {
            CloudMedia next = this.downloadQueue.get(0);
            this.downloadQueue.remove(0);
            this.downloadMedia(next);
        }
    }

    /**
     * Turns a media chat message into a save request for folder 1 from the attachment's name,
     * location and size. It posts the request the same way saveUploadedMedia does, and a null size
     * is saved as 0.
     */
    public final void handleCloudMessage(Message2 message) {
        if (!message.isMedia()) {
            return;
        }
        CloudRequest request;
        if (message.getType() == Message2.Companion.getTypePhoto()) {
            String name = message.getAttachmentName();
            String location = message.getAttachmentLocation();
            Long size = message.getAttachmentSize();
            request = CloudRequest.saveFile(1L, InputCloudFile.createPhoto(name, location, "", size != null ? (int) size.longValue() : 0, new byte[0], 0.0));
        } else if (message.getType() == Message2.Companion.getTypeMusic()) {
            String name = message.getAttachmentName();
            String location = message.getAttachmentLocation();
            Long size = message.getAttachmentSize();
            request = CloudRequest.saveFile(1L, InputCloudFile.createMusic(name, location, size != null ? (int) size.longValue() : 0, 0));
        } else if (message.getType() == Message2.Companion.getTypeVideo()) {
            String name = message.getAttachmentName();
            String location = message.getAttachmentLocation();
            Long size = message.getAttachmentSize();
            request = CloudRequest.saveFile(1L, InputCloudFile.createVideo(name, location, "", size != null ? (int) size.longValue() : 0, new byte[0], 0.0, 0));
        } else {
            String name = message.getAttachmentName();
            String location = message.getAttachmentLocation();
            Long size = message.getAttachmentSize();
            request = CloudRequest.saveFile(1L, InputCloudFile.createFile(name, location, size != null ? (int) size.longValue() : 0));
        }
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
    }

    public final void uploadMedia(CloudMedia media) {
        CloudMedia queued;
        Log.d(Pager.Companion.getTAG(), "uploadMedia = " + media.toString());
        // While an upload runs, the loop searches the queue for an item with the same id, and
        // queued stays null only when none matches. Example: with queued ids 4 and 7, media id 7
        // is not added again but id 9 is appended. currentUpload itself is not searched.
        if (this.uploadFuture != null) {
            Iterator<CloudMedia> iterator = this.uploadQueue.iterator();

            boolean sameId;
            do {
                if (!iterator.hasNext()) {
                    queued = null;
                    break;
                }

                queued = iterator.next();
                sameId = queued.getId() == media.getId();
            } while (!sameId);

            if (queued == null) {
                this.uploadQueue.add(media);
            }

            // This status event is posted even when the item was already queued: width 0 of height
            // equal to the item size marks no progress yet.
            media.setRotation(CloudMedia.Companion.getStatusUploading());
            media.setWidth(0);
            media.setHeight((int) media.getSize());
            EventBus.getDefault().post(media);
        } else {
            this.currentUpload = media;
            // For uploads getLocation is a local file path. For downloads the same field is a
            // server location passed to the URL helpers.
            File file = new File(this.currentUpload.getLocation());
            // Photos go to mediaUrl in a part named photo, and every other type goes to uploadUrl
            // in a part named file. Both URLs are built from the stored token.
            String url = MediaUrls.UrlHelper.uploadUrl(Preferences.Companion.getToken(this.context));
            String partName = "file";
            if (this.currentUpload.getType() == CloudMedia.Companion.getTypePhoto()) {
                url = MediaUrls.UrlHelper.mediaUrl(Preferences.Companion.getToken(this.context));
                partName = "photo";
            }

            this.uploadFuture = Ion.with(this.context.getApplicationContext()).load(url).noCache().uploadProgress(new ProgressCallback() {
                @Override
                public final void onProgress(long uploaded, long total) {
                    MediaTransferManager.this.currentUpload.setWidth((int) uploaded);
                    MediaTransferManager.this.currentUpload.setHeight((int) total);
                    MediaTransferManager.this.currentUpload.setRotation(CloudMedia.Companion.getStatusUploading());
                    // Throttle example: the last post was at 5000 ms and callbacks arrive at 5600
                    // and 6100 ms. At 5600 the difference is 600, under 1000, so only the fields
                    // change. At 6100 the item is posted and 6100 becomes the new mark.
                    if (System.currentTimeMillis() - MediaTransferManager.this.lastUploadNotifyTime >= MediaTransferManager.this.progressIntervalMs) {
                        MediaTransferManager.this.lastUploadNotifyTime = System.currentTimeMillis();
                        EventBus.getDefault().post(MediaTransferManager.this.currentUpload);
                    }

                }
            }).setMultipartFile(partName, file).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public final void onCompleted(Exception e, JsonObject result) {
                    MediaLocation mediaLocation;
                    try {
                        // A parse exception is printed and treated as no location, so this item is
                        // not saved.
                        mediaLocation = new Gson().fromJson(result, MediaLocation.class);
                    } catch (Exception parseError) {
                        parseError.printStackTrace();
                        mediaLocation = null;
                    }

                    // This is cleared before continuing so that uploadMedia, whether called here
                    // or from saveUploadedMedia, starts a request. Otherwise it would re-queue the
                    // next item.
                    MediaTransferManager.this.uploadFuture = null;
                    if (mediaLocation != null) {
                        MediaTransferManager.this.saveUploadedMedia(MediaTransferManager.this.currentUpload, mediaLocation);
                    } else if (!MediaTransferManager.this.uploadQueue.isEmpty()) {
                        CloudMedia next = MediaTransferManager.this.uploadQueue.remove(0);
                        MediaTransferManager.this.uploadMedia(next);
                    }

                }
            });
        }
    }

    public final void downloadMedia(CloudMedia media) {
        CloudMedia queued;
        // Queueing works as in uploadMedia: an id already waiting is not added twice, and the item
        // is posted as downloading at 0 of 100.
        if (this.downloadFuture != null) {
            Iterator<CloudMedia> iterator = this.downloadQueue.iterator();

            boolean sameId;
            do {
                if (!iterator.hasNext()) {
                    queued = null;
                    break;
                }

                queued = iterator.next();
                sameId = queued.getId() == media.getId();
            } while (!sameId);

            if (queued == null) {
                this.downloadQueue.add(media);
            }

            media.setRotation(CloudMedia.Companion.getStatusDownloading());
            media.setWidth(0);
            media.setHeight(100);
            EventBus.getDefault().post(media);
        } else {
            this.currentDownload = media;
            File cacheFile = new File(this.context.getCacheDir(), this.currentDownload.getUniqueKey());
            // A non-empty file left at this key's path is deleted so the copy starts empty. The
            // new File object names the same path.
            if (cacheFile.length() > 0L) {
                cacheFile.delete();
                cacheFile = new File(this.context.getCacheDir(), this.currentDownload.getUniqueKey());
            }

            final File targetFile = cacheFile;
            String url;
            // Photos use photoUrl and every other type uses mediaUrl, both built from the item's
            // server location.
            if (this.currentDownload.getType() == CloudMedia.Companion.getTypePhoto()) {
                url = MediaUrls.UrlHelper.photoUrl(this.currentDownload.getLocation());
            } else {
                url = MediaUrls.UrlHelper.mediaUrl(this.currentDownload.getLocation());
            }

            Log.d(Pager.Companion.getTAG(), "downloading cloud media from " + url);
            this.downloadFuture = Ion.with(this.context.getApplicationContext()).load(url).noCache().progress(new ProgressCallback() {
                @Override
                public final void onProgress(long downloaded, long total) {
                    MediaTransferManager.this.currentDownload.setWidth((int) downloaded);
                    MediaTransferManager.this.currentDownload.setHeight((int) total);
                    MediaTransferManager.this.currentDownload.setRotation(CloudMedia.Companion.getStatusDownloading());
                    if (System.currentTimeMillis() - MediaTransferManager.this.lastDownloadNotifyTime >= MediaTransferManager.this.progressIntervalMs) {
                        MediaTransferManager.this.lastDownloadNotifyTime = System.currentTimeMillis();
                        EventBus.getDefault().post(MediaTransferManager.this.currentDownload);
                    }

                }
            }).asInputStream().setCallback(new FutureCallback<InputStream>() {
                @Override
                public void onCompleted(Exception e, final InputStream stream) {
                    Log.d(Pager.Companion.getTAG(), "Download onCompleted: e = " + e);
                    // write the stream to the cache file in the background, then continue on the UI thread
                    AsyncKt.doAsync(this, null, new Function1() {
                        @Override
                        public Object invoke(Object receiver) {
                            this.execute((AnkoAsyncContext) receiver);
                            return Unit.INSTANCE;
                        }

                        public final void execute(AnkoAsyncContext receiver) {
                            final boolean saved = FileIcons.INSTANCE.copyStreamToFile(targetFile, stream);
                            AsyncKt.uiThread(receiver, new Function1() {
                                @Override
                                public Object invoke(Object it) {
                                    this.execute(it);
                                    return Unit.INSTANCE;
                                }

                                public final void execute(Object it) {
                                    if (saved) {
                                        MediaTransferManager.this.finishDownload(MediaTransferManager.this.currentDownload);
                                    } else {
                                        try {
                                            targetFile.delete();
                                        } catch (Exception ignored) {
                                        }
                                        // A failed download (an error, no stream) ends as a
                                        // finished one does: the item is idle again, so a tap
                                        // downloads it anew.
                                        MediaTransferManager.this.finishDownload(MediaTransferManager.this.currentDownload);
                                    }

                                    // Handler() binds to the looper of the thread that creates it,
                                    // here the UI thread. For these 2000 ms downloadFuture is
                                    // still set, so downloadMedia calls made during the pause are
                                    // queued.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            MediaTransferManager.this.startNextDownload();
                                        }
                                    }, 2000L);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    public static final class InstanceProvider {
        private InstanceProvider() {
        }

        /**
         * Creation is synchronized on the provider, so concurrent first calls build one instance.
         * Only the first caller's context is used, reduced to its application context.
         */
        public final MediaTransferManager getInstance(Context context) {
            synchronized (this) {
                if (MediaTransferManager.sharedInstance == null) {
                    Context applicationContext = context.getApplicationContext();
                    MediaTransferManager.sharedInstance = new MediaTransferManager(applicationContext);
                }

                return MediaTransferManager.sharedInstance;
            }
        }
    }
}
