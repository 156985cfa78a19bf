/*
 * Request that sets a short access value on one chat, tagged 0x20d8f023. The body is the long chat
 * id followed by the short value. Because the constructor is private, callers outside the class
 * build it through create.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateChatAccessRequest extends StreamObject {

	public long chatId;
	public short access;
	
	private UpdateChatAccessRequest(long chatId, short access) {
		id = 0x20d8f023;
		this.chatId = chatId;
		this.access = access;
	}
	
	public static UpdateChatAccessRequest create(long chatId, short access) {
		return new UpdateChatAccessRequest(chatId, access);
	}

	@Override
	protected void readBody(StreamData r) {
		chatId = r.readLong();
		access = r.readShort();
	}

	@Override
	public void writeBody(StreamData s) {
		s.writeLong(chatId)
		.writeShort(access);
	}

	@Override
	public String toString() {
		return "{constructor=UpdateChatAccessRequest" +
				"; chatId="+chatId+"" +
				"; access="+access+"}";
	}

}
