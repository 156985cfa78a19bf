/*
 * Reply carrying a chat id and its private link, tagged 0xd8c3d038 by the no-arg constructor. The
 * body is the long id followed by the string, written with writeString and read with readString.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateChatPrivateLinkResponse extends StreamObject {

	public long chatId;
	public String privateLink;
	
	public UpdateChatPrivateLinkResponse() {
		id = 0xd8c3d038;
	}
	
	@Override
	protected void readBody(StreamData r) {
		chatId = r.readLong();
		privateLink = r.readString();
	}

	@Override
	public void writeBody(StreamData s) {
		s.writeLong(chatId).writeString(privateLink);
	}

	@Override
	public String toString() {
		return "{constructor=\"UpdateChatPrivateLinkResponse.link\"; chatId="+chatId+"; privateLink=\""+privateLink+"\"}";
	}

}
