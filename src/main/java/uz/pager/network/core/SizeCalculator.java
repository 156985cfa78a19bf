/*
 * Measures how many bytes a BufferStreamData would need for the same sequence of writes. Each
 * write adds its encoded size to a counter instead of storing anything. BufferStreamData.encode
 * runs an object through it first so it can allocate an exactly sized buffer, and
 * StreamObject.serialize uses this pass to record each object's body length. Reads have no meaning
 * here and return zero, false or null.
 */
package uz.pager.network.core;

import java.util.Collection;
import java.util.List;

class SizeCalculator extends StreamData {

	/**
	 * Furthest size reached before a seek moved the counter; limit reports the larger of this and
	 * size, so seeking back does not shrink the measured total.
	 */
	private int maxSize = 0;
	/**
	 * Acts as the write position: the byte count so far.
	 */
	private int size = 0;

	public StreamData writeBytes(byte[] bytes) {
		this.size += bytes.length;

		return this;
	}

	/**
	 * Unlike BufferStreamData.seek, this can move backwards; the furthest point reached is saved
	 * first.
	 */
	public StreamData seek(int position) {
		this.maxSize = Math.max(this.size, this.maxSize);
		this.size = position;

		return this;
	}

	public <T extends StreamObject> StreamData writeObjects(Collection<T> v) {
		// The prefix costs 1 byte below 255 items and 4 otherwise, matching writeLength; the
		// elements then add their own headers and bodies through serialize.
		this.size += v.size() < 255 ? 1 : 4;

		for (T elem : v) {
			elem.serialize(this);
		}

		return this;
	}

	public StreamData writeInt(int v) {
		this.size += 4;

		return this;
	}

	public boolean hasRemaining() {
		// True only after a seek moved size below a previously reached maximum.
		return (this.maxSize - this.size) > 0;
	}

	public int limit() {
		return Math.max(this.maxSize, this.size);
	}

	public int position() {
		return this.size;
	}

	public int remaining() {
		// Counted against Integer.MAX_VALUE, so it starts there and shrinks as size grows.
		return this.capacity() - this.size;
	}

	/* Reading is not supported while measuring size */

	public byte[] toByteArray() {
		return null;
	}

	// Size measuring is unbounded
	public int capacity() {
		return Integer.MAX_VALUE;
	}

	public byte[] readBytes(int length) {
		return null;
	}

	public byte readByte() {
		return 0;
	}

	public <T extends StreamObject> T[] readObjectArray(Class<T> clazz) {
		return null;
	}

	public int readLength() {
		return 0;
	}

	public <T extends StreamObject> List<T> readObjectList(Class<T> clazz) {
		return null;
	}

	public boolean readBoolean() {
		return false;
	}

	public byte[] readByteArray() {
		return null;
	}

	public double readDouble() {
		return 0;
	}
	
	public LongPair readLongPair() {
		return null;
	}

	public short readShort() {
		return 0;
	}

	public int readInt() {
		return 0;
	}

	public List<Integer> readIntList() {
		return null;
	}

	public long readLong() {
		return 0;
	}

	public long[] readLongArray() {
		return null;
	}

	public List<Long> readLongList() {
		return null;
	}

	public String readString() {
		return null;
	}

	@Override
	public StreamData writeByteRange(byte[] v, int start, int length) {
		this.size += length;
		return this;
	}

	@Override
	public StreamData writeByteArrayRange(byte[] v, int start, int length) {
		// Counts the prefix plus one byte per element, as BufferStreamData.writeByteArrayRange
		// writes them.
		this.size += (length < 255 ? 1 : 4) + length;
		return this;
	}

	@Override
	public StreamData writeByte(byte v) {
		this.size += 1;
		return this;
	}

	@Override
	public StreamData writeByteArray(byte[] v) {
		this.size += (v.length < 255 ? 1 : 4) + v.length;
		return this;
	}

	@Override
	public StreamData writeShort(short v) {
		this.size += 2;
		return this;
	}

	@Override
	public StreamData writeBoolean(boolean v) {
		this.size += 1;
		return this;
	}

	@Override
	public StreamData writeDouble(double v) {
		this.size += 8;
		return this;
	}
	
	@Override
	public StreamData writeLongPair(LongPair v) {
		this.size += 16;
		return this;
	}

	@Override
	public StreamData writeIntList(Collection<Integer> v) {
		// Example: three ints cost 1 + 12 = 13 bytes.
		this.size += (v.size() < 255 ? 1 : 4) + v.size() * 4;
		return this;
	}

	@Override
	public StreamData writeLong(long v) {
		this.size += 8;
		return this;
	}

	@Override
	public StreamData writeLongArray(long[] v) {
		this.size += (v.length < 255 ? 1 : 4) + v.length * 8;
		return this;
	}

	@Override
	public StreamData writeLongList(Collection<Long> v) {
		this.size += (v.size() < 255 ? 1 : 4) + v.size() * 8;
		return this;
	}

	@Override
	public StreamData writeLongRange(long[] v, int start, int length) {
		this.size += (length < 255 ? 1 : 4) + length * 8;
		return this;
	}

	@Override
	public StreamData writeLength(int v) {
		this.size += v < 255 ? 1 : 4;
		return this;
	}

	@Override
	public StreamData writeString(String v) {
		// Matches the single zero byte that BufferStreamData writes for null.
		if (v == null) {
			this.size += 1;
			return this;
		}

		int strlen = v.length();
		int c;
		int count = 0;

		// leading ASCII characters take one byte each
		for (c = 0; c < strlen && v.charAt(c) < 0x80; c++) {
			count++;
		}

		// Counts UTF-8 bytes without encoding: one byte below 0x80, two below 0x800, four for a
		// surrogate pair, and three for any other char. Example: "Aé" counts 1 + 2 = 3 bytes plus
		// a 1-byte prefix, 4 in total.
		for (; c < strlen; c++) {

			final char ch = v.charAt(c);
			if (ch < 0x80) {
				count++;
			} else if (ch < 0x800) {
				count += 2;
			} else if (Character.isHighSurrogate(ch)) {
				count += 4;
				// Skips the low surrogate, whose bytes the 4 already cover.
				++c;
			} else {
				count += 3;
			}
		}

		this.size += (count < 255 ? 1 : 4) + count;

		return this;
	}

	@Override
	public StreamData writeUtf8String(String v) {
		// Counts the same way as writeString, but has no null case, so a null string throws here.
		final int strlen = v.length();
		int c;
		char ch;
		int count = 0;

		// leading ASCII characters take one byte each
		for (c = 0; c < strlen && v.charAt(c) < 0x80; c++) {
			count++;
		}

		for (; c < strlen; c++) {

			ch = v.charAt(c);
			if (ch < 0x80) {
				count++;
			} else if (ch < 0x800) {
				count += 2;
			} else if (Character.isHighSurrogate(ch)) {
				count += 4;
				++c;
			} else {
				count += 3;
			}
		}

		this.size += (count < 255 ? 1 : 4) + count;

		return this;
	}

	@Override
	public <T extends StreamObject> StreamData writeObjectArray(T[] v) {
		// Costs the same prefix as writeObjects, followed by each element's header and body.
		this.size += v.length < 255 ? 1 : 4;

		for (T elem : v) {
			elem.serialize(this);
		}

		return this;
	}

};
