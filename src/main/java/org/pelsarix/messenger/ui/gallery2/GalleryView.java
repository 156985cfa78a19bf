package org.pelsarix.messenger.ui.gallery2;

import java.util.ArrayList;

public interface GalleryView {
    void setupToolbar();

    void closeMenu();

    void onPrimaryMenuAction();

    void onSecondaryMenuAction();

    void onTertiaryMenuAction();

    void showProgress();

    void showPhotos(int currentIndex, ArrayList<String> photos, ArrayList<String> photoIds, boolean isOfflineFiles);

    void setSubtitle(String value);
    void setOwnerControls(boolean isOwnerPhotos, boolean isChannelAdmin);

    void setTitle(int resourceId);
}
