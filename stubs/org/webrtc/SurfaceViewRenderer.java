// Stand-in for WebRTC's org.webrtc.SurfaceViewRenderer, not the real library: a SurfaceView that draws no video frames.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, Object rendererEvents) {
    }

    public void setMirror(boolean mirror) {
    }

    public void release() {
    }

    /** Frames are not drawn: this stand-in has no video renderer. */
    @Override
    public void onFrame(VideoFrame frame) {
    }
}
