/*
 * Turns event-bus events and player track messages into calls on a MusicPlayerView. Each
 * subscriber runs on the main thread. The fragment registers this presenter with the default
 * EventBus and unregisters it later, and MessageList, PlayEvent and Message2 events reach it
 * between those two calls. The view also calls updateProgress and refreshMessage directly.
 */
package org.pelsarix.messenger.ui.music.presenter;

import app.chat.model.Message2;
import org.pelsarix.messenger.network.model.MessageList;
import app.profile.event.PlayEvent;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.ui.music.view.MusicPlayerView;

public final class MusicPresenter {

    private MusicPlayerView view;

    public MusicPresenter(MusicPlayerView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final void updateProgress(Message2 message){
        Intrinsics.checkParameterIsNotNull(message,"m");
        // A zero maximum leaves the seek bar untouched, so a message without a known length never
        // resets it.
        if(message.getProgressMax() != 0) view.updateProgress(message.getProgress(),message.getProgressMax());
    }

    public final void refreshMessage(Message2 message){
        Intrinsics.checkParameterIsNotNull(message,"m");
       view.setAdapter(message);
       updateProgress(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessagesSend(MessageList message) {
        Intrinsics.checkParameterIsNotNull(message,"message");
        view.showTrack(message);
        // An empty list calls dismiss, which in the fragment shows the no-music text; otherwise
        // hideLoading hides that text.
        if (message.getMessages().isEmpty()) {
            view.dismiss();
        } else {
            view.hideLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPlayEvent(PlayEvent event) {
        Intrinsics.checkParameterIsNotNull(event,"event");
        // When the seek position reaches its maximum, the bar is set to 0 of 0, and the fragment
        // then shows 00:00 because progress equals max.
        if(event.getSeekCurrent() == event.getSeekMax()) view.updateProgress(0,0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSendMessage(Message2 message) {
        Intrinsics.checkParameterIsNotNull(message,"message");
        // Non-audio messages are ignored, and progress follows only while the sort key is the
        // playing state.
        if(message.getType() != Message2.COMPANION.typeAudio()) return;
        view.setAdapter(message);
        if(message.getSortKey() != Message2.COMPANION.stateDownloading() && message.getSortKey() == Message2.COMPANION.statePlaying()){
            updateProgress(message);
        }
    }
}
