/*
 * Reply to a create-chat request, holding the resulting message, the created chat and the
 * processing time in milliseconds. readBody and writeBody use the same order: message, chat, then
 * the long.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Chat;
import uz.pager.network.core.media.Message2;

public class CreateChatResponse extends StreamObject {

	public Message2	message;
	public Chat		chat;	//созданная группа
	public long	processingMillis;
	
	public CreateChatResponse() {
		id = 0x190d3098;
	}

	@Override
	protected void readBody(StreamData r) {
		message = r.readObject(Message2.class);
		chat = r.readObject(Chat.class);
		processingMillis = r.readLong();
	}

	@Override
	public void writeBody(StreamData s) {
		// message and chat must both be non-null before writing, because serialize is called on
		// each of them directly.
		message.serialize(s);
		chat.serialize(s);
		s.writeLong(processingMillis);
	}

	@Override
	public String toString() {
		return "CreateChatResponse{" +
				"message=" + message +
				", chat=" + chat +
				", ms=" + processingMillis +
				'}';
	}
}
