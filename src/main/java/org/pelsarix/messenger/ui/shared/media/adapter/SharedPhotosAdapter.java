/*
 * Shows shared photo and video messages as thumbnails in a RecyclerView. Messages sit in a
 * SortedList built with SharedPhotosComparator and this adapter, and updateMessage and addMessage
 * both feed it. bind sizes and shows a preview decoded from the message's base64 blur.
 * updateDownloadState then checks whether the cache holds the whole file. A cached photo is loaded
 * from that file through GlideHelper with the blur as placeholder; otherwise a circular button
 * shows download, clear, pause or play. A click opens the file through SharedMediaDataView, or
 * flips the sort key between downloading and idle and starts or cancels the transfer.
 */
package org.pelsarix.messenger.ui.shared.media.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.BitmapUtil;
import app.image.ExtensionsKt;
import app.image.FileIcons;
import app.chat.model.Message2;

import java.io.File;

import kotlin.text.StringsKt;

import org.jetbrains.anko.i_2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.CircleProgressView;
import org.pelsarix.messenger.ui.base.component.GlideHelper;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.media.SharedMediaDataView;
import org.pelsarix.messenger.ui.layouts.MediaThumbnailLayout;

public final class SharedPhotosAdapter extends RecyclerView.Adapter<SharedPhotosAdapter.SharedPhotosViewHolder> {

    public SharedPhotosAdapter(@NotNull SharedMediaDataView view) {
        this.dataView = view;
    }

    private SortedList<Message2> items = new SortedList<>(new SharedPhotosComparator(), this);

    private SharedMediaDataView dataView;

    public final void updateMessage(@NotNull Message2 message) {
        items.add(message);
    }

    /** MediaListFragment's name for updateMessage. */
    public final void addMessage(@NotNull Message2 message) {
        updateMessage(message);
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
    public void onBindViewHolder(@NotNull SharedPhotosAdapter.SharedPhotosViewHolder holder, int i) {
        holder.bind(items.get(i));
    }

    @NotNull
    @Override
    public SharedPhotosAdapter.SharedPhotosViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int i) {
        // The viewType argument is not read, so photos and videos alike are built from
        // MediaThumbnailLayout.
        View view = new MediaThumbnailLayout().createView(i_2.e.a(parent.getContext(), parent, false));
        return new SharedPhotosAdapter.SharedPhotosViewHolder(view);
    }

    @Override
    public int getItemViewType(int i) {
        // The message type, cast to int, is used as the view type, so RecyclerView keeps separate
        // recycling pools per type even though each one gets the same layout.
        return (int) items.get(i).getType();
    }

    public final class SharedPhotosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView previewImage;
        private CircleProgressView progressView;
        private TextView infoText;

        /**
         * Does nothing when either argument is null, so the view keeps whatever image and height
         * it already had.
         */
        public final void showPreview(Bitmap iconBmp, ImageView imageView) {
            if (imageView != null) {
                if (iconBmp != null) {
                    ViewGroup.LayoutParams layoutParam = imageView.getLayoutParams();
                    // scales the height so the preview keeps its aspect ratio at 200dp width
                    layoutParam.height = (int) ((float) iconBmp.getHeight() * ExtensionsKt.dpToPx(200.0f, imageView.getResources()) / (float) iconBmp.getWidth());
                    imageView.setLayoutParams(layoutParam);
                    imageView.setImageBitmap(iconBmp);
                }
            }
        }

        public final void bind(@NotNull Message2 m) {
            if (m.getAttachmentBlur() != null) {
                // A blank blur string clears the preview and hides the button without decoding
                // anything.
                if (!(m.getAttachmentBlur() == null || StringsKt.isBlank(m.getAttachmentBlur()))) {
                    showPreview(BitmapUtil.INSTANCE.fromBase64(m.getAttachmentBlur()), previewImage);

                    // The download state is refreshed only for rows with a usable blur; rows
                    // without one keep the button hidden.
                    updateDownloadState(m);
                } else {
                    previewImage.setImageDrawable(null);
                    progressView.setVisibility(View.GONE);
                    progressView.setFileAvailableOffline(false);
                }

                // Only videos show the info line with duration and file size. Other types use
                // INVISIBLE, so the text's space stays in the layout.
                if (m.getType() == Message2.Companion.getTypeVideo()) {
                    infoText.setVisibility(View.VISIBLE);
                    infoText.setText(FileIcons.INSTANCE.formatDuration(String.valueOf(m.getAttachmentLength())) + ", " + FileIcons.INSTANCE.formatFileSize(String.valueOf(m.getAttachmentSize())));
                } else {
                    infoText.setVisibility(View.INVISIBLE);
                }
            } else {
                // With no blur at all, all three views are reset, so a recycled holder shows no
                // leftover image or text.
                previewImage.setImageDrawable(null);
                progressView.setVisibility(View.GONE);
                progressView.setFileAvailableOffline(false);
                infoText.setVisibility(View.INVISIBLE);
            }
        }

