// Stand-in for WebRTC's org.webrtc.AudioTrack, not the real library: a track that plays no audio.
package org.webrtc;

public class AudioTrack {
    private final String id;
    private boolean enabled = true;

    AudioTrack(String id) {
        this.id = id;
    }

    /**
     * Always true here, where WebRTC returns what the native track reports.
     */
    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return true;
    }

    @Override
    public String toString() {
        return "AudioTrack[" + id + (enabled ? "" : ", disabled") + "]";
    }
}
