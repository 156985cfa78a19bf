// Stand-in for WebRTC's org.webrtc.CameraVideoCapturer, not the real library: a capturer backed by a camera.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
}
