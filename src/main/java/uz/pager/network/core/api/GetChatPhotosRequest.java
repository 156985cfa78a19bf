/*
 * Request that names one chat by its long id. The no-arg constructor tags it 0xb39f45d0. The body
 * is that id alone, written and read as a single long, and create is the shortcut that sets it.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class GetChatPhotosRequest extends StreamObject {

	public long chatId;
	
	public GetChatPhotosRequest() {
		id = 0xb39f45d0;
	}

	public static GetChatPhotosRequest create(long chatId) {
		 GetChatPhotosRequest r = new GetChatPhotosRequest();
		 r.chatId = chatId;
		 return r;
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
		return "{constructor=\"GetChatPhotosRequest.getChatPhotos\"; "
				+ "chatId="+chatId+"}";
	}

}
