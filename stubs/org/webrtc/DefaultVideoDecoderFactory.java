// Stand-in for WebRTC's org.webrtc.DefaultVideoDecoderFactory, not the real library: names the decoders, decodes nothing.
package org.webrtc;

public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
    }
}
