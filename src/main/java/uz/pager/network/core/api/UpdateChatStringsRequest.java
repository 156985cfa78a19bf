/*
 * Request to change a chat's title, its description or both. A shared long chat id comes first,
 * then the layout is picked by id: 0x565a619d carries only the title, 0x6cf3e5d1 only the
 * description, and 0x8c6d18fa both, title first. create builds only the combined form.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateChatStringsRequest extends StreamObject {

	public long chatId;
	public String title;
	public String description;

	/**
	 * Accepts any id. An id outside the three known values gives a body of just the chat id.
	 */
	public UpdateChatStringsRequest(int id) {
		this.id = id;
	}

	public static UpdateChatStringsRequest create(long chatId, String title, String description) {
		UpdateChatStringsRequest r = new UpdateChatStringsRequest(0x8c6d18fa);
		r.chatId = chatId;
		r.title = title;
		r.description = description;
		return r;
	}

	@Override
	protected void readBody(StreamData r) {
		chatId = r.readLong();
		if (id == 0x565a619d) {
			title = r.readString();
		} else if (id == 0x6cf3e5d1) {
			description = r.readString();
		} else if (id == 0x8c6d18fa) {
			title = r.readString();
			description = r.readString();
		}
	}

	@Override
	public void writeBody(StreamData s) {
		s.writeLong(chatId);
		if (id == 0x565a619d) {
			s.writeUtf8String(title);
		} else if (id == 0x6cf3e5d1) {
			s.writeString(description);
		} else if (id == 0x8c6d18fa) {
			s.writeUtf8String(title)
			.writeString(description);
		}
	}

	@Override
	public String toString() {
		// Every id other than the two single-field ones is labelled titleAndDescription.
		return "{constructor=UpdateChatStringsRequest." + 
			((id == 0x565a619d) ? "title" : 
				((id == 0x6cf3e5d1) ? "description"
						: "titleAndDescription"))
				+ ", chatId="+chatId+""
				+ ", title='"+title+'\''
				+ ", description='" + description + '\'' + '}';
	}
}
