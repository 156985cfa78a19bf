/*
 * Calls the album presenter makes on its screen; setTitle receives a string resource id, since the
 * presenter passes R.string.album.
 */
package org.pelsarix.messenger.ui.album.photos;

import java.util.List;

import uz.pager.network.core.media.Photo;

public interface AlbumView {
    void showPhotos(List<? extends Photo> photos);

    void showEmpty();

    void showLoading();

    void addPhoto(Photo photo);

    void hideSpinner();

    void finishAddingPhoto();

    void setTitle(int title);
}
