/*
 * Shared completion listener that restarts the finished player, so the ringtone player from
 * initPlayers keeps repeating until stopped.
 */
package org.pelsarix.messenger.ui.call.screen;

import android.media.MediaPlayer;

final class RestartOnCompletion implements MediaPlayer.OnCompletionListener {
    public static final RestartOnCompletion INSTANCE = new RestartOnCompletion();

    RestartOnCompletion() {
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
