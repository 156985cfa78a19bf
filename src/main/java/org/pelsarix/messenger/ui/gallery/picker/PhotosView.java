/*
 * Lets a presenter set the screen title from a string resource id.
 */
package org.pelsarix.messenger.ui.gallery.picker;

public interface PhotosView {
    void setTitle(int titleRes);
}
