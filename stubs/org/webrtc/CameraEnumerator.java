// Stand-in for WebRTC's org.webrtc.CameraEnumerator, not the real library: lists the cameras that a capturer can use.
package org.webrtc;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, Object eventsHandler);
}
