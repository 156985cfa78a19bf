/*
 * Lists shared music messages as menu-style rows, each with a title, a size-and-date or progress
 * line and a circular progress button. Messages sit in a SortedList built with
 * SharedMusicComparator and this adapter, and updateMessage feeds it both new and changed
 * messages. When a message is not downloading, bind fills the text and hands the button to
 * updateDownloadState. That method compares the cached file's length with the attachment size and
 * picks a drawable from the sort key. A click opens the file through SharedMediaDataView, or flips
 * the sort key between downloading and idle and starts or cancels the transfer.
 */
package org.pelsarix.messenger.ui.shared.media.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.DateFormatter;
import app.image.ExtensionsKt;
import app.image.FileIcons;
import app.image.ViewUtilsKt;
import app.chat.model.Message2;

import java.io.File;

import kotlin.text.StringsKt;

import org.jetbrains.anko.i_2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.CircleProgressView;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.media.SharedMediaDataView;
import org.pelsarix.messenger.ui.layouts.MenuItemLayout;

public final class SharedMusicAdapter extends RecyclerView.Adapter<SharedMusicAdapter.SharedMusicViewHolder> {

    public SharedMusicAdapter(@NotNull SharedMediaDataView view) {
        this.dataView = view;
    }

    /**
     * Created with this adapter at field initialisation; the count, the binding and the clicks all
     * read through it.
     */
    private SortedList<Message2> items = new SortedList<>(new SharedMusicComparator(), this);

    private SharedMediaDataView dataView;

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
    public void onBindViewHolder(@NotNull SharedMusicViewHolder holder, int i) {
        holder.bind(items.get(i));
    }

