/*
 * Request setting a peer's short notify setting under constructor id 0x865BD6B2, which the public
 * constructor assigns and create reuses. The body is the peer, then the short, read and written in
 * that order.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;

public class UpdateNotifySettingRequest extends StreamObject {

    public Peer peer;
    public short notifySetting;

    public UpdateNotifySettingRequest() {

        id = 0x865BD6B2;
    }

    public static UpdateNotifySettingRequest create(Peer peer, short notifySetting) {

        UpdateNotifySettingRequest value = new UpdateNotifySettingRequest();
        value.peer = peer;
        value.notifySetting = notifySetting;
        return value;
    }

    @Override
    protected void readBody(StreamData stream) {

        peer = stream.readObject(Peer.class);
        notifySetting = stream.readShort();
    }

    @Override
    public void writeBody(StreamData stream) {

        // Unlike the other requests here, the peer goes through stream.writeObject rather than
        // peer.serialize.
        stream.writeObject(peer);
        stream.writeShort(notifySetting);
    }

    @Override
    public String toString() {

        return "{constructor=\"UpdateNotifySettingRequest.updateNotifySetting\"; peer=" + peer + "; notifySetting="
                + notifySetting + "}";
    }
}
