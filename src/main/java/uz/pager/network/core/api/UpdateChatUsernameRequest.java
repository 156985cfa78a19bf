/*
 * Request to set a chat's username. The no-arg constructor tags it 0xb26947c8. The body is the
 * long chat id followed by the username, written with writeUtf8String and read with readString.
 * create fills both fields.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateChatUsernameRequest extends StreamObject {
	public long chatId;
	public String username;
	public UpdateChatUsernameRequest() {
		id = 0xb26947c8;
	}
	
	public static UpdateChatUsernameRequest create(long chatId, String username) {
		UpdateChatUsernameRequest r = new UpdateChatUsernameRequest();
		r.chatId = chatId;
		r.username = username;
		return r;
	}
	
	@Override
	protected void readBody(StreamData r) {
		chatId = r.readLong();
		username = r.readString();
	}

	@Override
	public void writeBody(StreamData s) {
		s.writeLong(chatId)
		.writeUtf8String(username);
	}

	@Override
	public String toString() {
		return "{constructor=\"UpdateChatUsernameRequest.updateChatUsername\"; "
				+ "chatId="+chatId+"; "
				+ "username=\""+username+"\"}";
	}

}
