// Stand-in for WebRTC's org.webrtc.VideoTrack, not the real library: a track whose sinks get no frames here.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack {
    private final String id;
    private final List<VideoSink> sinks = new ArrayList<>();

    VideoTrack(String id) {
        this.id = id;
    }

    public void addSink(VideoSink sink) {
        // Keeps null and repeats, where WebRTC rejects null and skips a repeat.
        sinks.add(sink);
    }

    @Override
    public String toString() {
        return "VideoTrack[" + id + ", " + sinks.size() + " sinks]";
    }
}
