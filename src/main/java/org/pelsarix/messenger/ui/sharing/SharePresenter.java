/*
 * Drives a picker that sends or forwards content to a chosen conversation. A setter or
 * handleIntent picks a mode (forward ids, files, pending text, incoming intent or link) and stores
 * its payload; the last one called wins, and forwarding is the default. When the user picks a
 * conversation, onConversationSelected dispatches to the action for the current mode. Search input
 * is debounced through a Handler, and conversation batches delivered by EventBus on the main
 * thread are filtered to group and private chats before reaching the view. Sending and forwarding
 * post requests on the default EventBus and then close the view.
 */
package org.pelsarix.messenger.ui.sharing;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;

import app.chat.model.CloudMedia;
import app.chat.model.Conversation;
import app.chat.model.ConversationBatch;
import app.chat.model.Message2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.h_2;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.search.SearchView;
import org.pelsarix.messenger.ui.search.ShareFragment;

import uz.pager.network.core.api.ForwardRequest;
import uz.pager.network.core.api.SendMessageRequest;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

public final class SharePresenter {
   private final Handler handler;
   /**
    * Holds one of the ShareFragment.Factory type values and selects the branch taken in
    * onConversationSelected.
    */
   private int mode;
   /**
    * The last scheduled debounced search, kept so a newer query or a cleared field can cancel it.
    */
   private Runnable searchRunnable;
   private List<Long> forwardIds;
   private String sharedLink;
   private List<CloudMedia> sendingMedias;
   private String pendingText;
   private ArrayList<Uri> mediaUris;
   private String mediaType;
   private String sharedText;
   private SearchView view;

   public final SearchView getView() {
      return this.view;
   }

   public final void setLink(String link) {
      this.sharedLink = link;
      this.view.setTitle(R.string.share_to);
      this.mode = ShareFragment.Factory.getLinkType();
   }

