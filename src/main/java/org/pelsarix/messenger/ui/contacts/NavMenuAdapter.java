/*
 * Builds and shows the navigation menu as a list of Triple entries whose third value is both the
 * entry kind and the RecyclerView view type. The constructor appends a header, menu items and
 * dividers through addItem, and adds an update banner only when its flag is true. getItemViewType
 * passes each entry's kind to onCreateViewHolder, which picks one of four Anko layouts.
 * onBindViewHolder fills only item and header rows. A tap on any row passes its Triple to the
 * NavMenuListener set through setListener.
 */
package org.pelsarix.messenger.ui.contacts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.Profile;
import app.chat.model.Triple;
import app.db.parsers.DatabaseKt;
import app.db.parsers.PagerDbHelper;
import app.image.ExtensionsKt;
import app.image.Preferences;
import app.image.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.AvatarView;
import org.pelsarix.messenger.ui.chatlayouts.ChatHeaderLayout;
import org.pelsarix.messenger.ui.chatlayouts.DividerLayout;
import org.pelsarix.messenger.ui.chatlayouts.NewGroupLayout;
import org.pelsarix.messenger.ui.chatlayouts.UpdateBannerUi;

import java.util.ArrayList;

public final class NavMenuAdapter extends RecyclerView.Adapter<NavMenuAdapter.NavMenuViewHolder> {
    /**
     * Menu entries in display order; an item entry carries a drawable and a string resource, while
     * a divider carries zeros.
     */
    private ArrayList<Triple> items;

    private NavMenuListener listener;

    public interface NavMenuListener {
        void onItemClick(Triple navMenu);
    }


    /**
     * One holder class serves every layout: it looks up the views of both the item layout and the
     * header layout, and findViewById returns null for whichever views the built layout lacks,
     * hence the null checks in onBindViewHolder.
     */
    public final class NavMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatImageView menuIcon;
        private TextView titleView;
        private AvatarView avatarView;
        private TextView nameView;
        private TextView badgeView;

        public final AvatarView getAvatarView() {
            return avatarView;
        }


        public final AppCompatImageView getMenuIcon() {
            return menuIcon;
        }


        public final TextView getTitleView() { return titleView; }

        public final TextView getBadgeView() {return badgeView;}

        public final TextView getNameView() {
            return nameView;
        }

