/*
 * Loads an album's photos for either a group chat or an account and pushes them to an AlbumView.
 * Requests go out as a GroupPhotoUploadEvent on the default EventBus. Replies arrive on the main
 * thread at the subscriber methods, which the bus calls only while this object is registered with
 * it. The loaded flag is shared by both reply handlers and lets only the first photo list through.
 */
package org.pelsarix.messenger.ui.album.presenter;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.model.PhotoWrapper;
import org.pelsarix.messenger.ui.album.photos.AlbumView;

import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api.ChatPhotos;
import uz.pager.network.core.api.GetChatPhotosRequest;
import uz.pager.network.core.media.Photo;
import uz.pager.network.core.photos.GetAccountPhotosRequest;
import uz.pager.network.core.photos.PhotosResponse;

public final class AlbumPresenter {
    private AlbumView view;
    private boolean loaded;

    public AlbumPresenter(AlbumView view) {
        this.view = view;
        view.setTitle(R.string.album);
        view.showLoading();
    }

    public final void requestPhoto(long oid, boolean isGroup) {
        StreamObject request;
        if (isGroup) {
            request = GetChatPhotosRequest.create(oid);
        } else {
            // Account requests take an int, so a long id outside the int range keeps only its low
            // 32 bits.
            request = new GetAccountPhotosRequest((int) oid);
        }
        // the second constructor argument keeps its default value
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAddProfilePhoto(PhotoWrapper response) {
        // Not gated by loaded, so an uploaded photo is passed on whether or not a list has been
        // shown.
        view.addPhoto(response.getPhoto());
        view.finishAddingPhoto();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetConversationPhotos(ChatPhotos response) {
        if (loaded) {
            return;
        }
        List<Photo> photos;
        photos = response.photos;
        if (photos != null) {
            // An empty list is still passed on before showEmpty. A null list leaves the view as it
            // was but still sets loaded, so later replies are ignored.
            view.showPhotos(CollectionsKt.toList(CollectionsKt.toList((Iterable) photos)));
            if (photos.isEmpty()) {
                view.showEmpty();
            }
        }
        loaded = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetProfilePhotos(PhotosResponse response) {
        if (loaded) {
            return;
        }
        List<Photo> photos;
        photos = response.photos;
        if (photos != null) {
            view.showPhotos(CollectionsKt.toList(CollectionsKt.toList((Iterable) photos)));
            if (photos.isEmpty()) {
                view.showEmpty();
            }
        }
        loaded = true;
    }

    public final void setLoading(boolean loading) {
        // Only the false case has an effect; true leaves the view unchanged.
        if (!loading) {
            view.hideSpinner();
        }
    }
}
