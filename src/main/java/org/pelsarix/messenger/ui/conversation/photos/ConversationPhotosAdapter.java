package org.pelsarix.messenger.ui.conversation.photos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.anko.AnkoContext;
import org.pelsarix.messenger.network.MediaUrls;
import org.pelsarix.messenger.ui.base.component.GlideHelper;

import uz.pager.network.core.media.Photo;

/**
 * Shows a list of photos. It keeps the list reference it was given, so item count and binding
 * always read that list's current contents.
 */
public final class ConversationPhotosAdapter extends RecyclerView.Adapter<ConversationPhotosAdapter.PhotoViewHolder> {
    private List<? extends Photo> photos;
    private PhotoClickListener listener;

    public ConversationPhotosAdapter(List<? extends Photo> list) {
        this.photos = list;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Unchecked cast of the same list passed to the constructor; reading Photo elements from it is
     * what callers rely on.
     */
    public final List<Photo> getPhotos() {
        return (List<Photo>) photos;
    }

    public final PhotoClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(ConversationPhotosAdapter.PhotoViewHolder photoViewHolder, int position) {
        photoViewHolder.bind(photos.get(position));
    }

    public final void setListener(PhotoClickListener photoClickListener) {
        this.listener = photoClickListener;
    }

    @Override
    public ConversationPhotosAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item view comes from ConversationPhotoItemUI, whatever the viewType.
        View view = (new ConversationPhotoItemUI()).createView(AnkoContext.Companion.create(parent.getContext(), parent, false));
        return new ConversationPhotosAdapter.PhotoViewHolder(view);
    }

    public interface PhotoClickListener {
        void onPhotoClick(int position, Photo photo);
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        /**
         * A photo with a null thumbnail starts no load, so the image view keeps whatever it
         * already shows.
         */
        public final void bind(Photo photo) {
            String thumbnail = photo.thumbnail;
            if (thumbnail != null) {
                this.loadImage(String.valueOf(MediaUrls.UrlHelper.getUrl(thumbnail)));
            }
        }

        @Override
        public void onClick(View view) {
            // Read once into a local so the null check and the call see the same listener.
            PhotoClickListener photoClickListener = listener;
            if (photoClickListener != null) {
                // The position and the photo come from the same index, so the listener always gets
                // a matching pair.
                photoClickListener.onPhotoClick(getAdapterPosition(), (Photo) ConversationPhotosAdapter.this.getPhotos().get(getAdapterPosition()));
            }
        }

        public final void loadImage(String url) {
            GlideHelper.getRequestManager(itemView.getContext()).load(url).dontAnimate().centerCrop().into(this.imageView);
        }


        public PhotoViewHolder(View view) {
            super(view);
            // Depends on ConversationPhotoItemUI giving the image view this id. If the two drift
            // apart, imageView is null and the next line throws.
            this.imageView = (ImageView) view.findViewById(ConversationPhotoItemUI.Companion.getIvId());
            // Only the image view takes clicks, not the whole item view.
            this.imageView.setOnClickListener(this);
        }

    }
}
