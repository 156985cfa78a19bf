// Stand-in for WebRTC's org.webrtc.MediaStream, not the real library: holds its audio and video tracks.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    public boolean addTrack(AudioTrack track) {
        // Always adds here, where WebRTC keeps the track only if the native stream takes it.
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    @Override
    public String toString() {
        return "MediaStream[" + id + ", " + audioTracks.size() + " audio, " + videoTracks.size() + " video]";
    }
}
