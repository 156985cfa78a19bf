/*
 * Drives the photo grid. paths holds one file path per cell, and isSelected holds a flag for each
 * position; callers fill both through the getters, which return the live lists. Each cell is built
 * by PhotoItemUI and wrapped in a PhotoViewHolder. Its bind loads the image with Glide and draws
 * the marker from isSelected, and its onClick changes isSelected and selectedPaths according to
 * selectionMode, compared against the mode values in GalleryPickerFragment's companion. After a
 * change, updateActionState tells the listener whether the confirm button should show; in
 * single-tap mode the listener is asked to confirm at once.
 */
package org.pelsarix.messenger.ui.photos.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.GlideHelper;
import org.pelsarix.messenger.ui.gallery.picker.GalleryPickerFragment;

public final class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder> {
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Matches paths by position. bind tolerates this list being shorter, but onClick reads and
     * writes the clicked position, so it needs an entry there.
     */
    private ArrayList<Boolean> isSelected = new ArrayList<>();
    /**
     * Holds the chosen paths in the order they were picked. Single and crop modes replace this
     * list object instead of clearing it, so a reference taken earlier through the getter stops
     * seeing changes.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * onClick acts only when this equals one of the companion's mode values and ignores the click
     * otherwise.
     */
    private int selectionMode = 2;
    private PhotosAdapter.OnPhotoActionListener listener;

    public final ArrayList<String> getPaths() {
        return this.paths;
    }

    public final ArrayList<Boolean> getSelections() {
        return this.isSelected;
    }

    public final ArrayList<String> getSelectedPaths() {
        return this.selectedPaths;
    }

    public final void setSelectedPaths(ArrayList<String> paths) {
        Intrinsics.checkParameterIsNotNull(paths, "<set-?>");
        this.selectedPaths = paths;
    }

    public final int getSelectionMode() {
        return this.selectionMode;
    }

    public final void setSelectionMode(int value) {
        this.selectionMode = value;
    }

    public final void setListener(PhotosAdapter.OnPhotoActionListener onItemClickListener) {
        Intrinsics.checkParameterIsNotNull(onItemClickListener, "onItemClickListener");
        this.listener = onItemClickListener;
    }

    public final PhotosAdapter.OnPhotoActionListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        // The count follows paths alone; isSelected is not consulted.
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(PhotosAdapter.PhotoViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Object path = this.paths.get(position);
        Intrinsics.checkExpressionValueIsNotNull(path, "list.get(position)");
        holder.bind((String) path);
    }

