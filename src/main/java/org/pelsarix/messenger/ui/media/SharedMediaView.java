/*
 * Lets a presenter set up a screen's toolbar and title.
 */
package org.pelsarix.messenger.ui.media;

public interface SharedMediaView {
    void initToolbar();

    void setTitle(int resId);
}
