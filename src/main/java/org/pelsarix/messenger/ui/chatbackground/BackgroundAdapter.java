package org.pelsarix.messenger.ui.chatbackground;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.GlideHelper;

public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

    /**
     * Uses the same full asset URL form that taps report, so by default the tile for bg_chat_1.jpg
     * is the one marked.
     */
    private String currentBackground = "file:///android_asset/bg_chat_1.jpg";

    /**
     * Bare file names relative to the assets folder; list index i is shown at adapter position i +
     * 1.
     */
    private ArrayList<String> backgroundImages = CollectionsKt.arrayListOf(
            "bg_chat_1.jpg",
            "bg_chat_2.jpg",
            "bg_chat_3.jpg",
            "bg_chat_4.jpg",
            "bg_chat_5.jpg",
            "bg_chat_6.jpg",
            "bg_chat_7.jpg",
            "bg_chat_8.jpg"
    );

    /**
     * Returns the live list, not a copy, so changes made through it alter what the tiles show.
     */
    public final ArrayList<String> getBackgroundImages() {
        return backgroundImages;
    }

    public final String getCurrentBackground() {
        return currentBackground;
    }

    /**
     * Only read inside bind, so a new value shows its check mark only after the affected items are
     * bound again.
     */
    public final void setCurrentBackground(String background) {
        currentBackground = background;
    }

    private OnBackgroundClickListener clickListener;

    // The first item has a photo icon, asset images start at position 1
    @Override
    public int getItemCount() {
        // With the eight names above this gives 9 positions: 0 for the photo tile and 1 to 8 for
        // the assets.
        return backgroundImages.size() + 1;
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        // bind reads getAdapterPosition itself instead of the position argument.
        holder.bind();
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BackgroundItemUI ui = new BackgroundItemUI();
        BackgroundViewHolder holder = new BackgroundViewHolder(ui.createView(AnkoContext.Companion.create(parent.getContext(), parent, false)));
        return holder;
    }

    public interface OnBackgroundClickListener {
        void onBackgroundSelected(String background);
        void onClearBackground();
    }

    public final void setClickListener(OnBackgroundClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public final OnBackgroundClickListener getClickListener() {
        return clickListener;
    }


    public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
        private ImageView backgroundImage;
        private AppCompatImageView selectorIcon;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            // Finds the children by the fixed ids that BackgroundItemUI assigns; the casts match
            // the view types created there.
            View findViewById = itemView.findViewById(BackgroundItemUI.companion.getIvMainId());
            this.backgroundImage = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(BackgroundItemUI.companion.getIvSelectorId());
            this.selectorIcon = (AppCompatImageView) findViewById2;
        }

        public final void bind() {
            if (getAdapterPosition() != 0) {
                GlideHelper.getRequestManager(itemView).load("file:///android_asset/" +
                        backgroundImages.get(getAdapterPosition() - 1)).into(this.backgroundImage);
                String current = currentBackground;
                String image = backgroundImages.get(getAdapterPosition() - 1);
                // Mark the image that the current background points to
                if (StringsKt.contains(current, (CharSequence) image, false)) {
                    // 0 is View.VISIBLE. The check drawable is set again here because a recycled
                    // holder may have shown the photo icon before.
                    selectorIcon.setVisibility(0);
                    r.a(selectorIcon, R.drawable.ic_check_circle);
                } else {
                    // 8 is View.GONE, which hides the icon left over from an earlier bind of this
                    // holder.
                    selectorIcon.setVisibility(8);
                }
            } else {
                selectorIcon.setVisibility(0);
                r.a(selectorIcon, R.drawable.ic_photo);
                r.a(this.backgroundImage, R.color.colorIconInactive);

            }
            // A new listener is set on every bind. It reads the position at tap time, so it
            // follows the holder if that position changes.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (getAdapterPosition() != 0) {
                        BackgroundAdapter.OnBackgroundClickListener listener = getClickListener();
                        if (listener != null) {
                            listener.onBackgroundSelected("file:///android_asset/" + backgroundImages.get(getAdapterPosition() - 1));
                        }
                    } else {
                        BackgroundAdapter.OnBackgroundClickListener listener = getClickListener();
                        if (listener != null) {
                            // A tap on the first tile asks to clear the background instead of
                            // picking an asset.
                            listener.onClearBackground();
                        }
                    }
                }
            });
        }
    }
}
