package org.pelsarix.messenger.ui.chat.bubble;

/**
 * Screen actions a host can invoke: set the title or close.
 */
public interface ChatScreen {
    void setTitle(int resId);

    /**
     * Closes this screen.
     */
    void dismiss();
}
