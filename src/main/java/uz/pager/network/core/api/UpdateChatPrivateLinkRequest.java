/*
 * Request acting on a chat's private link, with a body of just the long chat id. create builds the
 * 0x7f7cbf0e form. toString also names 0x90fb0aaa and 0xee1e6f5c, and prints unknown for any other
 * id.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateChatPrivateLinkRequest extends StreamObject {

	public long chatId;
	
	private UpdateChatPrivateLinkRequest(int id, long chatId) {
		this.id = id;
		this.chatId = chatId;
	}
	
	public static UpdateChatPrivateLinkRequest create(long chatId) {
		return new UpdateChatPrivateLinkRequest(0x7f7cbf0e, chatId);
	}
	

	@Override
	protected void readBody(StreamData r) {
		chatId = r.readLong();
	}

	@Override
	public void writeBody(StreamData s) {
		s.writeLong(chatId);
	}

	@Override
	public String toString() {
		return "{constructor=\"UpdateChatPrivateLinkRequest."
				+ ((id == 0x7f7cbf0e) ? "generatePrivateLink"
				: ((id == 0x90fb0aaa) ? "deletePrivateLink" 
				: ((id == 0xee1e6f5c) ? "setPrivate" 
				: "unknown")))+"\""
				+ "; chatId="+chatId+"}";
	}

}
