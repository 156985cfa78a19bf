/*
 * Wraps a byte array and a LongPair tail, read and written through StreamData in that order. The
 * constructor sets both fields and the type id.
 */
package uz.pager.network.core.messages;

import uz.pager.network.core.LongPair;
import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class BytesObject extends StreamObject {

	public BytesObject(byte[] data, LongPair tail) {
		super();
		this.id = 0xe7e36f81;
		this.data = data;
		this.tail = tail;
	}

	public byte[] data;
	public LongPair tail;

	@Override
	protected void readBody(StreamData stream) {
		byte[] data = stream.readByteArray();
		LongPair tail = stream.readLongPair();
		this.data = data;
		this.tail = tail;
	}

	@Override
	public void writeBody(StreamData stream) {
		// a leading zero byte is not written
		if (this.data[0] == 0) {
			stream.writeByteArrayRange(data, 1, data.length - 1);
		} else {
			stream.writeByteArrayRange(data, 0, data.length);
		}

		stream.writeLongPair(this.tail);
	}
}
