/*
 * Shows shared-file messages as RecyclerView rows, each with a name, a file-type icon, a
 * size-and-date or progress line, a progress bar and a status badge. Messages are kept in a
 * SortedList that is built with SharedFileComparator and this adapter, and updateMessage feeds it
 * both new and changed messages. Each holder finds its views once. bind fills them from the
 * message's sort key and from the length of the matching file in the app cache directory. A click
 * either asks the SharedMediaDataView to open the file or flips the sort key between downloading
 * and idle and starts or cancels the transfer.
 */
package org.pelsarix.messenger.ui.shared.media.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.image.DateFormatter;
import app.image.ExtensionsKt;
import app.image.FileIcons;
import app.image.ViewUtilsKt;
import app.chat.model.Message2;

import java.io.File;

import kotlin.text.StringsKt;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.r;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.media.SharedMediaDataView;
import org.pelsarix.messenger.ui.layouts.ProgressRowLayout;

public final class SharedFileAdapter extends RecyclerView.Adapter<SharedFileAdapter.SharedFileViewHolder> {

    public SharedFileAdapter(@NotNull SharedMediaDataView view) {
        this.dataView = view;
    }

    /**
     * Built at field initialisation with this adapter as its second argument, so it exists before
     * the constructor body runs; getItemCount and onBindViewHolder both index into it.
     */
    private SortedList<Message2> items = new SortedList<>(new SharedFileComparator(), this);

    private SharedMediaDataView dataView;

    /**
     * New messages and messages whose sort key a click just changed both go through items.add, so
     * the click handler uses this to push the new state back into the list.
     */
    public final void updateMessage(@NotNull Message2 message) {
        items.add(message);
    }

    @NotNull
    public final SortedList<Message2> getItems() {
        return items;
    }

    @NotNull
    public final SharedMediaDataView getDataView() {
        return dataView;
    }

    @Override
    public int getItemCount() {
        return items.getSize();
    }

    @Override
    public void onBindViewHolder(@NotNull SharedFileAdapter.SharedFileViewHolder holder, int i) {
        holder.bind(items.get(i));
    }

    @NotNull
    @Override
    public SharedFileAdapter.SharedFileViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int i) {
        // The viewType argument i is not read, so every row is built from the same
        // ProgressRowLayout, whose ids the holder constructor looks up.
        View view = new ProgressRowLayout().createView(i_2.e.a(parent.getContext(), parent, false));
        return new SharedFileAdapter.SharedFileViewHolder(view);
    }

    public final class SharedFileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private TextView descriptionText;
        private AppCompatImageView iconView;
        private ProgressBar progressBar;
        private AppCompatImageView offlineIndicator;

        @Override
        public void onClick(@Nullable View view) {
            Message2 m = items.get(getAdapterPosition());

            // A visible badge on a row that is not downloading (the check mark when cached) sends
            // the click to openFile; any other row toggles the download.
            if (offlineIndicator.getVisibility() == View.VISIBLE && m.getSortKey() != Message2.Companion.getDownloading()) {
                getDataView().openFile(m);
            } else {
                // Trace: a downloading row shows the cloud badge but fails the first test on its
                // sort key, so it lands here and goes back to idle; an uncached row has its badge
                // GONE and is switched to downloading.
                if (m.getSortKey() == Message2.Companion.getDownloading()) {
                    m.setSortKey(Message2.Companion.getIdle());
                    updateMessage(m);
                    // The first cancel argument is true whenever the message status is anything
                    // other than done.
                    ExtensionsKt.uploadDownloadManager(itemView.getContext()).cancel(m.getStatus() != Message2.Companion.getDone(), m);
                } else {
                    m.setSortKey(Message2.Companion.getDownloading());
                    updateMessage(m);
                    ExtensionsKt.uploadDownloadManager(itemView.getContext()).download(m);
                }
            }
        }

        /**
         * Every view is set in both branches, so a recycled holder keeps nothing from its previous
         * row.
         */
        public final void bind(@NotNull Message2 m) {

            if (!StringsKt.isBlank(m.getAttachmentName()))
                nameText.setText(m.getAttachmentName());
            else
                nameText.setText(ViewUtilsKt.getLocalizedString(itemView.getContext(), R.string.unknown));

            iconView.setImageResource(FileIcons.INSTANCE.getIcon(m.getAttachmentName()));

            if (m.getSortKey() == Message2.Companion.getDownloading()) {
                descriptionText.setText(ViewUtilsKt.getLocalizedString(itemView.getContext(), R.string.downloading) + " (" + FileIcons.INSTANCE.formatSize(m.getProgress()) + " / " + FileIcons.INSTANCE.formatSize(m.getProgressMax()) + ")");
                progressBar.setVisibility(View.VISIBLE);
                // Max is set before progress because ProgressBar clamps progress to its current
                // max: setting a progress of 500 first, against an old max of 100, would leave it
                // stuck at 100.
                progressBar.setMax(m.getProgressMax());
                progressBar.setProgress(m.getProgress());
                offlineIndicator.setVisibility(View.VISIBLE);
                r.a(offlineIndicator, R.drawable.ic_cloud_download);
            } else {
                descriptionText.setText(FileIcons.INSTANCE.formatSize(m.getAttachmentSize()).toString() + ", " + DateFormatter.INSTANCE.formatDate(m.getDate()));
                // INVISIBLE rather than GONE keeps the bar's space, so idle and downloading rows
                // keep the same layout.
                progressBar.setVisibility(View.INVISIBLE);
                offlineIndicator.setVisibility(View.GONE);

                // A file that is not in the cache reads as length 0. The row counts as cached only
                // when this length exactly equals the attachment size, so a 300-byte partial file
                // against 1000 gets no check mark.
                long length = new File(itemView.getContext().getCacheDir(), m.getFileName()).length();
                Long attachmentSize = m.getAttachmentSize();

                // The null test must come first, because comparing the Long with a long unboxes it
                // and would throw on null.
                if (attachmentSize != null && length == attachmentSize) {
                    r.a(offlineIndicator, R.drawable.ic_check_circle);
                    offlineIndicator.setVisibility(View.VISIBLE);
                } else
                    offlineIndicator.setVisibility(View.GONE);
            }
        }

        /**
         * The ids come from ProgressRowLayout's companion, so this holder needs a view built by
         * that layout, as onCreateViewHolder provides.
         */
        public SharedFileViewHolder(@NotNull View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(ProgressRowLayout.Companion.getTitleId());
            nameText = (TextView) findViewById;
            findViewById = itemView.findViewById(ProgressRowLayout.Companion.getSubtitleId());
            descriptionText = (TextView) findViewById;
            findViewById = itemView.findViewById(ProgressRowLayout.Companion.getIconId());
            iconView = (AppCompatImageView) findViewById;
            findViewById = itemView.findViewById(ProgressRowLayout.Companion.getProgressId());
            progressBar = (ProgressBar) findViewById;
            findViewById = itemView.findViewById(ProgressRowLayout.Companion.getBadgeId());
            offlineIndicator = (AppCompatImageView) findViewById;

            itemView.setOnClickListener(this);
        }
    }
}
