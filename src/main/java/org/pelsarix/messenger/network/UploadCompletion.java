/*
 * Finishes an upload on the UI thread once UploadPreparation has copied the file and built the
 * MessageAttachment: it records the server location and size on the manager's uploadingMessage,
 * saves it to the database, posts the send request on EventBus and frees the upload slot. The File
 * and the attachment arrive in Ref.ObjectRef holders filled on the background thread. Clearing
 * uploadFuture and starting the head of uploadQueue is what lets the next upload run.
 */
package org.pelsarix.messenger.network;

import app.db.parsers.DatabaseKt;
import app.chat.model.Message2;
import app.image.ExtensionsKt;
import app.image.Preferences;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;

import uz.pager.network.core.api.SendMessageRequest;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

final class UploadCompletion extends Lambda implements Function1 {
   final UploadPreparation preparation;
   final Ref.ObjectRef<File> cacheFileRef;
   final Ref.ObjectRef<MessageAttachment> attachmentRef;

   @Override
   public Object invoke(Object it) {
      this.onPrepared((MessageTransferManager)it);
      return Unit.INSTANCE;
   }

   public final void onPrepared(MessageTransferManager it) {
      // Only the direct parent of the source is compared with the cache dir path, so a file in a
      // subfolder of the cache dir is kept.
      File parentFile = this.preparation.file.getParentFile();
      String path = parentFile.getPath();
      File cacheDir = this.preparation.manager.getContext().getCacheDir();
      // A source file inside the cache dir is a temporary copy and can go.
      if (path.equals(cacheDir.getPath())) {
         this.preparation.file.delete();
      }

      MessageTransferManager.access$getUploadingMessage$p(this.preparation.manager).setAttachmentLocation(this.preparation.location.getLocation());
      // The size stored is that of the cache copy, not of the source, which may just have been
      // deleted above.
      MessageTransferManager.access$getUploadingMessage$p(this.preparation.manager).setAttachmentSize(this.cacheFileRef.element.length());
      MessageTransferManager.access$getUploadingMessage$p(this.preparation.manager).setSortKey(Message2.MessageType.getStatusNone());
      // The message is stored with the server location before the send request goes out.
      DatabaseKt.saveMessage(ExtensionsKt.database(this.preparation.manager.getContext()), MessageTransferManager.access$getUploadingMessage$p(this.preparation.manager), true);
      SendMessageRequest request = new SendMessageRequest(this.preparation.peer, MessageTransferManager.access$getUploadingMessage$p(this.preparation.manager).getText(), MessageTransferManager.access$getUploadingMessage$p(this.preparation.manager).getRandomId(), this.attachmentRef.element);
      // A reply needs both a non-zero replyId and a parent message; otherwise the plain request to
      // the peer is kept.
      if (MessageTransferManager.access$getUploadingMessage$p(this.preparation.manager).getReplyId() != 0L && MessageTransferManager.access$getUploadingMessage$p(this.preparation.manager).getParent() != null) {
         request = SendMessageRequest.createReply(MessageTransferManager.access$getUploadingMessage$p(this.preparation.manager).getText(), MessageTransferManager.access$getUploadingMessage$p(this.preparation.manager).getRandomId(), this.attachmentRef.element, MessageTransferManager.access$getUploadingMessage$p(this.preparation.manager).getReplyId());
      }

      EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
      Peer peer = this.preparation.peer;
      // Sending to the own account also stores the file in the cloud.
      if (peer.isAccount()) {
         // Example: with peer accountId 7 and Preferences.settings giving 7, postSavedMessage also
         // files the attachment in the cloud.
         if (this.preparation.peer.accountId == Preferences.settings.getValue(this.preparation.manager.getContext())) {
            MessageTransferManager.access$postSavedMessage(this.preparation.manager, this.attachmentRef.element, this.preparation.location);
         }
      }

      // Unlike resetUpload, uploadingMessage is left in place until the next upload() overwrites
      // it.
      MessageTransferManager.access$setUploadFuture$p(this.preparation.manager, null);
      if (!MessageTransferManager.access$getUploadQueue$p(this.preparation.manager).isEmpty()) {
         Message2 next = MessageTransferManager.access$getUploadQueue$p(this.preparation.manager).get(0);
         MessageTransferManager.access$getUploadQueue$p(this.preparation.manager).remove(0);
         this.preparation.manager.upload(next);
      }

   }

   UploadCompletion(UploadPreparation preparation, Ref.ObjectRef<File> cacheFileRef, Ref.ObjectRef<MessageAttachment> attachmentRef) {
      super(1);
      this.preparation = preparation;
      this.cacheFileRef = cacheFileRef;
      this.attachmentRef = attachmentRef;
   }
}
