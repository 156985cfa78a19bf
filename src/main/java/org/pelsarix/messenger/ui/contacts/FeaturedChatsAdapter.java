/*
 * Supplies a RecyclerView with five fixed shortcut rows, each held as a Profile of the featured
 * type whose id (0 to 4) alone decides how the row looks. The constructor fills a SortedList that
 * is tied to this adapter and to an ItemComparator. onCreateViewHolder builds one
 * AttachButtonLayout per row, and onBindViewHolder matches the row's id against the static ids to
 * set a background, an icon and a label. A tap on a row hands its Profile to the
 * FeaturedClickListener set through setListener, if there is one. Other code reads some of the
 * static ids through the getters and Companion.
 */
package org.pelsarix.messenger.ui.contacts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.Profile;
import app.image.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AnkoContext;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.chatlayouts.AttachButtonLayout;

public final class FeaturedChatsAdapter extends RecyclerView.Adapter<FeaturedChatsAdapter.FeaturedViewHolder> {


    // Ids of the built-in entries.
    private static final long cloudId = 0;
    /**
     * Exposes only the cloud, music and themes ids to callers that go through Companion; the
     * stickers and passport ids have no getter.
     */
    public static final Companion Companion = new Companion();

    public static  final long getMusicId() {
        return musicId;
    }

    public static final long getCloudId() {
        return cloudId;
    }

    /**
     * The ids must stay distinct so that at most one branch of onBindViewHolder matches a row.
     */
    private static  long musicId = 1;

    public final static long getThemesId() {
        return themesId;
    }

    private static  long themesId = 2;
    private static  long stickersId = 3;
    private static  long passportId = 4;



    /**
     * Rows live in a SortedList given this adapter and an ItemComparator that compares Profile
     * ids; getItems, getItemCount and the click handler all read from this same list.
     */
    private SortedList<Profile> items = new SortedList<>(new ItemComparator(), this);

    /**
     * Null until setListener is called; taps are dropped while it is null.
     */
    private FeaturedClickListener listener;

    public interface FeaturedClickListener {
        void onItemClick(Profile profile);
    }

    /**
     * Caches the icon and label views of one AttachButtonLayout row and forwards taps on the whole
     * row to the adapter's listener.
     */
    public final class FeaturedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatImageView iconView;
        private TextView labelView;

        public final AppCompatImageView getIconView() {
            return iconView;
        }

        public final TextView getLabelView() {
            return labelView;
        }

