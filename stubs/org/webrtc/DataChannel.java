// Stand-in for WebRTC's org.webrtc.DataChannel, not the real library: a data channel type that is never opened here.
package org.webrtc;

public class DataChannel {
}
