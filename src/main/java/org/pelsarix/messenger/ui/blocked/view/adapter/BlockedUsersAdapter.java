/*
 * Shows a list of Profile entries in a RecyclerView, with each row built in code by
 * BlockedUsersItemUI and filled in by the inner ViewHolder. The holder finds its child views by
 * the fixed ids that BlockedUsersItemUI exposes through its Ids object. A click on a row goes
 * through the holder to the adapter's current listener. The holder passes the Profile found at the
 * row's adapter position in the adapter's current list, read when the click happens.
 */
package org.pelsarix.messenger.ui.blocked.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.Profile;

import java.util.ArrayList;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.ui.base.component.AvatarView;

public final class BlockedUsersAdapter extends RecyclerView.Adapter<BlockedUsersAdapter.ViewHolder> {

   /**
    * Starts as an empty list, so getItemCount returns 0 until setItems is called.
    */
   private ArrayList<Profile> items = new ArrayList<>();
   /**
    * Stays null until setListener is called, and row clicks do nothing while it is null.
    */
   private BlockedUsersAdapter.OnProfileClickListener listener;

   /**
    * Keeps the caller's list object itself rather than a copy. No change notification is sent from
    * here.
    */
   public final void setItems(ArrayList<Profile> items) {
      this.items = items;
   }

   public final ArrayList<Profile> getItems() {
      return this.items;
   }

   public final BlockedUsersAdapter.OnProfileClickListener getListener() {
      return this.listener;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(BlockedUsersAdapter.ViewHolder holder, int position) {
      // Position comes from the RecyclerView and is bounded by getItemCount, which reads this same
      // list.
      Profile item = this.items.get(position);
      holder.bind(item);
   }

   @Override
   public BlockedUsersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // A fresh item UI is built for each new holder, and each one gives its child views the same
      // fixed ids.
      BlockedUsersItemUI itemUi = new BlockedUsersItemUI();
      i_2.a companion = i_2.e;
      Context context = parent.getContext();
      View view = itemUi.createView(i_2.a.a(companion, context, parent, false, 4, null));
      return new BlockedUsersAdapter.ViewHolder(view);
   }

   public final void setListener(BlockedUsersAdapter.OnProfileClickListener listener) {
      this.listener = listener;
   }


   public interface OnProfileClickListener {

      void onProfileSelected(Profile profile);
   }

   public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

      private AvatarView avatarView;
      private TextView nameView;
      private TextView phoneView;


      public ViewHolder(View itemView) {
         super(itemView);
         // The ids must match the ones createView assigns. A view of another type makes the cast
         // throw, and a missing id leaves the field null, so bind would then fail.
         View found = itemView.findViewById(BlockedUsersItemUI.ids.getCircleProfileViewId());
         this.avatarView = (AvatarView)found;
         found = itemView.findViewById(BlockedUsersItemUI.ids.getTvNameId());
         this.nameView = (TextView)found;
         found = itemView.findViewById(BlockedUsersItemUI.ids.getTvPhoneId());
         this.phoneView = (TextView)found;
         itemView.setOnClickListener(this);
      }

      public final void bind(Profile profile) {
         // A profile with lastname L and firstname F shows as "L F". Java string concatenation
         // turns a null part into the text "null".
         this.nameView.setText(profile.getLastname() + " " + profile.getFirstname());
         // The avatar gets the exact text just shown in the name view, so both always agree.
         this.avatarView.setName(this.nameView.getText().toString());
         this.phoneView.setText(profile.getPhone());
      }

      @Override
      public void onClick(View view) {
         BlockedUsersAdapter.OnProfileClickListener clickListener = BlockedUsersAdapter.this.getListener();
         // The position is read at click time, so it follows moves. NO_POSITION, which occurs
         // while the layout is changing, is skipped so that the list lookup below stays in range.
         int position = this.getAdapterPosition();
         if(clickListener != null && position != RecyclerView.NO_POSITION) {
            Profile profile = BlockedUsersAdapter.this.getItems().get(position);
            clickListener.onProfileSelected(profile);
         }

      }
   }
}
