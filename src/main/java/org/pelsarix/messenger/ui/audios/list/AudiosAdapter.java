/*
 * Backs a selectable list of media file paths using three lists: paths holds one entry per row,
 * selectedFlags holds a parallel on/off flag per row, and selectedPaths holds the paths currently
 * chosen. onCreateViewHolder builds each row from AudiosItemUI, and the ViewHolder finds its views
 * by that class's fixed ids. When a row is tapped, bind's click listener flips its flag, swaps the
 * icon and updates selectedPaths. updateEmptyState then tells the listener whether anything is
 * selected. Callers must append to paths and selectedFlags together, because bind only wires up
 * rows that have a flag.
 */
package org.pelsarix.messenger.ui.audios.list;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.image.FileIcons;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

public final class AudiosAdapter extends RecyclerView.Adapter<AudiosAdapter.ViewHolder> {
    /**
     * Filled from outside through getPaths(); index i is row i, and getItemCount follows its size.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Parallel to paths: flag i says whether row i is selected. A row whose index is at or past
     * this list's size gets no icon change and no click listener in bind.
     */
    private ArrayList<Boolean> selectedFlags = new ArrayList<>();
    /**
     * Paths in the order they were tapped on; a tap that clears a row removes that path's first
     * matching entry.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    public final ArrayList<String> getPaths() {
        return paths;
    }

    public final ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public final ArrayList<Boolean> getSelectedFlags() {
        return selectedFlags;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    private OnItemClickListener listener;

    /**
     * Reports only whether selectedPaths is empty, not which row changed; with no listener set it
     * does nothing. Runs after every toggle and once for each ViewHolder created.
     */
    public final void updateEmptyState(){
        if (selectedPaths.isEmpty()) {
            // nothing is selected, call listener with false argument
            if (listener != null) {
                listener.onSelectionChanged(false);
            }
        } else {
            // something is selected, call listener with true argument
            if (listener != null) {
                listener.onSelectionChanged(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder,"holder");
        // The File is rebuilt from the stored path string on every bind, so name and length are
        // read at bind time rather than kept.
        holder.bind(new File(paths.get(position)));
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public final void setOnItemClickListener(OnItemClickListener listener){
        Intrinsics.checkParameterIsNotNull(listener,"onItemClickListener");
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onSelectionChanged(boolean isSelected);
    }

    @Override
    public AudiosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent,"parent");
        AudiosItemUI audiosItemUI = new AudiosItemUI();
        // Each row gets its own AudiosItemUI, whose createView returns the row's root layout.
        View view = audiosItemUI.createView(i_2.a.a(i_2.e, parent.getContext(), parent, false, 4, null));
        return new AudiosAdapter.ViewHolder(view);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvSize;
        private AppCompatImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkParameterIsNotNull(itemView,"itemView");

            // These ids are the ones AudiosItemUI assigns to the row's views; a row without them
            // would fail the null checks below.
            View infoNameView = itemView.findViewById(AudiosItemUI.Companion.getTvNameId());
            Intrinsics.checkExpressionValueIsNotNull((Object) infoNameView, "itemView.findViewById(AudiosItemUI.tvNameId)");
            tvName = (TextView) infoNameView;

            View infoSizeView = itemView.findViewById(AudiosItemUI.Companion.getTvSizeId());
            Intrinsics.checkExpressionValueIsNotNull((Object) infoSizeView, "itemView.findViewById(AudiosItemUI.tvSizeId)");
            tvSize = (TextView) infoSizeView;

            View itemIv = itemView.findViewById(AudiosItemUI.Companion.getIvId());
            Intrinsics.checkExpressionValueIsNotNull((Object) itemIv, "itemView.findViewById(AudiosItemUI.ivId)");
            ivIcon = (AppCompatImageView) itemIv;
            // Pushes the current empty or non-empty state to the listener as each holder is
            // created, before any tap happens.
            updateEmptyState();
        }

        public final AppCompatImageView getIvIcon() {
            return ivIcon;
        }

        public final void bind(final File audio) {
            Intrinsics.checkParameterIsNotNull(audio,"audio");
            tvName.setText(audio.getName());
            // The size shown is the file length in bytes passed to FileIcons.formatSize; a file
            // that no longer exists has length 0.
            tvSize.setText(FileIcons.INSTANCE.formatSize(audio.length()));

            // Keeps the get() call in range. A row bound before its flag exists gets neither an
            // icon update nor a new click listener.
            if (selectedFlags.size() > this.getAdapterPosition()) {
                // check if item is selected or not
                if (selectedFlags.get(this.getAdapterPosition())) {
                    // item is selected, set check circle icon
                    r.a(ivIcon, R.drawable.ic_check_circle);
                } else {
                    // item is not selected, set music icon
                    r.a(ivIcon, R.drawable.ic_music);
                }

                // A new listener replaces the previous one on each bind, so a recycled view acts
                // on the audio it now shows. The position is read again at click time because rows
                // can move after bind.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Toggle example: a false flag becomes true, the path is added and the
                        // icon becomes the check circle; a second tap reverses all three.
                        selectedFlags.set(ViewHolder.this.getAdapterPosition(), !selectedFlags.get(ViewHolder.this.getAdapterPosition()));

                        // check if item is selected or not
                        if (selectedFlags.get(ViewHolder.this.getAdapterPosition())) {
                            // item is selected, set check circle icon and add to selected audios
                            selectedPaths.add(audio.getPath());

                            getIvIcon().setImageResource(R.drawable.ic_check_circle);
                        } else {
                            // item is not selected, set music icon and remove from selected audios
                            selectedPaths.remove(audio.getPath());

                            getIvIcon().setImageResource(R.drawable.ic_music);
                        }

                        // Runs after selectedPaths has changed, so the first selection reports
                        // true and clearing the last one reports false.
                        updateEmptyState();
                    }


                });
            }
        }
    }
}
