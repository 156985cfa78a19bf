/*
 * Request to forward messages, given by their long ids, to one peer. The no-arg constructor tags
 * it 0xf3d2917f. The body is the peer followed by the id list, and create fills both fields.
 */
package uz.pager.network.core.api;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;

public class ForwardRequest extends StreamObject {

	public Peer peer;
	public List<Long> messageIds;
	
	public ForwardRequest() {
		id = 0xf3d2917f;
	}

	/**
	 * The given list is stored as is, so changes made to it before writing reach the wire.
	 */
	public static ForwardRequest create(Peer peer, List<Long> messageIds) {
		 ForwardRequest r = new ForwardRequest();
		 r.peer = peer;
		 r.messageIds = messageIds;
		 return r;
	}
	
	@Override
	protected void readBody(StreamData r) {
		peer = r.readObject(Peer.class);
		messageIds = r.readLongList();
	}

	@Override
	public void writeBody(StreamData s) {
		peer.serialize(s);
		s.writeLongList(messageIds);
	}

	@Override
	public String toString() {
		return "{constructor=ForwardRequest.forwardMessages; " 
				+ "peer="+peer+"; "
				+ "messageIds="+messageIds+"}";
	}
}
