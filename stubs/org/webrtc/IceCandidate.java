// Stand-in for WebRTC's org.webrtc.IceCandidate, not the real library: one ICE candidate as the peers exchange it.
package org.webrtc;

/** The app sends and reads these fields as JSON (Gson), so their names are the wire format. */
public class IceCandidate {
    public String sdpMid;
    public int sdpMLineIndex;
    public String sdp;

    @Override
    public String toString() {
        // WebRTC also appends the server URL and the adapter type.
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }
}