    @Override
    public PhotosAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        PhotoItemUI itemUI = new PhotoItemUI();
        i_2.a ankoContextCompanion = i_2.e;
        Context context = parent.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
        // Each holder gets a freshly built cell, created with the parent's context.
        View itemView = itemUI.createView(i_2.a.a(ankoContextCompanion, context, parent, false, 4, null));
        return new PhotosAdapter.PhotoViewHolder(itemView);
    }

    /**
     * Shows the confirm button exactly when at least one path is selected. With no listener set
     * this does nothing, so the state reaches a listener only when this runs again after it is
     * set.
     */
    public final void updateActionState() {
        if (this.selectedPaths.isEmpty()) {
            PhotosAdapter.OnPhotoActionListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.setFabShown(false);
            }
        } else {
            PhotosAdapter.OnPhotoActionListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.setFabShown(true);
            }
        }
    }

    public interface OnPhotoActionListener {
        void setFabShown(boolean shown);

        void confirmSelection();
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private AppCompatImageView selectorView;

        /**
         * The image and the marker are set again on every bind because holders are recycled
         * between positions.
         */
        public final void bind(String path) {
            Intrinsics.checkParameterIsNotNull(path, "path");
            // dontAnimate skips Glide's transition, so a recycled cell switches straight to the
            // new photo.
            GlideHelper.getRequestManager(this.itemView.getContext()).load(path).dontAnimate().into(this.imageView);
            // If isSelected has no entry for this position, the marker keeps whatever image the
            // recycled view showed last.
            if (PhotosAdapter.this.getSelections().size() > this.getAdapterPosition()) {
                Object selected = PhotosAdapter.this.getSelections().get(this.getAdapterPosition());
                Intrinsics.checkExpressionValueIsNotNull(selected, "isSelected[adapterPosition]");
                if ((Boolean) selected) {
                    this.selectorView.setImageResource(R.drawable.ic_check_circle);
                } else {
                    this.selectorView.setImageResource(R.drawable.ic_circle_white);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The path is read at the holder's current position, so the click acts on the photo
            // shown there now.
            Object pathItem = PhotosAdapter.this.getPaths().get(this.getAdapterPosition());
            Intrinsics.checkExpressionValueIsNotNull(pathItem, "list[adapterPosition]");
            String path = (String) pathItem;
            int mode = PhotosAdapter.this.getSelectionMode();
            int modeMultiple = GalleryPickerFragment.companion.getModeMultiple();
            if (mode == modeMultiple) {
                // Toggle the photo in the multi-selection
                PhotosAdapter.this.getSelections().set(this.getAdapterPosition(), !(Boolean) PhotosAdapter.this.getSelections().get(this.getAdapterPosition()));
                Object selected = PhotosAdapter.this.getSelections().get(this.getAdapterPosition());
                Intrinsics.checkExpressionValueIsNotNull(selected, "isSelected[adapterPosition]");
                // Only this row changes, so its marker is updated directly instead of rebinding
                // the whole list.
                if ((Boolean) selected) {
                    PhotosAdapter.this.getSelectedPaths().add(path);
                    this.selectorView.setImageResource(R.drawable.ic_check_circle);
                } else {
                    // ArrayList.remove(Object) drops only the first equal path; if the same path
                    // was added twice, the other copy stays.
                    PhotosAdapter.this.getSelectedPaths().remove(path);
                    this.selectorView.setImageResource(R.drawable.ic_circle_white);
                }
                PhotosAdapter.this.updateActionState();
            } else if (mode == GalleryPickerFragment.companion.getModeSingle() || mode == GalleryPickerFragment.companion.getModeCrop()) {
                // Only one photo may be selected; clicking it again clears the selection
                if (PhotosAdapter.this.getSelectedPaths().size() > 0) {
                    // Compares against the last selected path. For example, with [A] selected,
                    // tapping B gives [B] with only B flagged, and tapping A again gives [] with A
                    // unflagged.
                    if (!Intrinsics.areEqual((Object) path, (Object) PhotosAdapter.this.getSelectedPaths().get(PhotosAdapter.this.getSelectedPaths().size() - 1))) {
                        PhotosAdapter.this.setSelectedPaths(new ArrayList<String>());
                        PhotosAdapter.this.getSelectedPaths().add(path);
                        // Every flag is cleared before the new one is set, so only one row stays
                        // marked.
                        Collections.fill(PhotosAdapter.this.getSelections(), false);
                        PhotosAdapter.this.getSelections().set(this.getAdapterPosition(), true);
                    } else {
                        PhotosAdapter.this.setSelectedPaths(new ArrayList<String>());
                        PhotosAdapter.this.getSelections().set(this.getAdapterPosition(), false);
                    }
                } else {
                    PhotosAdapter.this.setSelectedPaths(new ArrayList<String>());
                    PhotosAdapter.this.getSelectedPaths().add(path);
                    PhotosAdapter.this.getSelections().set(this.getAdapterPosition(), true);
                }
                // A full refresh is needed because the previously marked row, wherever it is, must
                // lose its check.
                PhotosAdapter.this.notifyDataSetChanged();
                PhotosAdapter.this.updateActionState();
            } else if (mode == GalleryPickerFragment.companion.getModeSingleTap()) {
                // Appends without touching isSelected or the marker, then lets the listener
                // confirm; with no listener set, the path just stays in the list.
                PhotosAdapter.this.getSelectedPaths().add(path);
                PhotosAdapter.OnPhotoActionListener currentListener = PhotosAdapter.this.getListener();
                if (currentListener != null) {
                    currentListener.confirmSelection();
                }
            }
        }

        public PhotoViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // Finds the preview and the marker by the ids PhotoItemUI assigned; the circle behind
            // the marker is never looked up.
            View mainView = itemView.findViewById(PhotoItemUI.companion.getIvMainId());
            Intrinsics.checkExpressionValueIsNotNull(mainView, "itemView.findViewById(PhotosItemUI.ivMainId)");
            this.imageView = (ImageView) mainView;
            View selector = itemView.findViewById(PhotoItemUI.companion.getIvSelectorId());
            Intrinsics.checkExpressionValueIsNotNull(selector, "itemView.findViewById(PhotosItemUI.ivSelectorId)");
            this.selectorView = (AppCompatImageView) selector;
            itemView.setOnClickListener(this);
            // Each time a holder is created, the confirm button is synced with selectedPaths
            // again.
            PhotosAdapter.this.updateActionState();
        }
    }
}
