/*
 * Result of a chat lookup whose shape depends on the id the object already holds. With 0xa2ce2771
 * the body is one FullChat; with any other id nothing is read or written. toString calls
 * 0xdd8fc19b the empty form.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.FullChat;

public class GetChatResponse extends StreamObject {

	public FullChat		fullChat;
	
	@Override
	protected void readBody(StreamData r) {
		if (id == 0xa2ce2771) {
			fullChat = r.readObject(FullChat.class);
		}
	}

	@Override
	public void writeBody(StreamData s) {
		if (id == 0xa2ce2771) {
			fullChat.serialize(s);
		}
	}

	@Override
	public String toString() {
		if (id == 0xa2ce2771)
			return "{constructor=\"GetChatResponse.chat\"; "
				+ "fullChat="+fullChat+"}";
		else if (id == 0xdd8fc19b)
			return "{constructor=\"GetChatResponse.empty\"}";
		return "{constructor=\"GetChatResponse.unknown\"; "
				+ "fullChat="+fullChat+"}";
	}
}
