// Stand-in for WebRTC's org.webrtc.AudioSource, not the real library: an audio source that captures nothing.
package org.webrtc;

public class AudioSource {
}
