/*
 * Lists audio messages in a RecyclerView backed by a SortedList of Message2. The callback orders
 * items by date and matches them by randomId, and updateMessage adds idle messages and updates the
 * rest. Full binds fill the name plus either size and date or download progress, while payload
 * binds refresh only the CircleProgressView state. That state compares the cached file's length
 * with the attachment size to tell a stored track from one still to download. A click plays an
 * item through MusicPlayerView.addTrackView when its circle is active, and otherwise starts or
 * cancels its download.
 */
package org.pelsarix.messenger.ui.music.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.Message2;
import app.image.DateFormatter;
import app.image.ExtensionsKt;
import app.image.FileIcons;
import app.image.ViewUtilsKt;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.MessageTransferManager;
import org.pelsarix.messenger.ui.base.component.CircleProgressView;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.layouts.MenuItemLayout;

public final class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {

      /**
       * Also read by the fragment as the playlist for previous and next.
       */
      private SortedList<Message2> items;

      public final SortedList<Message2> getItems() {
            return items;
      }

      private MusicPlayerView view;

      public final MusicPlayerView getView() {
            return view;
      }

      public final void updateMessage(Message2 message) {
            Intrinsics.checkParameterIsNotNull(message,"message");
            // The sort key picks the path: an idle message is added, with add's second argument
            // left at its default, and any other state goes to update.
            if (message.getSortKey() != Message2.COMPANION.stateIdle()) {
                  items.update(message);
                  return;
            }  else{
                  SortedList.add$default(items, message, false, 2, null);
            }
      }

      public MusicListAdapter(MusicPlayerView view) {
            Intrinsics.checkParameterIsNotNull(view,"view");
            this.view = view;
            this.items = new SortedList<>(new SortedList.Callback<Message2>(){
                  @Override
                  public int areContentsTheSame(Message2 item1, Message2 item2){
                        Intrinsics.checkParameterIsNotNull(item1, "i1");
                        Intrinsics.checkParameterIsNotNull(item2, "i2");
                        long date2 = item2.getDate();
                        long date1 = item1.getDate();
                        return date2 == date1 ? 0 : (date2 < date1 ? -1 : 1);
                  }

                  @Override
                  public int areItemsTheSame(Message2 oldItem, Message2 newItem){
                        Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                        Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                        long newId = newItem.getRandomId();
                        long oldId = oldItem.getRandomId();
                        return newId == oldId ? 0 : (newId < oldId ? -1 : 1);
                  }
            }, this);
      }


