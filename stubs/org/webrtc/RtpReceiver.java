// Stand-in for WebRTC's org.webrtc.RtpReceiver, not the real library: a receiver type that no track arrives on here.
package org.webrtc;

public class RtpReceiver {
}
