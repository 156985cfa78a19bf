/*
 * Runs on Anko's background executor after a successful upload: copies the source file into the
 * cache dir under the message's file name and builds a MessageAttachment for the message type from
 * the file and the server's MediaLocation. Photos and videos get a compressed PNG thumbnail and a
 * width-to-height ratio; videos, music and voice get a duration read with MediaMetadataRetriever.
 * The result goes to UploadCompletion on the UI thread through Ref.ObjectRef holders.
 */
package org.pelsarix.messenger.network;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;

import app.chat.model.Message2;
import app.image.BitmapUtil;

import java.io.File;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;
import org.pelsarix.messenger.application.Pager;
import org.pelsarix.messenger.network.model.MediaLocation;

import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

final class UploadPreparation extends Lambda implements Function1 {
   final MessageTransferManager manager;
   final File file;
   final MediaLocation location;
   final Peer peer;

   @Override
   public Object invoke(Object receiver) {
      this.prepareAttachment((AnkoAsyncContext)receiver);
      return Unit.INSTANCE;
   }

   public final void prepareAttachment(AnkoAsyncContext<MessageTransferManager> receiver) {
      // The copy is named by uploadingMessage's file name, as download() names its cache files;
      // UploadCompletion stores the copy's length as attachmentSize, so a later download() of this
      // message finds the lengths equal and skips the network.
      Ref.ObjectRef<File> cacheFile = new Ref.ObjectRef<>();
      cacheFile.element = new File(this.manager.getContext().getCacheDir(), MessageTransferManager.access$getUploadingMessage$p(this.manager).getFileName());
      if (cacheFile.element.length() > 0L) {
         cacheFile.element.delete();
         cacheFile.element = new File(this.manager.getContext().getCacheDir(), MessageTransferManager.access$getUploadingMessage$p(this.manager).getFileName());
      }

      // copyTo with overwrite true replaces any existing target and copies with the default buffer
      // size.
      FilesKt.copyTo(this.file, cacheFile.element, true, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
      Log.d(Pager.tag, "Upload file copied " + cacheFile.element.getPath());
      Ref.ObjectRef<MessageAttachment> attachment = new Ref.ObjectRef<>();
      // An empty attachment is what remains when the type matches none of the branches below.
      attachment.element = new MessageAttachment();
      long type = MessageTransferManager.access$getUploadingMessage$p(this.manager).getType();
      // The ratio stays 1.0 unless attachmentWHRatio parses as a double: "1.5" gives 1.5, while
      // null or "wide" leaves 1.0.
      double whRatio = 1.0D;
      if (type == Message2.MessageType.getTypePhoto()) {
         // Thumbnail chain: load the photo with its orientation applied, shrink it with
         // compressToLimit, cut a thumbnail and encode that as PNG bytes.
         Bitmap bitmap = BitmapUtil.INSTANCE.loadOriented(this.file.getPath());
         Bitmap compressed = BitmapUtil.INSTANCE.compressToLimit(bitmap);
         Bitmap thumbnail = BitmapUtil.INSTANCE.extractThumbnail(compressed);
         String remoteLocation = this.location.getLocation();
         String thumbnailLocation = this.location.getThumbnail();
         // The size sent is the source file's length cast to int.
         int size = (int)this.file.length();
         byte[] thumbnailBytes = BitmapUtil.INSTANCE.toPngBytes(thumbnail);
         String ratioText = MessageTransferManager.access$getUploadingMessage$p(this.manager).getAttachmentWHRatio();
         Double ratio = null;
         if (ratioText != null) {
            ratio = StringsKt.toDoubleOrNull(ratioText);
         }

         if (ratio != null) {
            whRatio = ratio;
         }

         attachment.element = MessageAttachment.createPhoto(remoteLocation, thumbnailLocation, size, thumbnailBytes, whRatio);
      } else if (type == Message2.MessageType.getTypeVideo()) {
         // The video thumbnail comes from the platform's frame extraction, then goes through the
         // same compress, thumbnail and PNG steps as a photo.
         Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(this.file.getPath(), 1);
         Bitmap compressed = BitmapUtil.INSTANCE.compressToLimit(bitmap);
         Bitmap thumbnail = BitmapUtil.INSTANCE.extractThumbnail(compressed);
         MediaMetadataRetriever retriever = new MediaMetadataRetriever();
         retriever.setDataSource(this.manager.getContext(), Uri.fromFile(this.file));
         // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, in milliseconds; a file with no
         // duration returns null and the duration is sent as 0.
         String time = retriever.extractMetadata(9);
         try { retriever.release(); } catch (java.io.IOException ignored) { } // release() declares IOException from API 33 on
         String remoteLocation = this.location.getLocation();
         String thumbnailLocation = this.location.getThumbnail();
         int size = (int)this.file.length();
         byte[] thumbnailBytes = BitmapUtil.INSTANCE.toPngBytes(thumbnail);
         String ratioText = MessageTransferManager.access$getUploadingMessage$p(this.manager).getAttachmentWHRatio();
         Double ratio = null;
         if (ratioText != null) {
            ratio = StringsKt.toDoubleOrNull(ratioText);
         }

         if (ratio != null) {
            whRatio = ratio;
         }

         // Duration text such as "12345" becomes 12345; a missing one becomes 0.
         attachment.element = MessageAttachment.createVideo(remoteLocation, thumbnailLocation, size, thumbnailBytes, whRatio, time == null ? 0 : Integer.parseInt(time));
      } else if (type == Message2.MessageType.getTypeMusic()) {
         // Music carries file name, server location, size and duration, but no thumbnail.
         MediaMetadataRetriever retriever = new MediaMetadataRetriever();
         retriever.setDataSource(this.manager.getContext(), Uri.fromFile(this.file));
         String time = retriever.extractMetadata(9);
         try { retriever.release(); } catch (java.io.IOException ignored) { } // release() declares IOException from API 33 on
         String name = this.file.getName();
         String remoteLocation = this.location.getLocation();
         int size = (int)this.file.length();
         attachment.element = MessageAttachment.createMusic(name, remoteLocation, size, time == null ? 0 : Integer.parseInt(time));
      } else if (type == Message2.MessageType.getTypeFile()) {
         // A plain file needs only its name, the server location and its size.
         attachment.element = MessageAttachment.createFile(this.file.getName(), this.location.getLocation(), (int)this.file.length());
      } else if (type == Message2.MessageType.getTypeVoice()) {
         // Voice carries location, size and duration, without a name.
         MediaMetadataRetriever retriever = new MediaMetadataRetriever();
         retriever.setDataSource(this.manager.getContext(), Uri.fromFile(this.file));
         String time = retriever.extractMetadata(9);
         try { retriever.release(); } catch (java.io.IOException ignored) { } // release() declares IOException from API 33 on
         String remoteLocation = this.location.getLocation();
         int size = (int)this.file.length();
         attachment.element = MessageAttachment.createVoice(remoteLocation, size, time == null ? 0 : Integer.parseInt(time));
      }

      // Hands the rest back to the UI thread; the holders carry the copy and the attachment built
      // here.
      AsyncKt.uiThread(receiver, new UploadCompletion(this, cacheFile, attachment));
   }

   UploadPreparation(MessageTransferManager manager, File file, MediaLocation location, Peer peer) {
      super(1);
      this.manager = manager;
      this.file = file;
      this.location = location;
      this.peer = peer;
   }
}
