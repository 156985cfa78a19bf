/*
 * Moves message attachments to and from the server through Ion and reports each change by posting
 * the Message2 itself on EventBus. A new upload starts only while uploadFuture is null and a new
 * download only while downloadingMessage has id 0; other requests wait in uploadQueue or
 * downloadQueue. An upload sends the file as multipart and maps the JSON answer to a
 * MediaLocation; onUploadResponse then runs UploadPreparation off the UI thread, whose
 * UploadCompletion sends the message and starts the next queued upload. A download streams into
 * the cache dir under the message's file name and, a second after it ends, takes the head of
 * downloadQueue.
 */
package org.pelsarix.messenger.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.db.parsers.DatabaseKt;
import app.chat.model.Conversation;
import app.chat.model.Message2;
import app.image.ExtensionsKt;
import app.chat.core.util.FileUtils;
import app.image.Preferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Cancellable;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;
import org.pelsarix.messenger.application.Pager;
import org.pelsarix.messenger.network.MediaUrls.UrlHelper;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.model.MediaLocation;
import org.pelsarix.messenger.ui.base.component.SortedList;

import uz.pager.network.core.cloud.CloudRequest;
import uz.pager.network.core.media.InputCloudFile;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

public final class MessageTransferManager {
   /**
    * Entry point for the shared instance: Companion.getInstance(context) creates it once from the
    * application context.
    */
   public static final MessageTransferManager.Companion Companion = new Companion();
   /**
    * Null until Companion.getInstance(context) or setInstance sets it; getInstance() returns it as
    * it stands.
    */
   private static MessageTransferManager instance;

   private final Context context;

   /**
    * Uploads waiting for the slot, taken from index 0 in arrival order; upload() adds a message
    * only when no entry has its id yet.
    */
   private final ArrayList<Message2> uploadQueue;

   /**
    * Message whose file is being uploaded or prepared; UploadPreparation and UploadCompletion read
    * and update it through the static accessors below.
    */
   private Message2 uploadingMessage;

   /**
    * Non-null while an upload holds the slot, so upload() queues instead of starting; resetUpload,
    * cancel and UploadCompletion set it back to null.
    */
   private Future<JsonObject> uploadFuture;

   /**
    * Time in ms of the last posted upload progress event; 0 makes the next event post at once.
    */
   private long uploadLastUpdate;

   /**
    * Pending downloads, kept by SortedList with MessageComparator, which compares message ids; a
    * queued message stays here while it downloads and is removed when it ends.
    */
   private final SortedList<Message2> downloadQueue;

   /**
    * Message being downloaded; download() starts a transfer only while its id is 0, and
    * discardDownload, cancel and cancelAll put a fresh default Message2 back.
    */
   private Message2 downloadingMessage;

   /**
    * Ion request of the running download, which cancel and cancelAll use to abort it.
    */
   private Future<InputStream> downloadFuture;

   /**
    * Same role as uploadLastUpdate for downloads; processDownloadQueue sets it to 0 before each
    * queued start.
    */
   private long downloadLastUpdate;

   private final int progressInterval;

   public MessageTransferManager(Context ctx) {
      this.context = ctx;
      // Progress events post at most every 500 ms: with callbacks at 200 and 510 ms after the last
      // post, the first is dropped and the second posts.
      this.progressInterval = 500;
      this.uploadQueue = new ArrayList<>();
      // A fresh default Message2 rather than null, so getMessageId() calls on the upload slot
      // always have an object to read.
      this.uploadingMessage = new Message2(0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, 0L, 0, 0, false, false, 0L, null, null, null, -1, 7, null);
      this.downloadQueue = new SortedList<>(new MessageComparator(), null, 2, null);
      this.downloadingMessage = new Message2(0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, 0L, 0, 0, false, false, 0L, null, null, null, -1, 7, null);
   }

   /**
    * Static accessors through which UploadPreparation and UploadCompletion read uploadingMessage
    * and uploadQueue, clear uploadFuture and call postSavedMessage, all of which are private.
    */
   public static final Message2 access$getUploadingMessage$p(MessageTransferManager manager) {
      return manager.uploadingMessage;
   }

