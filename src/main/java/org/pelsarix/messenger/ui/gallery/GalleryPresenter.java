package org.pelsarix.messenger.ui.gallery;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.ProfilePhotoDeleteEvent;
import org.pelsarix.messenger.network.holders.ProfilePhotoUploadEvent;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.model.BoolArgs;
import org.pelsarix.messenger.network.model.LongArgs;
import org.pelsarix.messenger.ui.base.component.reveal.MenuItem;
import org.pelsarix.messenger.ui.gallery2.GalleryView;
import org.pelsarix.messenger.ui.gallery2.PhotoViewerFragment;

import uz.pager.network.core.api.UpdateChatPhotoRequest;
import uz.pager.network.core.photos.UpdateProfilePhotoRequest;

public final class GalleryPresenter {
    private GalleryView view;
    private long ownerId;
    private boolean channelAdmin;
    private ArrayList<String> photos;
    private int currentIndex;
    private ArrayList<String> photoIds;
    private boolean ownerPhotos;
    private boolean offlineFiles;
    private ArrayList<String> photoThumbnails;

    public GalleryPresenter(GalleryView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        this.view.setupToolbar();
        this.view.setTitle(R.string.gallery);
        this.view.showProgress();
        this.photos = new ArrayList<>();
        this.photoIds = new ArrayList<>();
        this.photoThumbnails = new ArrayList<>();
    }

    public final void restoreState(Bundle state) {
        if (state != null) {
            ownerId = state.getLong("id");
            ArrayList<String> photos = state.getStringArrayList("photos");
            if (photos == null) Intrinsics.throwNpe();
            this.photos = photos;
            ownerPhotos = state.getBoolean("isOwnerPhotos");
            currentIndex = state.getInt("current");
            channelAdmin = state.getBoolean("isChannelAdmin");
            ArrayList<String> photoIds = state.getStringArrayList("photosId");
            if (photoIds == null) Intrinsics.throwNpe();
            this.photoIds = photoIds;
            offlineFiles = state.getBoolean("isOfflineFiles");
            ArrayList<String> photoThumb = state.getStringArrayList("photoThumbnail");
            if (photoThumb == null) Intrinsics.throwNpe();
            photoThumbnails = photoThumb;
            view.setSubtitle((currentIndex + 1) + " / " + photos.size());
            view.showPhotos(currentIndex, photos, photoIds, offlineFiles);

            view.setOwnerControls(ownerPhotos, channelAdmin);
        }
    }

    public final void deleteOwnerPhoto(int position) {
        if (ownerPhotos) {
            UpdateProfilePhotoRequest profilePhotoRequest = UpdateProfilePhotoRequest.update(Long.parseLong(photoIds.get(position)));
            EventBus.getDefault().post(new ProfilePhotoUploadEvent(profilePhotoRequest));
        }
    }

    public final void onMenuItemSelected(MenuItem item, Activity activity) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        int id = item.getId();

        if (id == PhotoViewerFragment.Companion.getPrimaryMenuId()) {
            view.onPrimaryMenuAction();
        } else if (id == PhotoViewerFragment.Companion.getSecondaryMenuId()) {
            view.onSecondaryMenuAction();
            view.closeMenu();
        } else if (id == PhotoViewerFragment.Companion.getTertiaryMenuId()) {
            view.onTertiaryMenuAction();
            view.closeMenu();
        }
    }

    public final void deletePhoto(int position) {
        if (ownerPhotos) {
            UpdateProfilePhotoRequest profilePhotoRequest = UpdateProfilePhotoRequest.delete(Long.parseLong(photoIds.get(position)));
            profilePhotoRequest.thumbnail = photoThumbnails.get(position);
            EventBus.getDefault().post(new ProfilePhotoDeleteEvent(profilePhotoRequest));
        } else {
            UpdateChatPhotoRequest deletePhoto = UpdateChatPhotoRequest.delete(ownerId, Long.parseLong(photoIds.get(position)));
            EventBus.getDefault().post(new GroupPhotoUploadEvent(deletePhoto, false, 2, null));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetDeleteOwnerPhotosResponse(BoolArgs response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetDeletePhotosResponse(LongArgs response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
    }
}
