package org.pelsarix.messenger.ui.music.view;

import app.chat.common.model.Message;
import app.chat.model.MessageList;

public interface MusicPlayerView {
    void dismiss();

    void addTrackView(MessageList messageList);

    void hideLoading(Message message);

    void setAdapter(Message message);

    void updateProgress(int progress, int duration);

    void showTrack();
}
