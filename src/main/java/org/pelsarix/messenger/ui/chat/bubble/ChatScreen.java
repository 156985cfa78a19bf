package org.pelsarix.messenger.ui.chat.bubble;

/**
 * Screen actions a host can invoke: set the title or set up the back button.
 */
public interface ChatScreen {
    void setTitle(int resId);

    /**
     * Makes the title bar's control a back button that closes this screen.
     */
    void setUpBackButton();
}
