/*
 * Holds two int tables, each indexed by the ordinal of a WebRTC ICE enum constant, that turn a
 * state into a small case number for a switch. Both tables are filled once, when the class is
 * first initialized.
 */
package org.pelsarix.messenger.ui.call.presenter;

import org.webrtc.PeerConnection;

// Ordinal lookup tables for switches over the WebRTC ICE states.
public final class IceStateMapping {
    /**
     * Sized to the enum's full constant count so any ordinal is a valid index. NEW, GATHERING and
     * COMPLETE map to 1, 2 and 3, and any state not set in the static block reads 0.
     */
    public static final int[] $SwitchMap$org$webrtc$PeerConnection$IceGatheringState = new int[PeerConnection.IceGatheringState.values().length];
    public static final int[] $SwitchMap$org$webrtc$PeerConnection$IceConnectionState;

    static {
        $SwitchMap$org$webrtc$PeerConnection$IceGatheringState[PeerConnection.IceGatheringState.NEW.ordinal()] = 1;
        $SwitchMap$org$webrtc$PeerConnection$IceGatheringState[PeerConnection.IceGatheringState.GATHERING.ordinal()] = 2;
        $SwitchMap$org$webrtc$PeerConnection$IceGatheringState[PeerConnection.IceGatheringState.COMPLETE.ordinal()] = 3;
        $SwitchMap$org$webrtc$PeerConnection$IceConnectionState = new int[PeerConnection.IceConnectionState.values().length];
        // Only CONNECTED (1) and CLOSED (2) are mapped; every other connection state reads 0.
        $SwitchMap$org$webrtc$PeerConnection$IceConnectionState[PeerConnection.IceConnectionState.CONNECTED.ordinal()] = 1;
        $SwitchMap$org$webrtc$PeerConnection$IceConnectionState[PeerConnection.IceConnectionState.CLOSED.ordinal()] = 2;
    }
}