      @Override
      public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
          Intrinsics.checkParameterIsNotNull(parent, "parent");
          NavMenuItemUi ui = new NavMenuItemUi();
          return new MusicViewHolder(ui.createView(i_2.a.a(i_2.e, parent.getContext(), parent, false, 4, null)));
        }


      @Override
      public int getItemCount(){
          return this.items.getSize();
      }

      @Override
      public void onBindViewHolder(MusicViewHolder holder, int position){
          Intrinsics.checkParameterIsNotNull(holder, "holder");
          holder.bind(this.items.get(position));
      }

      @Override
      public void onBindViewHolder(MusicViewHolder holder, int position, List<Object> payloads){
          Intrinsics.checkParameterIsNotNull(holder, "holder");
          Intrinsics.checkParameterIsNotNull(payloads, "payloads");
          // Any payload means only the download state changed, so the text is left alone; no
          // payload falls back to a full bind.
          if (!payloads.isEmpty()) {
              holder.updateDownloadState(this.items.get(position));
          } else {
              this.onBindViewHolder(holder, position);
          }

      }


      public final class MusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
          private TextView tvName;
          private CircleProgressView circleView;
          private TextView tvInfo;


          public MusicViewHolder(View itemView) {
              super(itemView);
              Intrinsics.checkParameterIsNotNull(itemView, "itemView");

              // Looks up the name, circle and info views by the ids that MenuItemLayout.companion
              // provides; a missing view fails the not-null check at once. The holder is its own
              // click listener.
              View found = itemView.findViewById(MenuItemLayout.companion.getTvMediaNameId());
              Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(SharedMusicUI.tvMediaNameId)");
              this.tvName = (TextView)found;
              found = itemView.findViewById(MenuItemLayout.companion.getCircleDVId());
              Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(SharedMusicUI.circleDVId)");
              this.circleView = (CircleProgressView)found;
              found = itemView.findViewById(MenuItemLayout.companion.getTvMediaInfoId());
              Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(SharedMusicUI.tvMediaInfoId)");
              this.tvInfo = (TextView)found;
              itemView.setOnClickListener(this);
          }


          public final void bind(Message2 message) {
              Intrinsics.checkParameterIsNotNull(message, "m");

              // A null attachment name throws, and a blank one shows the localized unknown string.
              String name = message.getAttachmentName();
              if(name == null) Intrinsics.throwNpe();
              if(!StringsKt.isBlank(name)){
                  this.tvName.setText(message.getAttachmentName());
              }else {
                  TextView nameView = this.tvName;
                  View view = this.itemView;
                  Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                  Context context = view.getContext();
                  Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                  nameView.setText(ViewUtilsKt.getLocalizedString(context, R.string.unknown));
              }


              // While downloading, the info line shows the localized downloading text followed by
              // progress / maximum, both formatted as sizes, and the circle is made visible with
              // that progress.
              if(message.getSortKey() == Message2.COMPANION.stateDownloading()){
                  TextView infoView = this.tvInfo;
                  View view = this.itemView;
                  Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                  Context context = view.getContext();
                  Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                  infoView.setText(ViewUtilsKt.getLocalizedString(context, R.string.downloading) + " (" + FileIcons.INSTANCE.formatSize(message.getProgress()) + " / " + FileIcons.INSTANCE.formatSize(message.getProgressMax()) + ")");
                  CircleProgressView circle = this.circleView;
                  if(circle != null) circle.setProgress(message.getProgress(),message.getProgressMax());
                  this.circleView.setVisibility(0);



              }else{
                  // Otherwise the info line shows size and date, and a null size throws. The
                  // circle's progress restarts at 0, and updateDownloadState then sets its icon.
                  TextView infoView = this.tvInfo;
                  StringBuilder builder = new StringBuilder();
                  Long size = message.getAttachmentSize();
                  if(size == null) Intrinsics.throwNpe();
                  String info = builder.append(FileIcons.INSTANCE.formatSize(size)).append(", ").append(DateFormatter.INSTANCE.formatDate(message.getDate()
                  )).toString();
                  infoView.setText(info);
                  this.circleView.setProgress(0.0, message.getProgressMax());
                  this.updateDownloadState(message);
              }
          }


          /**
           * A track counts as stored when the cached file's length equals attachmentSize. A
           * missing file has length 0, so with a size of 5000 and no file the not-stored branch
           * runs.
           */
          public final void updateDownloadState(Message2 message) {
              Intrinsics.checkParameterIsNotNull(message, "m");

              View view = this.itemView;
              Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
              Context context = view.getContext();
              Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
              File cacheDir = context.getCacheDir();
              String fileName = message.getFileName();
              File file = new File(cacheDir, fileName);
              long size = file.length();

              Long fileSize = message.getAttachmentSize();
              if(fileSize != null && size == fileSize){
                  CircleProgressView circle = this.circleView;
                  if(circle != null) circle.setFileAvailableOffline(true);
                  CircleProgressView circle2 = this.circleView;
                  if(circle2 != null) circle2.setProgress(message.getProgress(),message.getProgressMax());
                  long sort = message.getSortKey();
                  // A stored track shows pause while playing, play while paused, and the
                  // offline-ready play icon in any other state.
                  if (sort == Message2.COMPANION.statePlaying()){
                      CircleProgressView circle3 = this.circleView;
                      if(circle3 != null) circle3.setDrawable(R.drawable.ic_pause);
                  }else if(sort == Message2.COMPANION.statePaused()){
                      CircleProgressView circle4 = this.circleView;
                      if(circle4 != null) circle4.setDrawable(R.drawable.ic_play);
                  }else{
                      CircleProgressView circle5 = this.circleView;
                      if(circle5 != null) circle5.setOfflineReady(R.drawable.ic_play);
                  }

              }else{
                  // For a track not stored, a downloading message shows its progress with the
                  // clear icon; any other message is marked not offline with the download icon.
                  if(message.getSortKey() == Message2.COMPANION.stateDownloading()){
                      CircleProgressView circle3 = this.circleView;
                      if(circle3 != null) circle3.setProgress(message.getProgress(), message.getProgressMax());
                      CircleProgressView circle4 = this.circleView;
                      if(circle4 != null)circle4.setDrawable(R.drawable.ic_clear);
                  }
                  else{
                      CircleProgressView circle3 = this.circleView;
                      if(circle3 != null)circle3.setFileAvailableOffline(false);
                      CircleProgressView circle4 = this.circleView;
                      if(circle4 != null)circle4.setDrawable(R.drawable.ic_download);
                  }
              }
          }


          @Override
          public void onClick(View v){
              // Which action runs depends on the circle's isActive, not on the sort key.
              Message2 message = MusicListAdapter.this.getItems().get(this.getAdapterPosition());
              if(this.circleView.isActive()){
                  MusicListAdapter.this.getView().addTrackView(message);
              } else {
                  if(message.getSortKey() == Message2.COMPANION.stateDownloading()){
                      // The sort key is changed before updateMessage because it decides between
                      // add and update, so idle sends the message through add. The second argument
                      // of cancel is true for any message whose status is not statusSent.
                      message.setSortKey(Message2.COMPANION.stateIdle());
                      MusicListAdapter.this.updateMessage(message);
                      View view = this.itemView;
                      Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                      Context context = view.getContext();
                      Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                      MessageTransferManager.cancel$default(ExtensionsKt.uploadDownloadManager(context), message.getStatus() != Message2.COMPANION.statusSent(), message, false, 4, null);
                  } else{
                      // Setting downloading first sends the message through update, and then the
                      // transfer manager starts the download.
                      message.setSortKey(Message2.COMPANION.stateDownloading());
                      MusicListAdapter.this.updateMessage(message);
                      View view = this.itemView;
                      Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                      Context context = view.getContext();
                      Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                      ExtensionsKt.uploadDownloadManager(context).download(message);
                  }

              }
          }
    }
}
