// Stand-in for WebRTC's org.webrtc.EglBase, not the real library: a rendering context with no GL behind it.
package org.webrtc;

public class EglBase {
    /** The context that encoders, decoders and renderers share. */
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
