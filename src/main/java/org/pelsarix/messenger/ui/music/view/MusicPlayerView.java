/*
 * Declares the operations a music player screen exposes: closing, adding and showing tracks,
 * binding a message, hiding loading and reporting playback progress.
 */
package org.pelsarix.messenger.ui.music.view;

import app.chat.model.Message2;
import org.pelsarix.messenger.network.model.MessageList;

public interface MusicPlayerView {
    void dismiss();

    void addTrackView(Message2 message);

    void hideLoading();

    void setAdapter(Message2 message);

    void updateProgress(int progress, int duration);

    void showTrack(MessageList messageList);
}