   /**
    * Handles three cases. A null or empty query cancels the pending search and hides results. A
    * whitespace-only query such as "  " cancels it and clears the search. Any other query replaces
    * the pending search. For example, typing "a", "ab" and "abc" less than a second apart sends
    * only "abc" to setQuery, 1000 ms after the last keystroke.
    */
   public final void onQueryChanged(final String query) {
      this.view.showLoading();
      if (query != null && query.length() != 0) {
         if (StringsKt.isBlank(query)) {
            this.handler.removeCallbacks(this.searchRunnable);
            this.view.clearSearch();
            return;
         }

         if (this.searchRunnable != null) {
            this.handler.removeCallbacks(this.searchRunnable);
         }

         // The search only runs once the query has stayed unchanged for a second
         Runnable delayedSearch = this.searchRunnable = new Runnable() {
            @Override
            public final void run() {
               // query is captured when the runnable is created, so the value delivered is the one
               // typed when it was scheduled.
               SharePresenter.this.getView().setQuery(query);
            }
         };
         this.handler.postDelayed(delayedSearch, 1000L);
      } else {
         this.handler.removeCallbacks(this.searchRunnable);
         this.view.hideResults();
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onConversations(ConversationBatch conversations) {
      Iterator<Conversation> iterator = conversations.getConversations().iterator();

      while (iterator.hasNext()) {
         Conversation conversation = iterator.next();
         if (conversation.getType() == Conversation.COMPANION.getTypeGroup() || conversation.getType() == Conversation.COMPANION.getTypePrivate()) {
            this.view.addConversation(conversation);
         }
      }

      if (conversations.getConversations().isEmpty()) {
         this.view.clearSearch();
      } else {
         this.view.showLoading();
      }

   }

   public final void setForwardIds(List<Long> forwardIds) {
      this.forwardIds = forwardIds;
      this.view.setTitle(R.string.forward);
      this.mode = ShareFragment.Factory.getIdsType();
   }

   /**
    * For each media item, builds a local message, shows it, updates the conversation preview, and
    * then posts a send request. Message ids run from startMessageId upward, so with startMessageId
    * 500 and three files they are 500, 501 and 502. The view closes after the loop, even if the
    * list was empty.
    */
   private final void sendMedias(final long id, final long startMessageId, final Conversation conversation) {
      Iterator<CloudMedia> iterator = this.sendingMedias.iterator();
      int index = 0;

      while (iterator.hasNext()) {
         CloudMedia media = iterator.next();
         Message2 message = Message2.Companion.create("", id, conversation.getId(), startMessageId + (long) index);
         message.setType(Message2.Companion.getTypeMedia());
         message.setPath(media.getLocation());
         message.setAttachmentSize(media.getSize());
         message.setFileName(media.getName());
         this.view.showResultsForMessage(message);
         conversation.updateMessage(message, 0L);
         this.view.showResultsForItem(conversation);
         MessageAttachment attachment = MessageAttachment.createFile(media.getName(), media.getLocation(), (int) media.getSize());
         Peer peer;
         // Private chats are addressed as accounts and every other type as chats; forward uses the
         // same rule.
         if (conversation.getType() == Conversation.COMPANION.getTypePrivate()) {
            // Account ids (private chats) are narrowed to int for the peer; chat ids keep the full long.
            peer = Peer.createAccount((int) conversation.getId());
         } else {
            peer = Peer.createChat(conversation.getId());
         }

         SendMessageRequest sendMessageRequest = new SendMessageRequest(peer, "", message.getRandomId(), attachment);
         EventBus.getDefault().post(new GroupPhotoUploadEvent(sendMessageRequest, false, 2, null));
         index++;
      }

      this.view.close();
   }

   public final void setSendingMedias(ArrayList<CloudMedia> sendingMedias) {
      this.sendingMedias = sendingMedias;
      this.view.setTitle(R.string.share_to);
      this.mode = ShareFragment.Factory.getFilesType();
   }

   /**
    * id and startMessageId are used only in files and pending-text modes. The intent and link
    * branches only pass data to the view and send nothing here.
    */
   public final void onConversationSelected(long id, long startMessageId, Conversation conversation) {
      if (this.mode == ShareFragment.Factory.getIdsType()) {
         this.forward(conversation);
      } else if (this.mode == ShareFragment.Factory.getFilesType()) {
         this.sendMedias(id, startMessageId, conversation);
      } else if (this.mode == ShareFragment.Factory.getQrType()) {
         this.sendText(this.pendingText, id, startMessageId, conversation);
      } else if (this.mode == ShareFragment.Factory.getIntentType()) {
         String type = this.mediaType;
         // The case labels are String.hashCode values, and each case checks equals again, so only
         // an exact "text", "image" or "video" acts. The "" set by handleIntent for unhandled
         // intents matches no case, so nothing happens.
         switch (type.hashCode()) {
         case 3556653:
            // Text must be non-blank and shorter than 2000 characters. A 1999-character text is
            // shown, while a 2000-character one is skipped without notice.
            if (type.equals("text") && !StringsKt.isBlank(this.sharedText) && this.sharedText.length() < 2000) {
               this.view.showTextResults(this.sharedText, conversation);
            }
            break;
         case 100313435:
            if (type.equals("image") && !this.mediaUris.isEmpty()) {
               this.view.showUriResults(this.mediaUris, conversation);
            }
            break;
         case 112202875:
            if (type.equals("video") && !this.mediaUris.isEmpty()) {
               this.view.showUriSuggestions(this.mediaUris, conversation);
            }
            break;
         }
      } else if (this.mode == ShareFragment.Factory.getLinkType() && this.sharedLink != null) {
         this.view.shareLink(this.sharedLink, conversation);
      }

   }

   public final void collapseSearch() {
      this.view.hideKeyboard();
      this.view.showSearchBar();
      this.view.showHint(R.drawable.ic_search);
      this.view.hideResults();
      this.view.focusSearch();
   }

   /**
    * setSearchEnabled(false) calls this method; despite its name, it switches the icon to ic_clear
    * and hides the loading indicator.
    */
   public final void expandSearch() {
      this.view.showEmptyState();
      this.view.showError();
      this.view.showHint(R.drawable.ic_clear);
      this.view.hideLoading();
   }

   private final void forward(Conversation conversation) {
      Peer peer;
      if (conversation.getType() == Conversation.COMPANION.getTypePrivate()) {
         peer = Peer.createAccount((int) conversation.getId());
      } else {
         peer = Peer.createChat(conversation.getId());
      }

      // Forwards the whole stored id list in one request. In default mode this is the empty list
      // created by the constructor.
      ForwardRequest forwardRequest = ForwardRequest.create(peer, this.forwardIds);
      EventBus.getDefault().post(new GroupPhotoUploadEvent(forwardRequest, false, 2, null));
      this.view.close();
   }

   /**
    * A null or blank text returns without closing the view. Otherwise a single message with id
    * startMessageId is built and shown inside the block passed to org.jetbrains.anko.k.a, and
    * close() is called as soon as that call returns.
    */
   public final void sendText(final String text, final long id, final long startMessageId, final Conversation conversation) {
      if (text == null || StringsKt.isBlank(text)) {
         return;
      }

      org.jetbrains.anko.k.a(this, null, (Function1<h_2<SharePresenter>, Unit>) asyncContext -> {
         long conversationId = conversation.getId();
         Message2 message = Message2.Companion.create("", id, conversationId, startMessageId);
         message.setType(Message2.Companion.getTypeImageFile());
         message.setStatus(Message2.Companion.getStateSending());
         message.setRetryCount(0);
         message.setProgress(100);
         SharePresenter.this.getView().showTextResultsForMessage(text, message, conversation);
         return Unit.INSTANCE;
      }, 1, null);
      this.view.close();
   }

   public final void setPendingText(String pendingText) {
      this.pendingText = pendingText;
      this.mode = ShareFragment.Factory.getQrType();
      this.view.setTitle(R.string.send);
   }

   /**
    * Resets the URIs and media type first, so leftovers from an earlier intent cannot leak in;
    * sharedText is not reset. The checks run in this order: single image, single video, single
    * text/plain, multiple images, multiple videos, and the first match returns.
    */
   public final void handleIntent(Intent intent) {
      this.view.setTitle(R.string.share_file);
      this.mode = ShareFragment.Factory.getIntentType();
      this.mediaUris.clear();
      this.mediaType = "";
      if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND")) {
         String type = intent.getType();
         // startsWith here is case-sensitive, so "image/jpeg" matches but "IMAGE/JPEG" does not.
         if (StringsKt.startsWith(type, "image/", false)) {
            this.mediaType = "image";
            Parcelable streamExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
            // A stream extra that is missing or not a Uri is ignored, leaving mediaUris empty;
            // onConversationSelected then skips the image case.
            Uri uri = (Uri) (streamExtra instanceof Uri ? streamExtra : null);
            if (uri != null) {
               this.mediaUris.add(uri);
            }

            return;
         }
      }

      if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND")) {
         String type = intent.getType();
         if (StringsKt.startsWith(type, "video/", false)) {
            this.mediaType = "video";
            Parcelable streamExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
            Uri uri = (Uri) (streamExtra instanceof Uri ? streamExtra : null);
            if (uri != null) {
               this.mediaUris.add(uri);
            }

            return;
         }
      }

      // Only the exact type "text/plain" is accepted; "text/html" falls through to the
      // SEND_MULTIPLE checks and matches nothing.
      if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND") && intent.getType().equals("text/plain")) {
         this.mediaType = "text";
         String text = intent.getStringExtra("android.intent.extra.TEXT");
         if (text != null) {
            this.sharedText = text;
         }
      } else {
         if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND_MULTIPLE")) {
            String type = intent.getType();
            if (StringsKt.startsWith(type, "image/", false)) {
               this.mediaType = "image";
               // Entries that are not Uris are skipped one by one, so a partly valid list still
               // yields its valid URIs.
               Iterable<Parcelable> streamExtras = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
               if (streamExtras != null) {
                  for (Parcelable streamExtra : streamExtras) {
                     Uri uri = (Uri) (streamExtra instanceof Uri ? streamExtra : null);
                     if (uri != null) {
                        this.mediaUris.add(uri);
                     }
                  }
               }

               return;
            }
         }

         if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND_MULTIPLE")) {
            String type = intent.getType();
            if (StringsKt.startsWith(type, "video/", false)) {
               this.mediaType = "video";
               Iterable<Parcelable> streamExtras = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
               if (streamExtras != null) {
                  for (Parcelable streamExtra : streamExtras) {
                     Uri uri = (Uri) (streamExtra instanceof Uri ? streamExtra : null);
                     if (uri != null) {
                        this.mediaUris.add(uri);
                     }
                  }
               }
            }
         }

      }
   }

   /**
    * false leads to expandSearch and true to collapseSearch.
    */
   public final void setSearchEnabled(boolean searchable) {
      if (!searchable) {
         this.expandSearch();
      } else {
         this.collapseSearch();
      }

   }

   public SharePresenter(SearchView view) {
      this.view = view;
      this.mode = ShareFragment.Factory.getIdsType();
      this.forwardIds = new ArrayList<>();
      this.sendingMedias = new ArrayList<>();
      // new Handler() binds to the constructing thread's Looper, so the constructor must run on a
      // thread with a Looper, and debounced searches run on that thread.
      this.handler = new Handler();
      this.mediaUris = new ArrayList<>();
      this.mediaType = "";
      this.sharedText = "";
   }
}
