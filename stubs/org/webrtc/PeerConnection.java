// Stand-in for WebRTC's org.webrtc.PeerConnection, not the real library: negotiates SDP for a session with no media, gathers no ICE candidates and reports itself connected once it holds both descriptions.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no media engine and no network here: the offer and answer it creates describe a session
 * without media, and the observer never hears of candidates or streams. SDP callbacks run at once on
 * the calling thread. Once it holds a local and a remote description the link counts as up: the
 * observer hears CONNECTED on the link's own thread, as from a real connection; close() reports CLOSED.
 */
public class PeerConnection {
    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum IceConnectionState {
        CONNECTED, CLOSED
    }

    public enum SignalingState {
    }

    public enum TcpCandidatePolicy {
        DISABLED
    }

    public enum BundlePolicy {
        MAXBUNDLE
    }

    public enum RtcpMuxPolicy {
        REQUIRE
    }

    public enum ContinualGatheringPolicy {
        GATHER_CONTINUALLY
    }

    public enum KeyType {
        ECDSA
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        private IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            private Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy;
        public BundlePolicy bundlePolicy;
        public RtcpMuxPolicy rtcpMuxPolicy;
        public ContinualGatheringPolicy continualGatheringPolicy;
        public KeyType keyType;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private final List<MediaStream> localStreams = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private volatile boolean closed;
    private boolean connected;
    private final Observer observer;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        if (closed) {
            return false;
        }
        return localStreams.add(stream);
    }

    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
        if (closed) {
            observer.onCreateFailure("PeerConnection is closed");
            return;
        }
        // The constraints are ignored, where WebRTC reads them, for instance to offer to receive
        // audio or video.
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, emptySessionSdp()));
    }

    public void createAnswer(SdpObserver observer, MediaConstraints constraints) {
        if (closed) {
            observer.onCreateFailure("PeerConnection is closed");
            return;
        }
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            observer.onCreateFailure("No remote offer to answer");
            return;
        }
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, emptySessionSdp()));
    }

    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        String error = check(sdp);
        if (error != null) {
            observer.onSetFailure(error);
            return;
        }
        // A local answer is taken even with no remote offer, where WebRTC fails the call because
        // the signaling state is wrong.
        localDescription = sdp;
        observer.onSetSuccess();
        connectOnceDescribed();
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        String error = check(sdp);
        if (error == null && sdp.type == SessionDescription.Type.ANSWER
                && (localDescription == null || localDescription.type != SessionDescription.Type.OFFER)) {
            error = "No local offer for this answer";
        }
        if (error != null) {
            observer.onSetFailure(error);
            return;
        }
        remoteDescription = sdp;
        observer.onSetSuccess();
        connectOnceDescribed();
    }

    /** A candidate needs a remote description first; with no network here it is not used further. */
    public boolean addIceCandidate(IceCandidate candidate) {
        return !closed && remoteDescription != null && candidate != null;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        localStreams.clear();
        if (observer != null) {
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
        }
    }

    /** Both sides are described: the link comes up, told on its own thread as a network would. */
    private void connectOnceDescribed() {
        if (connected || localDescription == null || remoteDescription == null || observer == null) {
            return;
        }
        connected = true;
        Thread link = new Thread(() -> {
            if (!closed) {
                observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            }
        }, "PeerConnection link");
        link.setDaemon(true);
        link.start();
    }

    private String check(SessionDescription sdp) {
        if (closed) {
            return "PeerConnection is closed";
        }
        if (sdp == null || sdp.type == null) {
            return "No session description";
        }
        // Only the opening v=0 is checked, where WebRTC parses the whole SDP and fails on any
        // malformed line.
        if (sdp.description == null || !sdp.description.startsWith("v=0")) {
            return "Session description is not SDP: " + sdp.description;
        }
        return null;
    }

    /** SDP of a session that carries no media, as there is no media engine to offer any. */
    private String emptySessionSdp() {
        // The id is the identity hash read as an unsigned 32-bit number, so every offer and answer
        // of one connection carries the same id, where WebRTC draws a random one.
        long sessionId = System.identityHashCode(this) & 0xffffffffL;
        // The version stays 2 on every new offer or answer, where WebRTC raises it with each
        // renegotiation.
        return "v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n";
    }
}
