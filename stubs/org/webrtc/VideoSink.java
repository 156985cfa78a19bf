// Stand-in for WebRTC's org.webrtc.VideoSink, not the real library: receives video frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
