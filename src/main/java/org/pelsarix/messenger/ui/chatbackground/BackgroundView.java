/*
 * Contract for a background screen: close itself and show a title.
 */
package org.pelsarix.messenger.ui.chatbackground;

public interface BackgroundView {
        void finish();
        void   setTitle(int titleRes);
}
