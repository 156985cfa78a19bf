/*
 * Request reporting an action toward one peer. Its only constructor tags it 0x8cfc6f58 and stores
 * both parts. The body is the peer then the action, and writeBody calls serialize on each, so
 * neither may be null when writing.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;
import uz.pager.network.core.media.SendAction;

public class SetSendActionRequest extends StreamObject {

	public Peer peer; //с кем генерируется действие
	public SendAction action; //тип действия
	
	public SetSendActionRequest(Peer peer, SendAction action) {
		this.id = 0x8cfc6f58;
		this.peer = peer;
		this.action = action;
	}
	@Override
	protected void readBody(StreamData r) {
		peer = r.readObject(Peer.class);
		action = r.readObject(SendAction.class);
	}

	@Override
	public void writeBody(StreamData s) {
		peer.serialize(s);
		action.serialize(s);
	}
	@Override
	public String toString() {
		return "SetSendActionRequest{" +
				"peer=" + peer +
				", action=" + action +
				'}';
	}
}
