// Stand-in for WebRTC's org.webrtc.CapturerObserver, not the real library: receives a capturer's start, stop and frames.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
