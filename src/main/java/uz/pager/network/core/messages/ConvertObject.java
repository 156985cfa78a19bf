/*
 * Overrides serialize without calling super, writing a mode byte, timestamp, count, offset and a
 * nested payload object directly.
 */
package uz.pager.network.core.messages;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class ConvertObject extends StreamObject {

	public byte mode;
	public long timestamp;
	public int count;
	public long offset;
	public StreamObject payload;

	public ConvertObject(long timestamp, int count, long offset, StreamObject payload) {
		super();
		this.id = 0x01;
		this.timestamp = timestamp;
		this.count = count;
		this.offset = offset;
		this.payload = payload;
	}

	@Override
	protected void readBody(StreamData steam) {
		System.out.println("Convert object is not meant to get assigned");
	}

	@Override
	protected void writeBody(StreamData stream) {

	}

	@Override
	public void serialize(StreamData stream) {
		// The chain relies on each StreamData write returning the stream. Any change to this order
		// changes the byte layout.
		stream.writeByte(mode).writeLong(timestamp).writeInt(count).writeLong(offset).writeObject(payload);
	}

}
