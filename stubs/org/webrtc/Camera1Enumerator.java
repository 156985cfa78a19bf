// Stand-in for WebRTC's org.webrtc.Camera1Enumerator, not the real library: this host has no camera, so it lists none.
package org.webrtc;

public class Camera1Enumerator implements CameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        return new String[0];
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        // False for any name, where WebRTC throws for a camera it does not know.
        return false;
    }

    /** Returns null, as for a device name that no camera has. */
    @Override
    public CameraVideoCapturer createCapturer(String deviceName, Object eventsHandler) {
        return null;
    }
}
