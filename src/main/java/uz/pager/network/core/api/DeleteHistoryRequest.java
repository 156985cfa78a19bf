/*
 * Request to clear the message history with one peer. No constructor sets id; createDeleteHistory
 * puts the 0xb4482461 tag on the object and stores the peer. The body is the peer alone, read and
 * written the same way.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;

public class DeleteHistoryRequest extends StreamObject {

	/** Чат или пользователь, чью переписку удаляем. */
	public Peer peer;

	public static DeleteHistoryRequest createDeleteHistory(Peer p) {
		DeleteHistoryRequest r = new DeleteHistoryRequest();
		r.id = 0xb4482461;
		r.peer = p;
		return r;
	}
	
	
	@Override
	protected
	void readBody(StreamData r) {
		peer = r.readObject(Peer.class);
	}

	@Override
	protected
	void writeBody(StreamData s) {
		peer.serialize(s);
	}

	@Override
	public String toString() {
		return "{constructor=\"DeleteHistoryRequest.deleteHistory\"; "
				+ "peer="+peer+"}";
	}
}
