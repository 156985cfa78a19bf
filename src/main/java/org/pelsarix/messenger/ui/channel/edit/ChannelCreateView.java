package org.pelsarix.messenger.ui.channel.edit;

import app.chat.model.Conversation;

/**
 * Screen contract for channel creation, implemented by the view and driven by its presenter.
 */
public interface ChannelCreateView {

    void close();

    void hideProgress();

    void setChannelType(Conversation conversation);

    void setLink(String link);

    /**
     * Shows a link together with a boolean state flag.
     */
    void setLinkWithState(String link, boolean state);

    void setLoading(boolean loading);

    void onCreateClicked();

    void showProgress();

    void setPublic(boolean isPublic);

    void showError(String message);

    void setTitle(int titleRes);

    /** The name and description as loaded, and the link's too-short note (the settings screen's own calls). */
    void showChannelInfo(String name, String description);

    void showMinimumLengthError();
}