        public NavMenuViewHolder(View itemView) {
            super(itemView);
            menuIcon = ((AppCompatImageView) itemView.findViewById(NewGroupLayout.Companion.getButtonId()));
            titleView = ((TextView) itemView.findViewById(NewGroupLayout.Companion.getLabelId()));
            avatarView = ((AvatarView) itemView.findViewById(ChatHeaderLayout.Companion.getAvatarId()));
            nameView = ((TextView) itemView.findViewById(ChatHeaderLayout.Companion.getTitleId()));
            badgeView = ((TextView) itemView.findViewById(ChatHeaderLayout.Companion.getSubtitleId()));
            // Every row gets the click handler, dividers and the header included.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            NavMenuListener listener = NavMenuAdapter.this.getListener();
            if (listener != null) {
                // Reads the entry at the holder's current adapter position, so the click reports
                // the row as it stands in the list now.
                Object item = NavMenuAdapter.this.getItems().get(this.getAdapterPosition());
                Intrinsics.checkExpressionValueIsNotNull(item, "list[adapterPosition]");
                listener.onItemClick((Triple)item);
            }

        }
    }

    /**
     * With unopened false the list has ten entries; true adds the update banner as an eleventh,
     * after the third divider and before share.
     */
    public NavMenuAdapter(boolean unopened) {
        super();
        this.items = new ArrayList<>();

        // addItem sends an insertion notice for each entry, but no RecyclerView can observe the
        // adapter while the constructor is still running.
        this.addItem(new Triple(headerId, 0, Triple.Companion.getHeaderType()));
        this.addItem(new Triple(0, 0, Triple.Companion.getDividerType()));
        this.addItem(new Triple(R.drawable.ic_add_friend, R.string.new_friends,Triple.Companion.getItemType()));
        this.addItem(new Triple(R.drawable.ic_new_group,R.string.new_group,Triple.Companion.getItemType()));
        this.addItem(new Triple( R.drawable.ic_channel, R.string.new_channel, Triple.Companion.getItemType()));
        this.addItem(new Triple(0, 0, Triple.Companion.getDividerType()));
        this.addItem(new Triple(R.drawable.ic_settings, R.string.settings ,Triple.Companion.getItemType()));
        this.addItem(new Triple(0, 0, Triple.Companion.getDividerType()));

        if (unopened) {
            // The banner's title slot is 0; onBindViewHolder skips update entries, so the banner
            // shows only what UpdateBannerUi builds.
            this.addItem(new Triple(R.drawable.ic_update, 0, Triple.Companion.getUpdateType()));
        }

        this.addItem(new Triple(R.drawable.ic_share, R.string.share_to, Triple.Companion.getItemType()));
        this.addItem(new Triple(R.drawable.ic_info, R.string.about, Triple.Companion.getItemType()));
    }

    public static final class Companion {
        public final int getHeaderId() {
            return NavMenuAdapter.getHeaderId();
        }


        private Companion() {
        }
    }

    /**
     * Returns the same value that the constructor stores in the header entry's first slot.
     */
    public static final int getHeaderId() {
        return NavMenuAdapter.headerId;
    }

    // Stored in the icon slot of the header entry.
    private static int headerId = 12345;

    public static final Companion Companion = new Companion();

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns the live list; adding to it directly instead of through addItem sends no change
     * notice.
     */
    public final ArrayList<Triple> getItems() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(@NonNull NavMenuViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Object item = this.items.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "list[position]");
        Triple menu = (Triple)item;
        // Only item and header kinds are bound; divider and update rows keep the content their
        // layouts create.
        if (menu.getCompanion()==Triple.Companion.getItemType()) {
            AppCompatImageView icon = ((AppCompatImageView) holder.getMenuIcon());


            if(icon != null) {
                r.a(icon, menu.getIcon());
            }

            TextView title =  ((TextView) holder.getTitleView());
            if (title != null) {
                title.setText(ViewUtilsKt.getLocalizedString(holder.itemView.getContext(), menu.getTitle()));
            }
        }


        if (menu.getCompanion() == Triple.Companion.getHeaderType()) {


            // The header reloads the current user's Profile from the database on every bind, keyed
            // by the user id in Preferences; if no profile is found, the avatar, name and phone
            // all get null.
            PagerDbHelper database = ExtensionsKt.database(holder.itemView.getContext());

            Profile profile = DatabaseKt.getProfile(database, Preferences.INSTANCE.getUserId(holder.itemView.getContext()));
            AvatarView profileImage =  ((AvatarView) holder.getAvatarView());
            if (profileImage != null) {
                profileImage.setAvatar(profile != null ? profile.getPhoto() : null,profile != null ? profile.getFullName() : null, holder.itemView.getContext());
            }
            TextView title =  holder.getNameView();
            if (title != null) {
                title.setText(profile != null ? profile.getFullName() : null);
            }
            TextView badge =  (holder.getBadgeView());
            if (badge != null) {
                badge.setText(profile != null ? profile.getPhone() : null);
            }

            TextView badgeView =  ((holder.getBadgeView()));
            if (badgeView!=null) {
                // formatPhoneNumber receives the view only after the phone number has been set as
                // its text.
                ViewUtilsKt.formatPhoneNumber(badgeView);
            }
        }


    }


    @NonNull
    @Override
    public NavMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
            // Any kind other than item, update or header, in practice the divider kind, falls
            // through to a DividerLayout.
            if (viewType == Triple.Companion.getItemType()) {


                NewGroupLayout layout = new NewGroupLayout();
                View view = (layout).createView(AnkoContext.Companion.create(parent.getContext(), parent, false));


                return new NavMenuViewHolder(view);
            } else  if (viewType == Triple.Companion.getUpdateType()) {


                UpdateBannerUi layout = new UpdateBannerUi();
                View view = (layout).createView(AnkoContext.Companion.create(parent.getContext(), parent, false));
                return new NavMenuViewHolder(view);
            }else if (viewType == Triple.Companion.getHeaderType()) {




                ChatHeaderLayout layout = new ChatHeaderLayout();
                View view = (layout).createView(AnkoContext.Companion.create(parent.getContext(), parent, false));


                return new NavMenuViewHolder(view);


            } else {
                DividerLayout layout = new DividerLayout();
                View view = (layout).createView(AnkoContext.Companion.create(parent.getContext(), parent, false));


                return new NavMenuViewHolder(view);
            }




    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "list[position]");
        // Returns the entry's kind, so the viewType passed to onCreateViewHolder is one of
        // Triple's type constants.
        return ((Triple)item).getCompanion();
    }

    public final void addItem(Triple navMenu) {
        Intrinsics.checkParameterIsNotNull(navMenu, "navMenu");
        this.items.add(navMenu);
        // After the append the new entry sits at size - 1, for example index 7 when the eighth
        // entry is added, and that is the index notified.
        this.notifyItemInserted(this.items.size() - 1);
    }

    public final NavMenuListener getListener() {
        return this.listener;
    }

    /**
     * Null turns click forwarding off; onClick reads this field at the time of each tap.
     */
    public final void setListener(NavMenuListener listener) {
        this.listener = listener;
    }
}
