// Stand-in for WebRTC's org.webrtc.VideoFrame, not the real library: one video frame, none of which are made here.
package org.webrtc;

public class VideoFrame {
}
