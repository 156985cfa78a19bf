/*
 * Declares the callbacks a channel-creation screen uses to report name, visibility, privacy and
 * create taps.
 */
package org.pelsarix.messenger.ui.channel.create;

public interface CreateChannelListener {

    void setName(String name);

    void setPublic(boolean isPublic);

    void setPrivacy(int privacy);

    void onCreateClicked();
}
