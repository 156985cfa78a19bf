/*
 * Static helpers that drive a CallController's audio players. initPlayers creates the ringtone
 * player, set to restart each time it finishes, and the end-call player from bundled sounds.
 * playWaiting and stopWaiting start and stop that ringtone player, while playRinging builds a
 * fresh looping ringback player on the default system ringtone and stopRinging stops, releases and
 * clears it. Each helper reads and writes players through the controller's getters and setters and
 * uses the view's Activity as the Context. The playback helpers catch exceptions instead of
 * throwing them.
 */
package org.pelsarix.messenger.ui.call.screen;

import android.media.MediaPlayer;
import android.media.RingtoneManager;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.call.presenter.CallController;

public final class CallAudioKt {

    /**
     * MediaPlayer.create returns null when it cannot load the sound, hence the null check before
     * wiring the completion listener.
     */
    public static final void initPlayers(CallController callController) {
        Intrinsics.checkParameterIsNotNull(callController, "$this$initPlayers");
        callController.setRingtonePlayer(MediaPlayer.create(callController.getView().getActivity(), R.raw.phone_calling));
        MediaPlayer ringtonePlayer = callController.getRingtonePlayer();
        if (ringtonePlayer != null)
            ringtonePlayer.setOnCompletionListener(RestartOnCompletion.INSTANCE);
        callController.setEndCallPlayer(MediaPlayer.create(callController.getView().getActivity(), R.raw.phone_busy));
    }

    public static final void playRinging(CallController callController) {
        Intrinsics.checkParameterIsNotNull(callController, "$this$playRinging");
        // Each call replaces the controller's ringback player with a new one; stopRinging is what
        // releases it.
        callController.setRingbackPlayer(new MediaPlayer());
        MediaPlayer ringbackPlayer = callController.getRingbackPlayer();
        if (ringbackPlayer != null) {
            ringbackPlayer.setOnPreparedListener(StartOnPrepared.INSTANCE);
        }
        MediaPlayer ringbackPlayer2 = callController.getRingbackPlayer();
        if (ringbackPlayer2 != null) {
            ringbackPlayer2.setLooping(true);
        }
        MediaPlayer ringbackPlayer3 = callController.getRingbackPlayer();
        if (ringbackPlayer3 != null) {
            ringbackPlayer3.setAudioStreamType(2);
        }
        try {
            MediaPlayer ringbackPlayer4 = callController.getRingbackPlayer();
            if (ringbackPlayer4 != null) {
                ringbackPlayer4.setDataSource(callController.getView().getActivity(), RingtoneManager.getDefaultUri(1));
            }
            MediaPlayer ringbackPlayer5 = callController.getRingbackPlayer();
            if (ringbackPlayer5 != null) {
                // Asynchronous preparation returns at once. StartOnPrepared begins playback when
                // the source is ready, and looping keeps it going until stopRinging.
                ringbackPlayer5.prepareAsync();
            }
        } catch (Exception e) {
            // If setting the source or preparing throws, the player is released.
            if (callController.getRingbackPlayer() != null) {
                MediaPlayer ringbackPlayer6 = callController.getRingbackPlayer();
                if (ringbackPlayer6 != null) {
                    ringbackPlayer6.release();
                }
                callController.getRingbackPlayer();
            }
        }
    }

    public static final void playWaiting(CallController callController) {
        Intrinsics.checkParameterIsNotNull(callController, "$this$playWaiting");
        try {
            MediaPlayer ringtonePlayer = callController.getRingtonePlayer();
            if (ringtonePlayer != null)
                ringtonePlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void stopRinging(CallController callController) {
        Intrinsics.checkParameterIsNotNull(callController, "$this$stopRinging");
        try {
            MediaPlayer ringbackPlayer = callController.getRingbackPlayer();
            if (ringbackPlayer != null) {
                ringbackPlayer.stop();
            }
            MediaPlayer ringbackPlayer2 = callController.getRingbackPlayer();
            if (ringbackPlayer2 != null) {
                ringbackPlayer2.release();
            }
            // Clearing the reference lets a later playRinging start from a fresh player.
            callController.setRingbackPlayer(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void stopWaiting(CallController callController) {
        Intrinsics.checkParameterIsNotNull(callController, "$this$stopWaiting");
        try {
            MediaPlayer ringtonePlayer = callController.getRingtonePlayer();
            // Only stops the ringtone player. Unlike stopRinging, it neither releases nor clears
            // it, so the player stays on the controller.
            if (ringtonePlayer != null)
                ringtonePlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