        public FeaturedViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Looks the views up by the ids that AttachButtonLayout.Companion reports, so the
            // layout built in onCreateViewHolder must carry those ids; an id that is not found
            // leaves the field null, and the bind code checks for that.
            iconView = ((AppCompatImageView) itemView.findViewById(AttachButtonLayout.Companion.getButtonId()));
            labelView = ((TextView) itemView.findViewById(AttachButtonLayout.Companion.getLabelId()));
        }

        @Override
        public void onClick(View view) {
            FeaturedClickListener listener = FeaturedChatsAdapter.this.getListener();
            // Skips the tap when the holder is no longer bound to a position (NO_POSITION, -1), as
            // happens while its row is being removed, so items.get is never asked for index -1.
            if (listener != null && this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(FeaturedChatsAdapter.this.getItems().get(this.getAdapterPosition()));
            }

        }
    }


    /**
     * Seeds the five built-in rows, all with the featured type, an empty second string, null and
     * zero fields and false flags; only the id and the name differ, and the name is never shown,
     * because onBindViewHolder sets the label from the id.
     */
    public FeaturedChatsAdapter() {
        this.items.add(new Profile(cloudId,Profile.Companion.getFeaturedType(),"Nimbus Storage","",null,null,null,null,0,0,0, false, false), false);
        this.items.add(new Profile(musicId,Profile.Companion.getFeaturedType(),"Music","",null,null,null,null,0,0, 0, false, false), false);
        this.items.add(new Profile(stickersId,Profile.Companion.getFeaturedType(),"Stickers","",null,null,null,null,0,0,0, false, false), false);
        this.items.add(new Profile(themesId,Profile.Companion.getFeaturedType(),"Themes","",null,null,null,null,0,0,0, false, false), false);
        this.items.add(new Profile(passportId,Profile.Companion.getFeaturedType(),"Passport","",null,null,null,null,0,0,0, false, false), false);
    }

    public final static class Companion {
        public final long getCloudId() {
            return FeaturedChatsAdapter.getCloudId();
        }

        public final long getMusicId() {
            return FeaturedChatsAdapter.getMusicId();
        }

        public final long getThemesId() {
            return FeaturedChatsAdapter.getThemesId();
        }


        private Companion() {
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Everything below keys off this id alone; no other field of the Profile is read.
        long id = this.items.get(position).getId();



        // The five checks are separate ifs, not else-if; with distinct ids at most one matches,
        // and an id that matches none sets nothing, so a reused holder keeps whatever an earlier
        // bind put in it.
        if (id == FeaturedChatsAdapter.cloudId) {

            // The background and the image are set on the same view, so the background drawable
            // shows behind the icon image.
            AppCompatImageView icon  = ((AppCompatImageView) holder.getIconView());
            if (icon!=null) {

                icon.setBackgroundResource(R.drawable.circle_attach_file);

            }

            AppCompatImageView iconlayout  = ((AppCompatImageView) holder.getIconView());
            if (iconlayout!=null) {

                iconlayout.setImageResource(R.drawable.ic_cloud);

            }

            TextView title =  ((TextView) holder.getLabelView());
            if (title!=null) {
                // The label comes from a string resource resolved through getLocalizedString with
                // the row's context.
                title.setText(ViewUtilsKt.getLocalizedString(holder.itemView.getContext(), R.string.cloud));

            }


       }


        if (id == FeaturedChatsAdapter.musicId) {

            AppCompatImageView icon  = ((AppCompatImageView) holder.getIconView());
            if (icon!=null) {
                icon.setBackgroundResource(R.drawable.circle_attach_camera);
            }
            AppCompatImageView iconlayout  = ((AppCompatImageView) holder.getIconView());
            if (iconlayout!=null) {
                iconlayout.setImageResource(R.drawable.ic_music);
            }
            TextView title =  ((TextView) holder.getLabelView());
            if (title!=null) {
                title.setText(ViewUtilsKt.getLocalizedString(holder.itemView.getContext(), R.string.music));
            }
        }


        if (id == FeaturedChatsAdapter.themesId) {

            AppCompatImageView icon  = ((AppCompatImageView) holder.getIconView());
            if (icon!=null) {
                icon.setBackgroundResource(R.drawable.circle_attach_photo);
            }

            AppCompatImageView iconlayout  = ((AppCompatImageView) holder.getIconView());
            if (iconlayout!=null) {
                iconlayout.setImageResource(R.drawable.ic_chat_background);
            }

            TextView title =  ((TextView) holder.getLabelView());
            if (title!=null) {
                title.setText(ViewUtilsKt.getLocalizedString(holder.itemView.getContext(), R.string.themes));

            }

        }
        if (id == FeaturedChatsAdapter.passportId) {
            AppCompatImageView icon  = ((AppCompatImageView) holder.getIconView());
            if (icon!=null) {
               icon.setBackgroundResource(R.drawable.circle_attach_video);
            }

            AppCompatImageView iconlayout  = ((AppCompatImageView) holder.getIconView());
            if (iconlayout!=null) {
                iconlayout.setImageResource(R.drawable.ic_info);
            }

            TextView title =  ((TextView) holder.getLabelView());
            if (title!=null) {
                // Unlike the other rows, this label is a literal and does not go through
                // getLocalizedString.
                title.setText("Passport");
            }
        }

        if (id == FeaturedChatsAdapter.stickersId) {
            AppCompatImageView icon  = ((AppCompatImageView) holder.getIconView());
            if (icon!=null) {
                icon.setBackgroundResource(R.drawable.circle_attach_music);
            }

            AppCompatImageView iconlayout  = ((AppCompatImageView) holder.getIconView());
            if (iconlayout!=null) {
                iconlayout.setImageResource(R.drawable.ic_photo);
            }

            TextView title =  ((TextView) holder.getLabelView());
            if (title!=null) {
                title.setText(ViewUtilsKt.getLocalizedString(holder.itemView.getContext(), R.string.sticker));

            }


        }



    }

    /**
     * Returns the same list the adapter binds from, not a copy.
     */
    public final SortedList<Profile> getItems() {
        return this.items;
    }

    public final FeaturedClickListener getListener() {
        return this.listener;
    }

    @NonNull
    @Override
    public FeaturedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Every row shares one view type and one AttachButtonLayout, built with Anko and not
        // attached to parent (the false argument), since RecyclerView attaches the view itself.
        AttachButtonLayout layout = new AttachButtonLayout();
        View view = (layout).createView(AnkoContext.Companion.create(parent.getContext(), parent, false));
        return new FeaturedViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.getSize();
    }

    /**
     * Passing null turns tap forwarding off; the holder reads the listener on every click, so a
     * change takes effect at once.
     */
    public final void setListener(FeaturedClickListener listener) {
        this.listener = listener;
    }
}