    @NotNull
    @Override
    public SharedMusicViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int i) {
        // The viewType argument is not read, so every row uses MenuItemLayout, whose ids the
        // holder constructor expects.
        View view = new MenuItemLayout().createView(i_2.e.a(parent.getContext(), parent, false));
        return new SharedMusicViewHolder(view);
    }

    public final class SharedMusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleText;
        private CircleProgressView progressView;
        private TextView infoText;

        @Override
        public void onClick(@Nullable View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the holder has no settled
            // position, such as during a pending update. Returning here keeps items.get from being
            // called with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Message2 m = items.get(getAdapterPosition());

            // The choice rests on the progress view's isInProgress, not on the sort key, so it
            // depends on the button state that the last bind left behind.
            if (progressView.isInProgress()) {
                getDataView().openFile(m);
            } else {
                if (m.getSortKey() == Message2.Companion.getDownloading()) {
                    m.setSortKey(Message2.Companion.getIdle());
                    updateMessage(m);
                    // The sort key is updated and pushed through updateMessage before the manager
                    // call; the cancel flag is true whenever the status is not done.
                    ExtensionsKt.uploadDownloadManager(itemView.getContext()).cancel(m.getStatus() != Message2.Companion.getDone(), m);
                } else {
                    m.setSortKey(Message2.Companion.getDownloading());
                    updateMessage(m);
                    ExtensionsKt.uploadDownloadManager(itemView.getContext()).download(m);
                }
            }
        }

        public final void bind(@NotNull Message2 m) {
            if (!StringsKt.isBlank(m.getAttachmentName()))
                titleText.setText(m.getAttachmentName());
            else
                titleText.setText(ViewUtilsKt.getLocalizedString(itemView.getContext(), R.string.unknown));

            // For contact messages, the sender's full name replaces the title set above.
            if (m.getType() == Message2.Companion.getTypeContact()) {
                titleText.setText(m.getSender().getFullName());
            }

            if (m.getSortKey() == Message2.Companion.getDownloading()) {
                infoText.setText(ViewUtilsKt.getLocalizedString(itemView.getContext(), R.string.downloading) + " (" + FileIcons.INSTANCE.formatSize(m.getProgress()) + " / " + FileIcons.INSTANCE.formatSize(m.getProgressMax()) + ")");
                CircleProgressView circleProgressView = progressView;
                if (circleProgressView != null) {
                    circleProgressView.setProgress(m.getProgress(), m.getProgressMax());
                }
                progressView.setVisibility(View.VISIBLE);
            } else {
                infoText.setText(FileIcons.INSTANCE.formatSize(m.getAttachmentSize()).toString() + ", " + DateFormatter.INSTANCE.formatDate(m.getDate()));
                // Resets the circle to zero of the message's max; updateDownloadState then
                // restores the stored progress only for a cached file.
                progressView.setProgress(0, m.getProgressMax());

                updateDownloadState(m);
            }
        }

        /**
         * bind reaches this only when the sort key is not downloading, so the downloading branch
         * below applies only when it is called directly with a downloading message.
         */
        public final void updateDownloadState(@NotNull Message2 m) {
            // A missing file reads as length 0. The row is cached only on an exact match with a
            // non-null attachment size, and the null test guards the Long unboxing.
            long length = new File(itemView.getContext().getCacheDir(), m.getFileName()).length();
            Long attachmentSize = m.getAttachmentSize();
            if (attachmentSize != null && length == attachmentSize) {
                CircleProgressView circleProgressView = progressView;
                if (circleProgressView != null) {
                    circleProgressView.setFileAvailableOffline(true);
                }
                CircleProgressView circleProgressView2 = progressView;
                if (circleProgressView2 != null) {
                    circleProgressView2.setProgress(m.getProgress(), m.getProgressMax());
                }
                // For a cached file the drawable follows the sort key: pause shows the pause icon,
                // play shows the play icon, and any other key marks the button offline-ready with
                // the play icon.
                if (m.getSortKey() == Message2.Companion.getPause()) {
                    CircleProgressView circleProgressView4 = progressView;
                    if (circleProgressView4 != null) {
                        circleProgressView4.setDrawable(R.drawable.ic_pause);
                    }
                } else if (m.getSortKey() == Message2.Companion.getPlay()) {
                    CircleProgressView circleProgressView5 = progressView;
                    if (circleProgressView5 != null) {
                        circleProgressView5.setDrawable(R.drawable.ic_play);
                    }
                } else {
                    CircleProgressView circleProgressView6 = progressView;
                    if (circleProgressView6 != null) {
                        circleProgressView6.setOfflineReady(R.drawable.ic_play);
                    }
                }
            } else {
                // For an uncached file, a downloading message gets its progress and the clear
                // icon; any other message is marked not available offline and gets the download
                // icon.
                if (m.getSortKey() == Message2.Companion.getDownloading()) {
                    CircleProgressView circleProgressView = progressView;
                    if (circleProgressView != null) {
                        circleProgressView.setProgress(m.getProgress(), m.getProgressMax());
                    }
                    circleProgressView = progressView;
                    if (circleProgressView != null) {
                        circleProgressView.setDrawable(R.drawable.ic_clear);
                    }
                } else {
                    CircleProgressView circleProgressView = progressView;
                    if (circleProgressView != null) {
                        circleProgressView.setFileAvailableOffline(false);
                    }
                    circleProgressView = progressView;
                    if (circleProgressView != null) {
                        circleProgressView.setDrawable(R.drawable.ic_download);
                    }
                }
            }
        }

        public SharedMusicViewHolder(@NotNull View itemView) {
            super(itemView);

            // The ids come from MenuItemLayout's companion, and its icon id must hold a
            // CircleProgressView, or the cast below throws.
            View findViewById = itemView.findViewById(MenuItemLayout.Companion.getTitleId());
            titleText = (TextView) findViewById;
            findViewById = itemView.findViewById(MenuItemLayout.Companion.getIconId());
            progressView = (CircleProgressView) findViewById;
            findViewById = itemView.findViewById(MenuItemLayout.Companion.getSubtitleId());
            infoText = (TextView) findViewById;

            itemView.setOnClickListener(this);
        }
    }
}
