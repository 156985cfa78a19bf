/*
 * Contract between the call controller and the screen. It exposes platform services (Activity,
 * AudioManager, Vibrator, sensor and SensorManager), takes video frames to render, and receives UI
 * state changes such as ringing, waiting, connected, reconnecting and finished.
 */
package org.pelsarix.messenger.ui.call.screen;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Vibrator;

import org.webrtc.EglBase;
import org.webrtc.VideoFrame;

public interface CallView {

    /**
     * CallAudioKt uses this Activity as the Context for loading sounds and resolving the default
     * ringtone.
     */
    Activity getActivity();

    AudioManager getAudioManager();

    void hangUp();

    void hideCallControls();

    void initVideo(EglBase.Context context);

    void onCallConnected();

    void renderLocalFrame(VideoFrame videoFrame);

    void renderRemoteFrame(VideoFrame videoFrame);

    void setPeerName(String str);

    void setSpeakerphone(boolean z);

    void resetVideo();

    void setVideoEnabled(boolean z);

    void setMicrophoneMute(boolean z);

    void showCall();

    void showCallControls();

    void showCallInfo(String str, int i, boolean z, boolean z2);

    void showDuration(int i);

    void showError(String str);

    void showStatus(String str);

    void showWaiting();

    void showRinging();

    void stopCall();

    void showReconnecting();

    void finishCall();

    Vibrator getVibrator();

    Sensor getSensor();

    SensorManager getSensorManager();

}
