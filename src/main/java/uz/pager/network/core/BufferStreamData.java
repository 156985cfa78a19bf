/*
 * Reads and writes a binary wire format over a single ByteBuffer. Multi-byte values use the
 * buffer's byte order, which is big-endian unless a wrapped buffer was set otherwise, and arrays,
 * lists, strings and object collections carry a compact length prefix. Every read and write
 * advances the same buffer position, so values must be read back in the exact order they were
 * written. encode sizes a StreamObject with SizeCalculator first, then writes it into a buffer of
 * exactly that size. The readers pass each decoded count through checkCount before allocating, so
 * a count larger than the data fails as BufferUnderflowException.
 */
package uz.pager.network.core;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class BufferStreamData extends StreamData
{

    /**
     * Chooses between the Charset constant and the charset-name overload when converting strings;
     * both produce UTF-8 bytes, and only the name-based path declares
     * UnsupportedEncodingException. As a static boolean it starts false.
     */
    public static boolean utf8Supported;

    /**
     * Holds the data and the single position shared by every read and write, so reading after
     * writing continues from where the last write stopped.
     */
    private ByteBuffer buffer;

    private BufferStreamData(ByteBuffer b)
    {
        this.buffer = b;
    }

    private BufferStreamData(int capacity)
    {
        this.buffer = ByteBuffer.allocate(capacity);

    }

    /**
     * Uses the given buffer as is, starting at its current position; the stream and the caller
     * share the same buffer state.
     */
    public static StreamData wrapBuffer(ByteBuffer b)
    {
        return new BufferStreamData(b);
    }

    /**
     * Reads start at index 0 of the array, and writes overwrite the array in place.
     */
    public static StreamData wrapBytes(byte[] byteStream)
    {
        return new BufferStreamData(ByteBuffer.wrap(byteStream));
    }

    public static StreamData allocate(int capacity)
    {
        return new BufferStreamData(capacity);
    }

    /**
     * The first pass only counts bytes, and through StreamObject.serialize it stores each object's
     * measured body length. The second pass therefore writes headers whose lengths match the
     * bodies, into a buffer whose capacity equals the measured size.
     */
    public static StreamData encode(StreamObject object)
    {
        StreamData sp = new SizeCalculator();
        sp.writeObject(object);

        StreamData bsp = new BufferStreamData(sp.limit());
        bsp.writeObject(object);

        return bsp;
    }

    /**
     * Returns the backing array itself and the whole of it, regardless of position; for encode
     * output that is exactly the encoded bytes.
     */
    @Override
    public byte[] toByteArray() {
        return this.buffer.array();
    }

    @Override
    public int limit() {
        return this.buffer.limit();
    }

    @Override
    public int position() {
        return this.buffer.position();
    }

    @Override
    public int remaining() {
        return this.buffer.remaining();
    }

    @Override
    public boolean hasRemaining() {
        return this.buffer.hasRemaining();
    }

    @Override
    public StreamData seek(int position) {

        while (position > this.buffer.position())
        {
            this.buffer.get();
        }
        
        return this;
    }

    /* Read methods */

    @Override
    public boolean readBoolean() {
        return this.buffer.get() != 0;
    }

    @Override
    public byte readByte() {
        return this.buffer.get();
    }

    /**
     * Rejects a negative count, or one whose elements would not fit in the remaining bytes, before
     * any array is allocated. Dividing remaining by elementSize avoids overflowing count *
     * elementSize. Example: with 20 bytes remaining and 8-byte elements, at most 2 are allowed.
     */
    private int checkCount(int count, int elementSize)
    {
        if (count < 0 || count > this.buffer.remaining() / elementSize)
        {
            throw new BufferUnderflowException();
        }
        return count;
    }

    @Override
    public byte[] readBytes(int length) {

        this.checkCount(length, 1);
        byte[] bytes = new byte[length];
        this.buffer.get(bytes, 0, length);

        return bytes;
    }

    @Override
    public byte[] readByteArray() {

        int length = this.checkCount(this.readLength(), 1);

        byte[] bytes = new byte[length];

        for (int i = 0; i < length; i++)
        {
            bytes[i] = this.buffer.get();
        }

        return bytes;
    }

    @Override
    public double readDouble() {
        return this.buffer.getDouble();
    }
    
    @Override
    public LongPair readLongPair() {
        // Java evaluates constructor arguments left to right, so the first long read becomes
        // first.
        return new LongPair(this.buffer.getLong(), this.buffer.getLong());
    }

    @Override
    public short readShort() {
        return this.buffer.getShort();
    }

    @Override
    public int readLength() {
        int length = this.buffer.get() & 0xFF;
        if (length == 255)
        {
            // a three-byte big-endian length follows the marker

            length = ((this.buffer.get() & 0xFF) << 16) | ((this.buffer.get() & 0xFF) << 8) | (this.buffer.get() & 0xFF);
        }

        return length;
    }

    @Override
    public int readInt() {
        return this.buffer.getInt();
    }

    @Override
    public List<Integer> readIntList() {

        // Each int takes 4 bytes, so the count is checked against remaining / 4.
        int count = this.checkCount(this.readLength(), 4);

        List<Integer> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++)
        {
            list.add(this.buffer.getInt());
        }

        return list;
    }

    @Override
    public long readLong() {
        return this.buffer.getLong();
    }

    @Override
    public long[] readLongArray() {
        int count = this.checkCount(this.readLength(), 8);

        long[] list = new long[count];
        for (int i = 0; i < count; i++)
        {
            list[i] = this.buffer.getLong();
        }

        return list;
    }

    @Override
    public List<Long> readLongList() {

        int count = this.checkCount(this.readLength(), 8);

        List<Long> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++)
        {
            list.add(this.buffer.getLong());
        }

        return list;
    }

    @Override
    public String readString() {
        // The prefix counts UTF-8 bytes, not characters. A zero prefix, including the one
        // writeString writes for null, reads back as an empty string. If decoding throws, the
        // stack trace is printed and "" is returned after the bytes have been consumed.
        int length = this.checkCount(this.readLength(), 1);
        byte b [] = new byte[length];
        this.buffer.get(b, 0, length);
        
        try
        {
            return utf8Supported ? new String(b, StandardCharsets.UTF_8) : new String(b, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public <T extends StreamObject> T[] readObjectArray(Class<T> clazz) {

        // Each element is counted as at least one byte, so the count cannot exceed the remaining
        // bytes. Each element then goes through readObject, which reads its own id and length
        // header.
        int length = this.checkCount(this.readLength(), 1);

        T list[] = ((T[]) Array.newInstance(clazz, length));

        for (int i = 0; i < list.length; i++)
        {
            list[i] = this.readObject(clazz);
        }

        return list;
    }

    @Override
    public <T extends StreamObject> List<T> readObjectList(Class<T> clazz) {
        // Arrays.asList returns a fixed-size list backed by the array, so add and remove throw.
        return Arrays.asList(this.readObjectArray(clazz));
    }

    /* Write methods */

    @Override
    public StreamData writeBoolean(boolean v) {
        // Writes 1 or 0; readBoolean treats any nonzero byte as true.
        this.buffer.put(v ? (byte) 1 : (byte) 0);
        return this;
    }

    @Override
    public StreamData writeByte(byte v) {
        this.buffer.put(v);
        return this;
    }

    @Override
    public StreamData writeBytes(byte[] bytes) {
        // Writes no length prefix, so the reader must know the count and use readBytes.
        this.buffer.put(bytes);

        return this;
    }

    @Override
    public StreamData writeByteArray(byte[] bytes) {
        
        this.writeLength(bytes.length);

        for (byte b : bytes)
        { 
            this.buffer.put(b);
        }

        return this;
    }

    @Override
    public StreamData writeByteRange(byte[] v, int start, int length) {
        // Writes the raw range with no prefix; ByteBuffer.put checks that the range lies inside v.
        this.buffer.put(v, start, length);
        return this;
    }

    @Override
    public StreamData writeByteArrayRange(byte[] v, int start, int length) {

        // prepareArrayWrite checks that start to start + length lies inside v and writes length as
        // the prefix before the elements.
        this.prepareArrayWrite(start, length, v.length);

        int endPos = start + length;
        for (int i = start; i < endPos; i++)
        { 
            this.buffer.put(v[i]);
        }

        return this;
    }

    @Override
    public StreamData writeShort(short v) {
        this.buffer.putShort(v);
        return this;
    }

    @Override
    public StreamData writeInt(int v) {
        this.buffer.putInt(v);
        return this;
    }

    @Override
    public StreamData writeIntList(Collection<Integer> v) {

        // With start 0 and length equal to capacity the range check cannot fail, so this call only
        // writes the count prefix. A null element fails when it is unboxed.
        this.prepareArrayWrite(0, v.size(), v.size());

        v.forEach(e -> this.buffer.putInt(e));

        return this;
    }

    @Override
    public StreamData writeLong(long v) {
        this.buffer.putLong(v);
        return this;
    }

    @Override
    public StreamData writeLongPair(LongPair v) {
        this.buffer.putLong(v.first);
        this.buffer.putLong(v.second);
        return this;
    }

    @Override
    public StreamData writeLongList(Collection<Long> v) {
        this.prepareArrayWrite(0, v.size(), v.size());
        v.forEach(e -> this.buffer.putLong(e));

        return this;
    }

    @Override
    public StreamData writeLongRange(long[] v, int start, int length) {
        // Same framing as writeByteArrayRange, with 8 bytes per element; writeLongArray reaches
        // here with the full array.
        this.prepareArrayWrite(start, length, v.length);

        int endPos = start + length;
        for (int i = start; i < endPos; i++)
        { 
            this.buffer.putLong(v[i]);
        }

        return this;
    }

    @Override
    public StreamData writeDouble(double v) {
        this.buffer.putDouble(v);
        return this;
    }

    @Override
    public StreamData writeLength(int v) {

        // Below 255 the length fits in one byte. Otherwise the 255 marker is followed by the low
        // 24 bits, high byte first. Example: 300 becomes FF 00 01 2C. Lengths must stay below
        // 16777216 to read back unchanged, since only 24 bits are kept.
        if (v < 255)
        {
            this.buffer.put((byte) v);
        }
        else
        { // Multi bytes

            this.buffer.put((byte) 255);
            this.buffer.put((byte) (v >> 16));
            this.buffer.put((byte) (v >> 8));
            this.buffer.put((byte) v);
        }

        return this;
    }

    @Override
    public StreamData writeString(String v) {
        
        // A null string is written as a single zero length byte, and readString returns it as "",
        // not null.
        if (v == null)
        {
            this.buffer.put((byte) 0);
        }
        else
        {
            try
            {
                // The prefix is the encoded byte count, which SizeCalculator reproduces by
                // counting UTF-8 bytes per char.
                byte b[] = utf8Supported ? v.getBytes(StandardCharsets.UTF_8) : v.getBytes("UTF-8");
                this.writeLength(b.length);

                for (byte e : b)
                {
                    this.buffer.put(e);
                }
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }

        return this;
    }

    @Override
    public StreamData writeUtf8String(String v) {

        // Uses the same layout as writeString but has no null case; writeStrings sends every
        // element through here.
        try
        {
            byte b[] = utf8Supported ? v.getBytes(StandardCharsets.UTF_8) : v.getBytes("UTF-8");
            this.writeLength(b.length);

            for (byte e : b)
            {
                this.buffer.put(e);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public <T extends StreamObject> StreamData writeObjects(Collection<T> v) {
        
        // The count prefix comes first; then each object writes its own id, length and body
        // through serialize.
        this.writeLength(v.size());

        v.forEach(t -> t.serialize(this));
        
        return this;
    }

    @Override
    public <T extends StreamObject> StreamData writeObjectArray(T[] v) {
        
        this.writeLength(v.length);
        
        for (T t : v)
        {
            t.serialize(this);
        }
        
        return this;
    }
}
