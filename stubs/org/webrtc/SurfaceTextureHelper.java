// Stand-in for WebRTC's org.webrtc.SurfaceTextureHelper, not the real library: the texture that a capturer would draw into.
package org.webrtc;

public class SurfaceTextureHelper {
    private SurfaceTextureHelper() {
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void dispose() {
    }
}
