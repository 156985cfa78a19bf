/*
 * Sets up the message text size screen on the given ChatScreen, adding a back button before the
 * title.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.chat.bubble.ChatScreen;

public final class TextSizePresenter {
    private final ChatScreen view;
    public TextSizePresenter(ChatScreen view) {
        this.view = view;
    }

    public final void initView() {
        this.view.setUpBackButton();
        this.view.setTitle(R.string.message_text_size);
    }

}
