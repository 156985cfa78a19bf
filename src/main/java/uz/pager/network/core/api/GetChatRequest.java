/*
 * Request to look up a chat by its private link. The no-arg constructor tags it 0x93ac4c34. The
 * body is a single string; createByPrivateLink fills it, writeBody emits it with writeUtf8String,
 * and readBody takes it back with readString.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class GetChatRequest extends StreamObject {

	public String privateLink;
	
	public GetChatRequest() {
		id = 0x93ac4c34;
	}
	
	public static GetChatRequest createByPrivateLink(String link) {
		GetChatRequest r = new GetChatRequest();
		r.privateLink = link;
		return r;
	}
	
	@Override
	protected void readBody(StreamData r) {
		privateLink = r.readString();
	}

	@Override
	public void writeBody(StreamData s) {
		s.writeUtf8String(privateLink);
	}

	@Override
	public String toString() {
		return "{constructor=\"GetChatRequest.byPrivateLink\"; "
				+ "privateLink=\""+privateLink+"\"}";
	}
}
