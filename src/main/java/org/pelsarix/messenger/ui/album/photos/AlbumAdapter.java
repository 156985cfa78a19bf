/*
 * Shows a list of Photo objects as thumbnail cells in a RecyclerView and reports taps on them.
 * onCreateViewHolder builds each cell from AlbumItemUI. Each holder finds its image through
 * AlbumItemUI's shared id and binds it by reading the adapter's current list at its adapter
 * position, so the list, not the holder, decides which photo a cell shows. prependPhoto swaps in a
 * new list with one more photo at the front, and taps reach the optional OnPhotoClickListener.
 */
package org.pelsarix.messenger.ui.album.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.network.MediaUrls;
import org.pelsarix.messenger.ui.base.component.GlideHelper;

import uz.pager.network.core.media.Photo;

public final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.PhotoViewHolder> {
    /**
     * Only ever replaced as a whole in this class; item count and binding both read it, so it must
     * not be null.
     */
    private List<? extends Photo> photos;

    private OnPhotoClickListener listener;

    @Override
    public int getItemCount() {
        return photos.size();
    }


    public final List<Photo> getPhotos() {
        return (List<Photo>) photos;
    }

    public final OnPhotoClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        holder.bindPhoto();
    }

    /**
     * Copies the photo to index 0 and the old items after it in order, e.g. [a, b] plus c gives
     * [c, a, b]. It then refreshes every row, since every old position shifts by one.
     */
    public final void prependPhoto(Photo photo) {
        ArrayList photos = new ArrayList<>();
        photos.add(photo);
        Iterator<? extends Photo> iterator = this.photos.iterator();

        while(iterator.hasNext()) {
            Photo currentPhoto = iterator.next();
            photos.add(currentPhoto);
        }

        this.photos = CollectionsKt.emptyList();
        this.photos = CollectionsKt.toList((Iterable) photos);
        this.notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlbumItemUI itemUI = new AlbumItemUI();
        i_2.a companion = i_2.e;
        Context context = parent.getContext();
        // the last flag keeps its default value
        View view = itemUI.createView(i_2.a.a(companion, context, parent, false, 4, null));
        return new PhotoViewHolder(view);
    }

    public AlbumAdapter(List<? extends Photo> albumPhotosList, boolean singleClick) {
        super();

        this.photos = albumPhotosList;
    }

    public final void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        public final void bindPhoto() {
            // Reads from the adapter's list at the holder's current position; a photo whose
            // thumbnail is null starts no image request.
            String url = getPhotos().get(getAdapterPosition()).thumbnail;
            if (url != null)
                loadImage(String.valueOf(MediaUrls.UrlHelper.buildUrl(url)));
        }

        public final void loadImage(String url) {
            Context context = this.itemView.getContext();
            // Glide loads into the cell's image without a fade and crops it to fill, matching the
            // CENTER_CROP scale type set in AlbumItemUI.
            GlideHelper.getRequestManager(context)
                    .load(url)
                    .dontAnimate()
                    .centerCrop()
                    .into(this.imageView);
        }

        @Override
        public void onClick(View view) {
            OnPhotoClickListener onPhotoClickListener = AlbumAdapter.this.getListener();
            int position = this.getAdapterPosition();
            // The listener is optional, and a holder whose item was just removed or not yet laid
            // out reports NO_POSITION, so both cases skip the callback.
            if (onPhotoClickListener != null && position != RecyclerView.NO_POSITION) {
                onPhotoClickListener.onPhotoClick(position, getPhotos().get(position));
            }

        }

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // Every cell's image has the same id, and the lookup still finds this cell's own image
            // because findViewById searches only this itemView; the holder then handles that
            // image's clicks itself.
            View mainImage = itemView.findViewById(AlbumItemUI.companion.getIvMainId());
            this.imageView = (ImageView) mainImage;
            this.imageView.setOnClickListener(this);
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position, Photo photo);
    }
}
