// Stand-in for WebRTC's org.webrtc.DefaultVideoEncoderFactory, not the real library: names the encoders, encodes nothing.
package org.webrtc;

public class DefaultVideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
