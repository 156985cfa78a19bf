/*
 * Prepares the chat background screen by calling finish() on the BackgroundView, then setting its
 * title.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.chatbackground.BackgroundView;

public final class ChatBackgroundPresenter {
    private final BackgroundView view;

    public ChatBackgroundPresenter(BackgroundView view) {
        this.view = view;
    }

    public final void initView() {
        this.view.finish();
        this.view.setTitle(R.string.chat_background);
    }
}
