/*
 * Carries a version, two byte arrays and a LongPair, read and written through StreamData in that
 * fixed order. When writing, one leading zero byte is dropped from either array.
 */
package uz.pager.network.core.messages;

import uz.pager.network.core.LongPair;
import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class ArrayPairObject extends StreamObject {

	public int version;
	public byte[] header;
	public byte[] body;
	public LongPair trailer;

	public ArrayPairObject() {
		super();
		this.id = 0x04CC3724;
	}

	@Override
	protected void readBody(StreamData stream) {
		// All four values are read into locals first, so the fields stay unchanged if a read
		// throws partway.
		int version = stream.readInt();
		byte[] header = stream.readByteArray();
		byte[] body = stream.readByteArray();
		LongPair trailer = stream.readLongPair();
		this.version = version;
		this.header = header;
		this.body = body;
		this.trailer = trailer;
	}

	@Override
	public void writeBody(StreamData stream) {
		stream.writeInt(version);

		// a leading zero byte is not written
		if (this.header[0] == 0) {
			stream.writeByteArrayRange(header, 1, header.length - 1);
		} else {
			stream.writeByteArrayRange(header, 0, header.length);
		}

		if (this.body[0] == 0) {
			stream.writeByteArrayRange(body, 1, body.length - 1);
		} else {
			stream.writeByteArrayRange(body, 0, body.length);
		}

		stream.writeLongPair(this.trailer);
	}

}
