/*
 * Request to replace the text of an already sent message in a peer's conversation. The body is an
 * int flags word, whose bit 0 carries noPreview. After it come the peer, the long message id and
 * the new text.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;

public class EditMessageRequest extends StreamObject {
	
	/**
	 * Raw flags word. Only bit 0 is mapped to a field in this class.
	 */
	public int  flags;
	/** Средство доставки. */
	public Peer peer;
	/** Исправленное сообщение. */
	public long messageId;
	/** Новый текст. */
	public String text;
	/** Отключить предпросмотр ссылок. */
	public boolean noPreview;
	
	public static EditMessageRequest create(Peer peer, long message, String text, boolean noPreview) {
		EditMessageRequest r = new EditMessageRequest();
		r.id = 0x0f8d92a9;
		r.peer = peer;
		r.messageId = message;
		r.text = text;
		r.noPreview = noPreview;
		return r;
	}

	@Override
	protected
	void readBody(StreamData r) {
		flags = r.readInt();
		noPreview = (flags & 1<<0) != 0;
		peer = r.readObject(Peer.class);
		messageId = r.readLong();
		text = r.readString();
	}

	@Override
	protected
	void writeBody(StreamData s) {
		// When noPreview is true, bit 0 is ORed into flags before the word is written; for
		// example, 0 becomes 1.
		if (noPreview) flags |= 1<<0;
		s.writeInt(flags);
		peer.serialize(s);
		s.writeLong(messageId);
		s.writeUtf8String(text);
	}

	@Override
	public String toString() {
		return "{constructor=\"EditMessageRequest.editMessage\"; "
				+ "flags="+flags+"; "
				+ "peer="+peer+"; "
				+ "messageId="+messageId+"; "
				+ "text=\""+text+"\"; "
				+ "noPreview="+noPreview+"}";
	}

}
