/*
 * Request carrying a single peer. createAccountSpam puts the 0x05129b1c tag on it and stores the
 * peer. The body is the peer alone, and toString labels any other id as unknown.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;

public class SpamRequest extends StreamObject {
	
	public Peer peer;

	public static SpamRequest createAccountSpam(Peer peer) {
		SpamRequest s = new SpamRequest();
		s.id = 0x05129b1c;
		s.peer = peer;
		return s;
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
		if (id == 0x05129b1c) {
			return "{constructor=\"SpamRequest.account\"; peer="+peer+"}";
		}
		return "{constructor=\"SpamRequest.unknown\"; peer="+peer+"}";
	}

}
