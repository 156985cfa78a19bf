// Stand-in for WebRTC's org.webrtc.SdpObserver, not the real library: receives the outcome of SDP create and set calls.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
