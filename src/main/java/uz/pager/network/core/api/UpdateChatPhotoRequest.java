/*
 * Request to change a chat's photo, in one of two forms. The uploaded-file form is tagged
 * 0xc16abb8f and carries location and thumbnail strings; the existing-photo form is tagged
 * 0x55f55020 and carries a photo id. Every layout starts with the long chat id, and readBody and
 * writeBody then branch on id for the rest.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateChatPhotoRequest extends StreamObject {

	public long chatId;
	public String location;
	public String thumbnail;
	public long photoId;
	
	public UpdateChatPhotoRequest(int id) {
		this.id = id;
	}

	public static UpdateChatPhotoRequest createUpload(long chatId, String location, String thumbnail) {
		 UpdateChatPhotoRequest r = new UpdateChatPhotoRequest(0xc16abb8f);
		 r.chatId = chatId;
		 r.location = location;
		 r.thumbnail = thumbnail;
		 return r;
	}
	
	public static UpdateChatPhotoRequest createExisting(long chatId, long photoId) {
		 UpdateChatPhotoRequest r = new UpdateChatPhotoRequest(0x55f55020);
		 r.chatId = chatId;
		 r.photoId = photoId;
		 return r;
	}

	/** The photo viewer's name of the existing-photo form: the chat photo it names is deleted. */
	public static UpdateChatPhotoRequest delete(long chatId, long photoId) {
		// Produces exactly the createExisting request with id 0x55f55020, so on the wire it cannot
		// be told apart from that form.
		return createExisting(chatId, photoId);
	}

	
	@Override
	protected void readBody(StreamData r) {
		chatId = r.readLong();
		if (id == 0xc16abb8f) {
			location = r.readString();
			thumbnail = r.readString();
		} else if (id == 0x55f55020) {
			photoId = r.readLong();
		}

	}

	@Override
	public void writeBody(StreamData s) {
		s.writeLong(chatId);
		// With any other id, only the chat id is written.
		if (id == 0xc16abb8f) {
			s.writeUtf8String(location)
			.writeUtf8String(thumbnail);
		} else if (id == 0x55f55020) {
			s.writeLong(photoId);
		}

	}

	@Override
	public String toString() {
		return "UpdateChatPhotoRequest{" +
				"constructor=" + id +
				", location='" + location + '\'' +
				", thumbnail='" + thumbnail + '\'' +
				", photoId=" + photoId +
				'}';
	}

}