        public final void updateDownloadState(@NotNull Message2 m) {

            // The same File is used for the length test and later for the Glide load. A missing
            // file reads as length 0 and counts as uncached unless it exactly matches the
            // attachment size.
            File file = new File(itemView.getContext().getCacheDir(), m.getFileName());
            long length = file.length();
            Long attachmentSize = m.getAttachmentSize();

            if (attachmentSize != null && length == attachmentSize) {
                progressView.setVisibility(View.VISIBLE);
                CircleProgressView circleProgressView = progressView;
                if (circleProgressView != null) {
                    circleProgressView.setFileAvailableOffline(true);
                }
                CircleProgressView circleProgressView2 = progressView;
                if (circleProgressView2 != null) {
                    circleProgressView2.setProgress(m.getProgress(), m.getProgressMax());
                }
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
                    // Only photos load the cached file into the preview; a cached video with any
                    // other sort key keeps its blur preview. In both cases the button is hidden
                    // afterwards.
                    if (m.getType() == Message2.Companion.getTypePhoto()) {

                        Drawable drawable = null;
                        // The blur is decoded again for use as the placeholder. If decoding
                        // returns null, the placeholder passed to Glide is null.
                        Bitmap bmp = BitmapUtil.INSTANCE.fromBase64(m.getAttachmentBlur());

                        if (bmp != null)
                            drawable = ExtensionsKt.bitmapToDrawable(bmp, itemView.getResources());

                        // dontAnimate makes the loaded file replace the placeholder without a
                        // transition.
                        GlideHelper.with(itemView.getContext()).load(file).dontAnimate().placeholder(drawable).into(previewImage);
                    }

                    progressView.setVisibility(View.GONE);
                }
            } else {
                // An uncached file always shows the button, either as a cancelable progress circle
                // or as a download prompt.
                progressView.setVisibility(View.VISIBLE);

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

        @Override
        public void onClick(@Nullable View view) {
            // The position is read when the click happens, so the message is whichever one
            // currently sits at this holder's adapter position.
            Message2 m = items.get(getAdapterPosition());

            // The choice follows the button's isInProgress state from the last bind. Otherwise the
            // sort key is flipped and pushed through updateMessage before the download manager is
            // called; cancel gets true whenever the status is not done.
            if (progressView.isInProgress()) {
                getDataView().openFile(m);
            } else {
                if (m.getSortKey() == Message2.Companion.getDownloading()) {
                    m.setSortKey(Message2.Companion.getIdle());
                    updateMessage(m);
                    ExtensionsKt.uploadDownloadManager(itemView.getContext()).cancel(m.getStatus() != Message2.Companion.getDone(), m);
                } else {
                    m.setSortKey(Message2.Companion.getDownloading());
                    updateMessage(m);
                    ExtensionsKt.uploadDownloadManager(itemView.getContext()).download(m);
                }
            }
        }

        public SharedPhotosViewHolder(@NotNull View itemView) {
            super(itemView);

            // The ids come from MediaThumbnailLayout's companion, and its button id must hold a
            // CircleProgressView, or the cast below throws.
            View findViewById = itemView.findViewById(MediaThumbnailLayout.Companion.getImageId());
            previewImage = (ImageView) findViewById;
            findViewById = itemView.findViewById(MediaThumbnailLayout.Companion.getButtonId());
            progressView = (CircleProgressView) findViewById;
            findViewById = itemView.findViewById(MediaThumbnailLayout.Companion.getInfoId());
            infoText = (TextView) findViewById;

            itemView.setOnClickListener(this);
        }
    }
}
