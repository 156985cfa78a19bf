/*
 * Implements the WebRTC peer connection callbacks by writing each event and its argument to the
 * debug log under Pager's debug tracing tag, with a fixed prefix. Subclasses extend it and can
 * override single callbacks, and calling super keeps the log line. No state is kept, so the order
 * in which WebRTC calls these has no effect here.
 */
package org.pelsarix.messenger.network.observers;

import android.util.Log;

import org.pelsarix.messenger.application.Pager;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

public abstract class LoggingPeerConnectionObserver implements PeerConnection.Observer {


    /**
     * This is an instance constant, so every subclass logs with this same prefix rather than a
     * name of its own.
     */
    private final String TAG = "PeerConnectionObserver";


    @Override
    public void onAddStream(MediaStream stream) {
        Log.d(Pager.Companion.getDebugTracing(), TAG + ": onAddStream -> " + stream);
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        // Only the receiver is logged; the mediaStreams array is left out.
        Log.d(Pager.Companion.getDebugTracing(), TAG + ": onAddTrack -> " + rtpReceiver);
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        Log.d(Pager.Companion.getDebugTracing(), TAG + ": onDataChannel -> " + dataChannel);
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Log.d(Pager.Companion.getDebugTracing(), TAG + ": onIceCandidate -> " + iceCandidate);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        // Concatenating the array writes Java's default array text, a type code and a hash, not
        // the candidates themselves.
        Log.d(Pager.Companion.getDebugTracing(), TAG + ": onIceCandidatesRemoved -> " + candidates);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(Pager.Companion.getDebugTracing(), TAG + ": onIceConnectionChange -> " + iceConnectionState);
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
        // String.valueOf turns the flag into the text true or false.
        Log.d(Pager.Companion.getDebugTracing(), TAG + ": onIceConnectionReceivingChange -> " + String.valueOf(b));
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.d(Pager.Companion.getDebugTracing(), TAG + ": onIceGatheringChange -> " + iceGatheringState);
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
        Log.d(Pager.Companion.getDebugTracing(), TAG + ": onRemoveStream -> " + stream);
    }

    @Override
    public void onRenegotiationNeeded() {
        Log.d(Pager.Companion.getDebugTracing(), TAG + ": onRenegotiationNeeded");
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.d(Pager.Companion.getDebugTracing(), TAG + ": onSignalingChange -> " + signalingState);
    }

}
