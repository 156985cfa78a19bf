// Stand-in for WebRTC's org.webrtc.MediaConstraints, not the real library: an empty set of constraints.
package org.webrtc;

public class MediaConstraints {
}
