/*
 * Asks to change notification settings for a peer group. The body is a NotifyPeer followed by a
 * PeerNotifySettings, each serialized by its own class. The constructor fixes the id.
 */
package uz.pager.network.core.api.settings;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdatePeerNotifySettingsRequest extends StreamObject {

    public NotifyPeer peer;
    public PeerNotifySettings settings;

    public UpdatePeerNotifySettingsRequest(NotifyPeer peer, PeerNotifySettings settings) {
        id = -858094738;
        this.peer = peer;
        this.settings = settings;
    }

    @Override
    protected void readBody(StreamData data) {
        // Peer comes before settings, the same order writeBody uses.
        peer = data.readObject(NotifyPeer.class);
        settings = data.readObject(PeerNotifySettings.class);
    }

    @Override
    public void writeBody(StreamData data) {
        // serialize is called on each field directly, so both peer and settings must be non-null
        // before writing.
        peer.serialize(data);
        settings.serialize(data);
    }

    @Override
    public String toString() {
        return "{constructor=UpdatePeerNotifySettingsRequest, peer=" + peer + ", settings=" + settings + "}";
    }
}
