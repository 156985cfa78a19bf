/*
 * Wire object carrying a chat id and its list of photos. The no-arg constructor tags it
 * 0xd45df924. readBody and writeBody handle the same two fields in the same order: the long chat
 * id first, then the photo list.
 */
package uz.pager.network.core.api;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Photo;

public class ChatPhotos extends StreamObject {
	public long chatId;
	public List<Photo> photos; 
	public ChatPhotos() {
		id = 0xd45df924;
	}
	
	@Override
	protected void readBody(StreamData r) {
		chatId = r.readLong();
		photos = r.readObjectList(Photo.class);
	}

	@Override
	public void writeBody(StreamData s) {
		s.writeLong(chatId)
		.writeObjects(photos);
	}

	@Override
	public String toString() {
		return "{constructor=\"ChatPhotos.chatPhotos\"; "
				+ "chatId="+ chatId + "; "
				+ "photos="+ photos + "}";
	}

}
