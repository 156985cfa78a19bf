/*
 * Shared prepared listener that starts playback once the asynchronous preparation in playRinging
 * finishes.
 */
package org.pelsarix.messenger.ui.call.screen;

import android.media.MediaPlayer;

final class StartOnPrepared implements MediaPlayer.OnPreparedListener {
    public static final StartOnPrepared INSTANCE = new StartOnPrepared();

    StartOnPrepared() {
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
