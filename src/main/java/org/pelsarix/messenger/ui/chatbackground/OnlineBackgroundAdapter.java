/*
 * Shows remote background images in a list kept in a SortedList, which is built with
 * OnlineBackgroundDiffCallback and this adapter. submitList adds the images one at a time, and the
 * item count and binding read the same list. Each row loads a thumbnail from the URL that
 * MediaUrls builds from thumbnailLink. A tap passes the BackgroundImage at the holder's current
 * position to the click listener, if one is set.
 */
package org.pelsarix.messenger.ui.chatbackground;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.anko.AnkoContext;
import org.pelsarix.messenger.network.MediaUrls;
import org.pelsarix.messenger.ui.base.component.GlideHelper;
import org.pelsarix.messenger.ui.base.component.SortedList;
import uz.pager.network.core.media.BackgroundImage;

public final class OnlineBackgroundAdapter extends RecyclerView.Adapter<OnlineBackgroundAdapter.OnlineViewHolder> {

    public final class OnlineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final AppCompatImageView image;

        public final AppCompatImageView getImage() {
            return image;
        }

        @Override
        public void onClick(View view) {
            OnItemClickListener listener = getItemClickListener();
            // A holder whose item has gone or is not laid out yet reports NO_POSITION (-1), which
            // would be an invalid index for the list.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(list.get(getAdapterPosition()));
            }
        }

        public OnlineViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(OnlineBackgroundItemUI.companion.getIvId());
            this.image = (AppCompatImageView) findViewById;
            // The holder is its own click listener and is attached once, when the holder is
            // created.
            itemView.setOnClickListener(this);
        }

    }

    private OnItemClickListener itemClickListener;
    /**
     * The list is handed this adapter along with a callback that compares items by order.
     */
    private final SortedList<BackgroundImage> list =
            new SortedList<>(new OnlineBackgroundDiffCallback(), this);

    public interface OnItemClickListener {
        void onItemClick(BackgroundImage image);
    }

    public final OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public final void setItemClickListener(
            OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(OnlineViewHolder holder, int position) {
        View hv = holder.itemView;
        // Loads the thumbnail rather than the full image; the picker screen builds the full URL
        // from imageLink when an item is tapped.
        GlideHelper.getRequestManager(hv.getContext())
                .load(MediaUrls.INSTANCE.buildUrl(this.list.get(position).thumbnailLink))
                .centerCrop()
                .into(holder.getImage());
    }

    @Override
    public OnlineViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        OnlineBackgroundItemUI ui = new OnlineBackgroundItemUI();
        return new OnlineViewHolder(ui.createView(AnkoContext.Companion.create(p0.getContext(), p0, false)));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the sorted list, so it is 0 until images are submitted.
        return list.getSize();
    }

    public final void submitList(List<? extends BackgroundImage> images) {
        // An empty list adds nothing.
        for (BackgroundImage it : images) {
            this.list.add(it, false);
        }
    }

}
