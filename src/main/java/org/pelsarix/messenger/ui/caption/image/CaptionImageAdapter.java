/*
 * Shows caption images in a RecyclerView, backed by a SortedList that is built with this adapter
 * and ordered by CaptionImageDiffCallback. onCreateViewHolder builds each row with
 * CaptionImageItemUI, and the holder finds its two views by the ids that class assigns. Binding
 * loads the item's image path with Glide and picks a check or an empty-circle drawable from the
 * item's selected flag. Taps on either view are resolved to the item at the holder's adapter
 * position and reported to the listener, which may be null.
 */
package org.pelsarix.messenger.ui.caption.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.ImageItem;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.GlideHelper;
import org.pelsarix.messenger.ui.base.component.SortedList;

public final class CaptionImageAdapter extends RecyclerView.Adapter<CaptionImageAdapter.ImageViewHolder> {

    public interface CaptionImageListener {
        void onImageClick(ImageItem item);

        void onSelectorClick(ImageItem item);
    }

    private CaptionImageAdapter.CaptionImageListener listener;
    /**
     * The callback here decides order and matching by id, and both getItemCount and
     * onBindViewHolder read sizes and positions from this list.
     */
    private SortedList<ImageItem> items = new SortedList<>(new CaptionImageDiffCallback(), this);

    @Override
    public CaptionImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fresh item UI per holder, because createView builds and returns a new row tree on each
        // call.
        CaptionImageItemUI captionItemUI = new CaptionImageItemUI();
        i_2.a anko = i_2.e;
        Context context = parent.getContext();
        View view = captionItemUI.createView(i_2.a.a(anko, context, parent, false, 4, null));
        return new CaptionImageAdapter.ImageViewHolder(view);
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mainImage;
        private AppCompatImageView selectorIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // These lookups depend on the ids set in CaptionImageItemUI.createView; if those ids
            // change, the casts here can fail or pick the wrong view.
            View view = itemView.findViewById(CaptionImageItemUI.Companion.getMainViewId());
            mainImage = (ImageView) view;
            View view1 = itemView.findViewById(CaptionImageItemUI.Companion.getSelectorViewId());
            selectorIcon = (AppCompatImageView) view1;
            // One listener serves both views, and onClick tells them apart by view id.
            mainImage.setOnClickListener(this);
            selectorIcon.setOnClickListener(this);
        }

        public final void bind(ImageItem image) {
            View itemView = this.itemView;
            // Glide is reached from the row's own context, and dontAnimate turns off its default
            // transition, so a recycled row swaps images directly.
            GlideHelper.getRequestManager(itemView.getContext())
                    .load(image.getImagePath())
                    .dontAnimate()
                    .into(mainImage);
            // A drawable is set on both branches so that a recycled holder never keeps the
            // previous item's icon.
            if (image.isSelected()) {
                selectorIcon.setImageResource(R.drawable.ic_check_circle);
            } else {
                selectorIcon.setImageResource(R.drawable.ic_circle_white);
            }
        }

        @Override
        public void onClick(View v) {
            // Selector tap: the item's selected flag is flipped on the object held in the list,
            // only this holder's icon is redrawn to match, and the item is then passed to
            // onImageClick.
            if (v != null && v.getId() == selectorIcon.getId()) {
                // getAdapterPosition() gives the holder's current adapter position and is used to look up the item
                // in the sorted list.
                ImageItem image = getItems().get(getAdapterPosition());
                image.setSelected(!image.isSelected());
                if (image.isSelected()) {
                    selectorIcon.setImageResource(R.drawable.ic_check_circle);

                } else {
                    selectorIcon.setImageResource(R.drawable.ic_circle_white);
                }
                CaptionImageAdapter.CaptionImageListener listener = getListener();
                if (listener != null) {
                    listener.onImageClick(getItems().get(getAdapterPosition()));
                }
            }

            // Not an else branch, but the two ids differ (1 and 2), so at most one branch runs per
            // click. A main image tap leaves the selection alone and passes the item to
            // onSelectorClick.
            if (v != null && v.getId() == mainImage.getId()) {
                CaptionImageAdapter.CaptionImageListener listener = getListener();
                if (listener != null) {
                    listener.onSelectorClick(getItems().get(getAdapterPosition()));
                }
            }
        }
    }

    /**
     * Null until setListener is called, so both click branches check it before use.
     */
    public CaptionImageAdapter.CaptionImageListener getListener() {
        return listener;
    }

    public void setListener(CaptionImageAdapter.CaptionImageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.getSize();
    }

    public SortedList<ImageItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(CaptionImageAdapter.ImageViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void addItem(ImageItem captionImage) {
        // second argument is ignored: the mask 2 selects add's default value
        SortedList.add$default(items, captionImage,
                false, 2, null);
    }
}
