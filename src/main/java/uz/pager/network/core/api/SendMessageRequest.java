/*
 * Request to send a text message with an optional attachment, in one of three body layouts chosen
 * by id. 0x04e087a3 addresses a single peer; 0x1383fc8b is a reply form that carries no peer and
 * ends with the replied message id; 0xc068b0de carries a list of peers. readBody, writeBody and
 * toString all branch on the same three ids, so a new layout must be added to all three.
 */
package uz.pager.network.core.api;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;

public class SendMessageRequest extends StreamObject {

	public long replyId;
	public Peer peer;
	/**
	 * Used only by the 0xc068b0de layout; the other layouts leave it null.
	 */
	public List<Peer> peers;
	public String text;
	public long randomId;
	public MessageAttachment attachment;
	
	public SendMessageRequest(Peer p, String text, long randomId) {
		id = 0x04e087a3;
		this.peer = p;
		this.text = text;
		this.randomId = randomId;
	}

	public SendMessageRequest(Peer p, String text, long randomId, MessageAttachment media) {
		id = 0x04e087a3;
		this.peer = p;
		this.text = text;
		this.randomId = randomId;
		this.attachment = media;
	}
	
	/**
	 * Private constructors used by the reply factories. They leave peer unset, because the reply
	 * layout never writes a peer.
	 */
	private SendMessageRequest(int id, String text, long randomId) {
		this.id = id;
		this.text = text;
		this.randomId = randomId;
	}

	private SendMessageRequest(int id, String text, long randomId, MessageAttachment media) {
		this.id = id;
		this.text = text;
		this.randomId = randomId;
		this.attachment = media;
	}
	
	/**
	 * Builds the reply form without an attachment; writeBody then passes the null attachment to
	 * writeObjectOrNull.
	 */
	public static SendMessageRequest createSimpleReply(String text, long randomId, long replyId) {
		 SendMessageRequest r = new SendMessageRequest(0x1383fc8b, text, randomId);
		 r.replyId = replyId;
		 return r;
	}
	
	public static SendMessageRequest createReply(String text, long randomId, MessageAttachment media, long replyId) {
		 SendMessageRequest r = new SendMessageRequest(0x1383fc8b, text, randomId, media);
		 r.replyId = replyId;
		 return r;
	}

	@Override
	protected void readBody(StreamData r) {
		// Every layout reads the attachment with readTypedObject, at the same position where
		// writeBody uses writeObjectOrNull.
		if (id == 0x04e087a3) {
			peer = r.readObject(Peer.class);
			text = r.readString();
			randomId = r.readLong();
			attachment = r.readTypedObject(MessageAttachment.class);
		} else if (id == 0x1383fc8b) {
			// Reply layout: text, randomId, the attachment, and replyId last.
			text = r.readString();
			randomId = r.readLong();
			attachment = r.readTypedObject(MessageAttachment.class);
			replyId = r.readLong();
		} else if (id == 0xc068b0de) {
			peers = r.readObjectList(Peer.class);
			text = r.readString();
			randomId = r.readLong();
			attachment = r.readTypedObject(MessageAttachment.class);
		}
	}

	@Override
	public void writeBody(StreamData s) {
		// An id outside the three known values writes no body at all.
		if (id == 0x04e087a3) {
			peer.serialize(s);
			s.writeUtf8String(text);
			s.writeLong(randomId);
			s.writeObjectOrNull(attachment);
		} else if (id == 0x1383fc8b) {
			s.writeUtf8String(text);
			s.writeLong(randomId);
			s.writeObjectOrNull(attachment);
			s.writeLong(replyId);
		} else if (id == 0xc068b0de) {
			s.writeObjects(peers);
			s.writeUtf8String(text);
			s.writeLong(randomId);
			s.writeObjectOrNull(attachment);
		}
	}

	@Override
	public String toString() {
		if (id == 0x04e087a3) {
		return "{constructor=\"SendMessageRequest.message\"; "
				+ "peer="+peer+"; "
				+ "text=\""+text+"\"; "
				+ "randomId="+randomId+"; "
				+ "attachment="+attachment+";}"; 
		} else if (id == 0x1383fc8b) {
		return "{constructor=\"SendMessageRequest.reply\"; "
				+ "replyId="+replyId+"; "
				+ "text=\""+text+"\"; "
				+ "randomId="+randomId+"; "
				+ "attachment="+attachment+";}"; 
		} else if (id == 0xc068b0de) {
		return "{constructor=\"SendMessageRequest.broadcastMessage\"; "
				+ "peers="+peers+"; "
				+ "text=\""+text+"\"; "
				+ "randomId="+randomId+"; "
				+ "attachment="+attachment+";}"; 
		}
		// Fallback for an unknown id. It prints every field, since it cannot tell which layout
		// applies.
		return "{constructor=\"SendMessageRequest\"; "
				+ "replyId="+replyId+"; "
				+ "peer="+peer+"; "
				+ "peers="+peers+"; "
				+ "text=\""+text+"\"; "
				+ "randomId="+randomId+"; "
				+ "attachment="+attachment+";}"; 
	}
}
