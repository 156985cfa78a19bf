/*
 * Shows contact profiles in a RecyclerView, kept in a SortedList that orders them with a
 * ProfileComparator and is tied to this adapter. onCreateViewHolder builds each row with
 * ProfileItemLayout, and the holder finds its avatar, name and date views by the ids in
 * ProfileItemLayout.Companion. onBindViewHolder fills a holder from the profile at its position.
 * Clicks and long clicks look the profile up by adapter position and pass it to the
 * ContactListener, if one is set. New profiles come in through submitProfile.
 */
package org.pelsarix.messenger.ui.share.contact.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.Profile;
import app.image.DateFormatter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.ui.base.component.AvatarView;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.contacts.ContactsAdapter.ContactListener;

public final class ProfileAdapter  extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {
    /**
     * May stay null, and clicks are then dropped.
     */
    private ContactListener listener;

    /**
     * Set in the constructor with this adapter passed in, so getItemCount, binding and click
     * lookups all read the same list.
     */
    @NotNull
    private SortedList<Profile> items;

    public final class ProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private AvatarView avatarView;
        private TextView nameView;
        private TextView dateView;

        /**
         * The holder handles both kinds of click itself; a child not found by its id stays null,
         * and bind skips it.
         */
        public ProfileViewHolder(@NotNull View itemView) {
            super(itemView);
            itemView.setOnClickListener((View.OnClickListener) this);
            itemView.setOnLongClickListener((View.OnLongClickListener) this);
            avatarView = itemView.findViewById(ProfileItemLayout.Companion.getAvatarId());
            nameView = itemView.findViewById(ProfileItemLayout.Companion.getTitleId());
            dateView = itemView.findViewById(ProfileItemLayout.Companion.getSubtitleId());
        }

        public final void bind(@NotNull Profile profile) {

            if (avatarView != null) {
                String photo = profile.getPhoto();
                String fullName = profile.getFullName();
                Context ctx = itemView.getContext();
                avatarView.loadAvatar(photo, fullName, ctx);
            }

            if (nameView != null) {
                nameView.setText(profile.getFullName());
            }
            
            if (dateView != null) {
                Context ctx = itemView.getContext();
                // The last-online time is formatted with the row's own context.
                dateView.setText(DateFormatter.INSTANCE.format(profile.getLastOnlineAt(), ctx));
            }
        }

        @Override
        public void onClick(@Nullable View view) {
            // The position is NO_POSITION while a change is pending, for example just after the
            // item was removed, so such clicks never read the list at -1.
            int pos = getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onContactClick(items.get(pos));
            }
        }

        @Override
        public boolean onLongClick(@Nullable View view) {
            int pos = getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
               listener.onContactLongClick(items.get(pos));
            }
            // Returns true even with no listener, so the long press is always consumed and no
            // plain click follows it.
            return true;
        }
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NotNull
    @Override
    public ProfileViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        // Each holder gets a fresh layout builder; the ids it sets are static and the same for
        // every row.
        ProfileItemLayout channelItemLayout = new ProfileItemLayout();
        View itemView = channelItemLayout.createView(i_2.a.a(i_2.e,
                parent.getContext(), parent, false, 4, null));

        return new ProfileViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count comes from the sorted list, so it tracks every submitProfile.
        return items.getSize();
    }

    @NotNull
    public final SortedList<Profile> getItems() {
        return this.items;
    }

    public final void submitProfile(@NotNull Profile profile) {
        // The profile's place is decided by the ProfileComparator; the trailing 2 and null leave
        // the second argument at its default.
        SortedList.add$default(items, profile, false, 2, null);
    }

    public final ContactListener getListener() {
         return this.listener;
    }

    public final void setListener(ContactListener listener) {
        this.listener = listener;
    }

    public ProfileAdapter() {
        // The comparator must exist first, because the list takes it at construction.
        ProfileComparator callback = new ProfileComparator();
        items = new SortedList<Profile> (callback, this);
    }
}
