/*
 * Shows a list of profile photos in a RecyclerView and reports taps on them. onCreateViewHolder
 * builds each row through ProfilePhotoItemUi. PhotoViewHolder finds the ImageView by that class's
 * id and becomes its click listener. onBindViewHolder has the holder load the thumbnail for its
 * current position through GlideHelper. Taps are forwarded, with position and photo, to the
 * optional OnPhotoClickListener given to setListener.
 */
package org.pelsarix.messenger.ui.profile.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.network.MediaUrls;
import org.pelsarix.messenger.ui.base.component.GlideHelper;

import uz.pager.network.core.media.Photo;

public final class ProfilePhotosAdapter extends RecyclerView.Adapter<ProfilePhotosAdapter.PhotoViewHolder> {
    private OnPhotoClickListener listener;
    /**
     * Kept as the reference passed in, not copied, so getItemCount and binding see the caller's
     * list as it stands at that moment.
     */
    private List<? extends Photo> profilePhotos;

    public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView photoView;

        public final void bindPhoto() {
            // The position comes from getAdapterPosition() at bind time, so the row shows whatever photo sits at
            // that index in the list now.
            String thumbnail = ((Photo) getPhotos().get(getAdapterPosition())).thumbnail;
            // A photo without a thumbnail makes no load request.
            if (thumbnail != null) {
                loadUrl(String.valueOf(MediaUrls.UrlHelper.toFullUrl(thumbnail)));
            }
        }

        public final void loadUrl(String url) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull((Object) itemView, "itemView");
            // The relative thumbnail path has already been expanded by MediaUrls. Glide then loads
            // it with animation turned off and center-cropped to the ImageView's bounds.
            GlideHelper.with(itemView.getContext()).load(url).dontAnimate().centerCrop().into(this.photoView);
        }

        public PhotoViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View findViewById = view.findViewById(ProfilePhotoItemUi.Companion.getIvId());
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(ProfilePhotoItemUI.ivId)");
            this.photoView = (ImageView) findViewById;
            this.photoView.setOnClickListener(this);
        }

        public void onClick(View view) {
            OnPhotoClickListener listener = ProfilePhotosAdapter.this.getListener();
            // getAdapterPosition() returns -1 (RecyclerView.NO_POSITION) while the holder has no
            // live position. The tap is then dropped, just as it is when no listener is set.
            if (listener != null && getAdapterPosition() != -1) {
                listener.onItemClick(getAdapterPosition(), (Photo) ProfilePhotosAdapter.this.getPhotos().get(getAdapterPosition()));
            }
        }
    }

    public static interface OnPhotoClickListener {
        void onItemClick(int i, Photo photo);
    }

    public ProfilePhotosAdapter(List<? extends Photo> list, boolean flag) {
        // Intrinsics throws when the list is null.
        Intrinsics.checkParameterIsNotNull(list, "profilePhotosList");
        this.profilePhotos = list;
    }

    @Override
    public int getItemCount() {
        return this.profilePhotos.size();
    }

    public final OnPhotoClickListener getListener() {
        return this.listener;
    }

    @SuppressWarnings("unchecked")
    public final List<Photo> getPhotos() {
        // The unchecked cast only widens the static element type. The same list object is
        // returned, and the shown callers only read from it.
        return (List<Photo>) this.profilePhotos;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(photoViewHolder, "holder");
        photoViewHolder.bindPhoto();
    }

    public final void setListener(OnPhotoClickListener onPhotoClickListener) {
        this.listener = onPhotoClickListener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        ProfilePhotoItemUi profilePhotoItemUi = new ProfilePhotoItemUi();
        i_2.a companion = i_2.e;
        Context context = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "parent.context");
        // The row is built against the parent's context with the parent handed to the builder. The
        // click listener is wired once in the new holder rather than on every bind.
        View view = profilePhotoItemUi.createView(i_2.a.a(companion, context, viewGroup, false, 4, null));
        return new PhotoViewHolder(view);
    }
}
