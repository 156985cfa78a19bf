/*
 * Contract for a gallery screen: show background images and set a title.
 */
package org.pelsarix.messenger.ui.chatbackground;

import java.util.List;

import uz.pager.network.core.media.BackgroundImage;

public interface GalleryView {
    void showItems(List<? extends BackgroundImage> list);

    void setTitle(int i);
}