   public static final ArrayList<Message2> access$getUploadQueue$p(MessageTransferManager manager) {
      return manager.uploadQueue;
   }

   public static final void access$setUploadFuture$p(MessageTransferManager manager, Future<JsonObject> future) {
      manager.uploadFuture = future;
   }

   public static final void access$postSavedMessage(MessageTransferManager manager, MessageAttachment media, MediaLocation response) {
      manager.postSavedMessage(media, response);
   }

   /**
    * Starts the upload when the slot is free, else queues the message once; either way it is
    * marked not sent first, so start() on it later picks upload again.
    */
   public final void upload(final Message2 message) {
      // Until the server has the message it counts as not sent: the chat shows it so, and a tap
      // on its progress cancels the upload or, once stopped, starts it again.
      message.setStatus(Message2.STATUS_NOT_SENT);
      // Slot busy: search the queue from its end for the same message id so a repeated call
      // doesn't add a second entry.
      if (this.uploadFuture != null) {
         List<Message2> queue = this.uploadQueue;
         ListIterator<Message2> iterator = queue.listIterator(queue.size());

         Message2 queued;
         while(true) {
            if (iterator.hasPrevious()) {
               queued = iterator.previous();
               if (queued.getMessageId() != message.getMessageId()) {
                  continue;
               }

               break;
            }

            queued = null;
            break;
         }

         if (queued == null) {
            this.uploadQueue.add(message);
         }

         // A waiting message shows as processing at 10 of 100 until its turn comes.
         message.setSortKey(Message2.MessageType.getStatusProcessing());
         message.setProgress(10);
         message.setProgressMax(100);
         EventBus.getDefault().post(message);
      } else {
         // Take the slot at once; the progress callback below updates this field.
         this.uploadingMessage = message;
         File file = new File(this.uploadingMessage.getAttachmentLocation());
         String url;
         String partName;
         // Photos go to the photo endpoint under the multipart part "photo", every other type to
         // the file endpoint as "file"; both URLs are built from the value Preferences.settings
         // gives for this context.
         if (this.uploadingMessage.getType() == Message2.MessageType.getTypePhoto()) {
            url = UrlHelper.INSTANCE.getPhotoUrl(Preferences.settings.getValue(this.context));
            partName = "photo";
         } else {
            url = UrlHelper.INSTANCE.getFileUrl(Preferences.settings.getValue(this.context));
            partName = "file";
         }

         // Ion posts the file as multipart and reads the answer as JSON; the returned Future fills
         // the slot so further upload() calls queue until it is cleared.
         this.uploadFuture = ((Builders.Any.M)((Builders.Any.B)Ion.with(this.context.getApplicationContext()).load(url)).uploadProgress(new ProgressCallback() {
            @Override
            public final void onProgress(long uploaded, long total) {
               // Bytes sent so far and the total become progress and progressMax; the sort key is
               // set on every callback, the event only when the throttle allows.
               MessageTransferManager.this.uploadingMessage.setProgress((int)uploaded);
               MessageTransferManager.this.uploadingMessage.setProgressMax((int)total);
               message.setSortKey(Message2.MessageType.getStatusProcessing());
               // Throttle progress events to one per progressInterval milliseconds.
               if (System.currentTimeMillis() - MessageTransferManager.this.uploadLastUpdate >= MessageTransferManager.this.progressInterval || MessageTransferManager.this.uploadLastUpdate == 0L) {
                  MessageTransferManager.this.uploadLastUpdate = System.currentTimeMillis();
                  EventBus.getDefault().post(MessageTransferManager.this.uploadingMessage);
               }

            }
         }).setMultipartFile(partName, file)).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public final void onCompleted(Exception e, JsonObject result) {
               MediaLocation response;
               try {
                  // A failed request leaves result null, which Gson maps to null; JSON that Gson
                  // cannot map to MediaLocation throws and ends up the same way.
                  response = new Gson().fromJson(result, MediaLocation.class);
               } catch (Exception parseError) {
                  parseError.printStackTrace();
                  response = null;
               }

               // A parsed answer moves on to onUploadResponse; on failure the identity check on
               // uploadingMessage stops a late answer to a cancelled request from cancelling a
               // newer upload that has taken the slot since.
               if (response != null) {
                  MessageTransferManager.this.onUploadResponse(response);
               } else if (MessageTransferManager.this.uploadingMessage == message) {
                  // A failed upload (no server, no answer) frees the slot and stays not sent.
                  MessageTransferManager.this.cancel(false, message);
               }

            }
         });
      }

   }

   /**
    * Frees the upload slot and starts the head of uploadQueue, if any, which then finds
    * uploadFuture null and takes the slot at once; with queue [B, C], B starts and the queue
    * becomes [C].
    */
   public final void resetUpload() {
      this.uploadFuture = null;
      this.uploadLastUpdate = 0L;
      this.uploadingMessage = new Message2(0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, 0L, 0, 0, false, false, 0L, null, null, null, -1, 7, null);
      if (!this.uploadQueue.isEmpty()) {
         Message2 next = this.uploadQueue.get(0);
         this.uploadQueue.remove(0);
         this.upload(next);
      }

   }

   public final Context getContext() {
      return this.context;
   }

   /**
    * Ends the running download's display and frees the slot: progress 0 of 10 with no status
    * shown, one event posted, then downloadingMessage replaced so download() may start another; it
    * neither touches downloadQueue nor starts the next one.
    */
   public final void discardDownload(Message2 message) {
      message.setProgress(0);
      message.setProgressMax(10);
      message.setSortKey(Message2.MessageType.getStatusNone());
      EventBus.getDefault().post(message);
      this.downloadingMessage = new Message2(0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, 0L, 0, 0, false, false, 0L, null, null, null, -1, 7, null);
   }

   /**
    * Reads the chat from the database on the calling thread; with no matching conversation the
    * upload slot is freed and nothing is sent.
    */
   public final void onUploadResponse(MediaLocation response) {
      File file = new File(this.uploadingMessage.getAttachmentLocation());
      Conversation conversation = DatabaseKt.getConversation(ExtensionsKt.database(this.context), this.uploadingMessage.getChatId());
      if (conversation == null) {
         this.resetUpload();
         return;
      }

      long type = conversation.getType();
      long companionType = Conversation.COMPANION.getTypePrivate();
      long id = conversation.getId();
      // Companion conversations are addressed as accounts, all others as chats.
      Peer peer = type == companionType ? Peer.createAccount((int)id) : Peer.createChat(id);
      // Copying, thumbnails and metadata run in UploadPreparation off the UI thread; uploadFuture
      // stays set meanwhile, so new uploads keep queuing until UploadCompletion clears it.
      AsyncKt.doAsync$default(this, null, new UploadPreparation(this, file, response, peer), 1, null);
   }

   /**
    * Synchronized on the manager; per message it ignores a repeat of the running id, resets a name
    * that resolves outside the cache dir, finishes at once when the cached file already has
    * attachmentSize bytes, queues when another download runs, and otherwise starts one.
    */
   public final synchronized void download(Message2 message) {
      if (message.getMessageId() == this.downloadingMessage.getMessageId()) {
         return;
      }

      // A file name that resolves outside the cache dir, for example through "..", is never
      // fetched: the message is reset, dropped from the queue and the next one tried.
      if (!this.isInCacheDir(new File(this.context.getCacheDir(), message.getFileName()))) {
         message.setSortKey(Message2.MessageType.getStatusNone());
         EventBus.getDefault().post(message);
         this.downloadQueue.remove(message);
         this.processDownloadQueue();
         return;
      }

      long length = new File(this.context.getCacheDir(), message.getFileName()).length();
      Long size = message.getAttachmentSize();
      // Example: attachmentSize 2048 with a 2048 byte cache file skips to the already-cached path
      // below; a 1000 byte file or a null size downloads again.
      if (size == null || length != size.longValue()) {
         if (this.downloadingMessage.getMessageId() != 0L) {
            // Another download is running; this one waits in the queue.
            SortedList.add(this.downloadQueue, message, false, 2, null);
            return;
         }

         // Take the slot; the progress and completion callbacks below work on downloadingMessage.
         this.downloadingMessage = message;
         // Held in a Ref.ObjectRef so the nested callbacks can use the File after it is replaced
         // below.
         final Ref.ObjectRef<File> cacheFile = new Ref.ObjectRef<>();
         cacheFile.element = new File(this.context.getCacheDir(), this.downloadingMessage.getFileName());
         // A non-empty leftover, such as a partial earlier download, is deleted before the new
         // stream is saved.
         if (cacheFile.element.length() > 0L) {
            cacheFile.element.delete();
            cacheFile.element = new File(this.context.getCacheDir(), this.downloadingMessage.getFileName());
         }

         String url;
         // Photos and other types use different download URLs built from attachmentLocation, which
         // UploadCompletion sets to the server location.
         if (this.downloadingMessage.getType() == Message2.MessageType.getTypePhoto()) {
            url = UrlHelper.INSTANCE.getPhotoDownloadUrl(this.downloadingMessage.getAttachmentLocation());
         } else {
            url = UrlHelper.INSTANCE.getFileDownloadUrl(this.downloadingMessage.getAttachmentLocation());
         }

         Log.d(Pager.tag, "downloading message from " + url);
         // Ion fetches the URL as an InputStream; the Future is kept so cancel and cancelAll can
         // abort it.
         this.downloadFuture = ((Builders.Any.B)((Builders.Any.B)Ion.with(this.context.getApplicationContext()).load(url)).progress(new ProgressCallback() {
            @Override
            public final void onProgress(long downloaded, long total) {
               MessageTransferManager.this.downloadingMessage.setProgress((int)downloaded);
               MessageTransferManager.this.downloadingMessage.setProgressMax((int)total);
               MessageTransferManager.this.downloadingMessage.setSortKey(Message2.MessageType.getStatusProcessing());
               // Throttle progress events to one per progressInterval milliseconds.
               if (System.currentTimeMillis() - MessageTransferManager.this.downloadLastUpdate >= MessageTransferManager.this.progressInterval || MessageTransferManager.this.downloadLastUpdate == 0L) {
                  MessageTransferManager.this.downloadLastUpdate = System.currentTimeMillis();
                  EventBus.getDefault().post(MessageTransferManager.this.downloadingMessage);
               }

            }
         })).asInputStream().setCallback(new FutureCallback<InputStream>() {
            @Override
            public void onCompleted(Exception e, final InputStream stream) {
               Log.d(Pager.tag, "Download onCompleted: e = " + e);
               // Saving the stream runs on Anko's background executor; its result is then handled
               // on the UI thread.
               AsyncKt.doAsync$default(this, null, new Function1<AnkoAsyncContext<FutureCallback<InputStream>>, Unit>() {
                  @Override
                  public Unit invoke(AnkoAsyncContext<FutureCallback<InputStream>> receiver) {
                     final boolean saved = FileUtils.INSTANCE.saveStream(cacheFile.element, stream);
                     AsyncKt.uiThread(receiver, new Function1<FutureCallback<InputStream>, Unit>() {
                        @Override
                        public Unit invoke(FutureCallback<InputStream> it) {
                           // Both outcomes remove the message from the queue, reset it through
                           // discardDownload and start the next queued download one second later;
                           // only failure deletes the partial cache file first.
                           if (saved) {
                              MessageTransferManager.this.downloadQueue.remove(MessageTransferManager.this.downloadingMessage);
                              MessageTransferManager.this.discardDownload(MessageTransferManager.this.downloadingMessage);
                              // new Handler() binds to the current thread's Looper, here the UI
                              // thread's, so the queue resumes there.
                              new Handler().postDelayed(new Runnable() {
                                 @Override
                                 public final void run() {
                                    MessageTransferManager.this.processDownloadQueue();
                                 }
                              }, 1000L);
                           } else {
                              try {
                                 cacheFile.element.delete();
                              } catch (Exception deleteError) {
                                 Log.d(Pager.tag, "Download savingError: " + saved + ", e = " + deleteError);
                              }
                              MessageTransferManager.this.downloadQueue.remove(MessageTransferManager.this.downloadingMessage);
                              MessageTransferManager.this.discardDownload(MessageTransferManager.this.downloadingMessage);
                              new Handler().postDelayed(new Runnable() {
                                 @Override
                                 public final void run() {
                                    MessageTransferManager.this.processDownloadQueue();
                                 }
                              }, 1000L);
                           }

                           return Unit.INSTANCE;
                        }
                     });
                     return Unit.INSTANCE;
                  }
               }, 1, null);
            }
         });
         return;
      }

      // The file is already fully cached.
      message.setSortKey(Message2.MessageType.getStatusNone());
      EventBus.getDefault().post(message);
      this.downloadQueue.remove(message);
      // The next queued download starts one second later from the Handler, not inside this call.
      new Handler().postDelayed(new Runnable() {
         @Override
         public final void run() {
            MessageTransferManager.this.processDownloadQueue();
         }
      }, 1000L);
   }

   /**
    * Both paths are resolved canonically, so ".." parts and symlinks are followed before
    * comparing; the appended separator keeps a sibling such as /c/cacheX/f from passing as inside
    * /c/cache. Any IOException counts as outside.
    */
   private boolean isInCacheDir(File file) {
      try {
         String base = this.context.getCacheDir().getCanonicalPath();
         return file.getCanonicalPath().startsWith(base + File.separator);
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * Resets the download throttle and re-enters download() with the head of downloadQueue, which
    * stays queued until its download ends; an empty queue does nothing.
    */
   public final void processDownloadQueue() {
      this.downloadLastUpdate = 0L;
      if (!this.downloadQueue.isEmpty()) {
         this.download(this.downloadQueue.get(0));
      }

   }

   /**
    * Drops every queued download, frees the slot and aborts the running Ion request; no events are
    * posted and uploads are left as they are.
    */
   public final void cancelAll() {
      this.downloadQueue.clear();
      this.downloadingMessage = new Message2(0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, 0L, 0, 0, false, false, 0L, null, null, null, -1, 7, null);
      Cancellable downloadTask = this.downloadFuture;
      if (downloadTask != null) {
         downloadTask.cancel();
      }

   }

   /** The chat screen's names: start a message's transfer (the upload of one not sent, else the download); cancel posting the event. */
   public final void start(Message2 message) {
      if (message.getStatus() == Message2.STATUS_NOT_SENT) {
         upload(message);
      } else {
         download(message);
      }
   }

   /**
    * Cancels with postEvent true.
    */
   public final void cancel(boolean isDownload, Message2 message) {
      cancel(isDownload, message, true);
   }

   // Default-argument bridge: postEvent defaults to true.
   public static void cancel$default(MessageTransferManager manager, boolean isDownload, Message2 message, boolean postEvent, int mask, Object marker) {
      // Bit 4 of mask marks postEvent as omitted: mask 4 gives true whatever postEvent holds, mask
      // 0 passes it through.
      manager.cancel(isDownload, message, (mask & 4) != 0 ? true : postEvent);
   }

   /**
    * On the upload side a queued message is just removed, while the running one has its request
    * aborted and the slot handed to the next queued upload; the download side does the same with
    * downloadQueue and processDownloadQueue. Where the message was only queued, the method returns
    * before the reset at its end.
    */
   public final void cancel(boolean isDownload, Message2 message, boolean postEvent) {
      Log.d(Pager.tag, "cancel Upload/Download = " + isDownload + ", m = " + message.toString());
      if (!isDownload) {
         List<Message2> queue = this.uploadQueue;
         // Search from the end for the same id; after previous() returns the match, nextIndex() is
         // its index.
         ListIterator<Message2> iterator = queue.listIterator(queue.size());

         int index;
         while(true) {
            if (iterator.hasPrevious()) {
               if (iterator.previous().getMessageId() != message.getMessageId()) {
                  continue;
               }

               index = iterator.nextIndex();
               break;
            }

            index = -1;
            break;
         }

         if (index >= 0) {
            this.uploadQueue.remove(index);
            return;
         }

         if (this.uploadingMessage.getMessageId() == message.getMessageId()) {
            Cancellable uploadTask = this.uploadFuture;
            if (uploadTask != null) {
               uploadTask.cancel();
            }

            // Frees the slot so the queue moves on.
            this.uploadFuture = null;
            this.resetUpload();
         }
      } else {
         // remove's result shows whether the message was queued; if it was and isn't the running
         // one, nothing more is needed.
         if (this.downloadQueue.remove(message) != null && this.downloadingMessage.getMessageId() != message.getMessageId()) {
            return;
         }

         if (this.downloadingMessage.getMessageId() == message.getMessageId()) {
            Cancellable downloadTask = this.downloadFuture;
            if (downloadTask != null) {
               downloadTask.cancel();
            }

            // The slot is freed before processDownloadQueue, since download() queues instead of
            // starting while downloadingMessage's id is not 0.
            this.downloadingMessage = new Message2(0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, 0L, 0, 0, false, false, 0L, null, null, null, -1, 7, null);
            this.processDownloadQueue();
         }
      }

      // Reached when the message was running or found nowhere: it is shown with no progress, and
      // the event is posted only when postEvent is true and the message isn't done.
      message.setProgress(0);
      message.setProgressMax(10);
      message.setSortKey(Message2.MessageType.getStatusNone());
      if (postEvent && message.getStatus() != Message2.MessageType.getStatusDone()) {
         EventBus.getDefault().post(message);
      }

   }

   /**
    * Builds a cloud save request for a file sent to the own account: each known media.id value
    * picks the matching InputCloudFile kind from the attachment fields and the server location,
    * and any other id falls back to a plain file. The request goes out on EventBus in a
    * GroupPhotoUploadEvent, as outgoing messages do.
    */
   private final void postSavedMessage(MessageAttachment media, MediaLocation response) {
      CloudRequest request;
      switch(media.id) {
      case 618245868:
         request = CloudRequest.saveFile(1L, InputCloudFile.createPhoto(media.name, response.getLocation(), media.thumbnail, media.size, new byte[0], media.whRatio));
         break;
      case 1773600601:
         request = CloudRequest.saveFile(1L, InputCloudFile.createMusic(media.name, response.getLocation(), media.size, media.length4));
         break;
      case 2035635306:
         request = CloudRequest.saveFile(1L, InputCloudFile.createVideo(media.name, response.getLocation(), media.thumbnail, media.size, media.blur, media.whRatio, media.length4));
         break;
      default:
         request = CloudRequest.saveFile(1L, InputCloudFile.createFile(media.name, response.getLocation(), media.size));
         break;
      }

      EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
   }

   /**
    * Returns the shared instance as stored; null until it has been created or set.
    */
   public static final MessageTransferManager getInstance() {
      return instance;
   }

   /** Companion.getInstance(context) for Kotlin callers, which cannot reach the Companion field. */
   public static final MessageTransferManager getInstance(Context context) {
      return Companion.getInstance(context);
   }

   public static final void setInstance(MessageTransferManager manager) {
      instance = manager;
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Creates the instance once under the Companion's monitor from the application context, so
       * later calls return that same object whatever context they pass.
       */
      public final MessageTransferManager getInstance(Context context) {
         synchronized(this) {
            if (MessageTransferManager.getInstance() == null) {
               Context applicationContext = context.getApplicationContext();
               MessageTransferManager.setInstance(new MessageTransferManager(applicationContext));
            }

            return MessageTransferManager.getInstance();
         }
      }
   }
}
