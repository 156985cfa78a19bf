/*
 * Declares the binary serialization contract shared by BufferStreamData, which moves real bytes,
 * and SizeCalculator, which only counts them. One StreamObject.serialize routine can therefore
 * both size an object and write it. Subclasses supply the primitive reads and writes. The methods
 * implemented here combine them into string lists, nested objects created by reflection, nullable
 * objects marked by NULL_ID, and range-checked array prefixes. Every read must mirror its write in
 * order and type.
 */
package uz.pager.network.core;

import java.lang.reflect.InvocationTargetException;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class StreamData
{

    public abstract int limit();

    public abstract int position();

    public abstract int remaining();

    public abstract boolean hasRemaining();

    /**
     * BufferStreamData only moves forward; SizeCalculator sets its counter to the target position.
     */
    public abstract StreamData seek(int position);

    public abstract byte[] toByteArray();

    /** Read methods */

    public abstract byte readByte();

    public abstract byte[] readByteArray();

    public abstract byte[] readBytes(int length);

    public abstract short readShort();

    public abstract boolean readBoolean();

    public abstract double readDouble();

    public abstract int readInt();

    public abstract List<Integer> readIntList();

    public abstract long readLong();

    public abstract long[] readLongArray();

    public abstract List<Long> readLongList();

    public abstract int readLength();

    public abstract String readString();

    public List<String> readStrings()
    {
        // The count is bounded by the remaining bytes because each string carries at least a
        // one-byte prefix. This reads what writeStrings writes.
        int count = readLength();
        if (count < 0 || count > remaining())
        {
            throw new BufferUnderflowException();
        }
        List<String> list = new ArrayList<>(count);
        while (--count >= 0)
        {
            list.add(readString());
        }
        return list;
    }

    public <T extends StreamObject> T readObject(Class<T> clazz)
    {
        T object;
        try
        {
            // Needs a public no-argument constructor, and any reflection failure becomes
            // NoPublicEmptyConstructorException. deserialize then reads the id and length header
            // itself.
            object = clazz.getConstructor().newInstance();
        }
        catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
        {
            throw new NoPublicEmptyConstructorException();
        }
        object.deserialize(this);
        return object;
    }

    /**
     * For callers that already consumed the id: only the length is read, and type becomes the
     * object's id.
     */
    public <T extends StreamObject> T readObjectWithType(int type, Class<T> clazz)
    {
        T object;
        try
        {
            object = clazz.getConstructor().newInstance();
        }
        catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
        {
            throw new NoPublicEmptyConstructorException();
        }
        object.deserializeWithId(type, this);
        return object;
    }

    public abstract <T extends StreamObject> List<T> readObjectList(Class<T> clazz);

    public abstract <T extends StreamObject> T[] readObjectArray(Class<T> clazz);

    /**
     * Reads an object preceded by its id; returns null when the id is NULL_ID
     */
    public <T extends StreamObject> T readTypedObject(Class<T> clazz)
    {
        // Pairs with writeObjectOrNull: the leading int is either NULL_ID or the object's own id,
        // which serialize writes first. An object whose id equals NULL_ID also reads back as null.
        int id = readInt();
        if (id == StreamObject.NULL_ID)
        {
            return null;
        }
        T object;
        try
        {
            object = clazz.getConstructor().newInstance();
        }
        catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e)
        {
            throw new NoPublicEmptyConstructorException();
        }
        object.deserializeWithId(id, this);
        return object;
    }

    public abstract LongPair readLongPair();

    /** Write methods */

    public abstract StreamData writeByte(byte v);

    public abstract StreamData writeByteArray(byte v[]);

    public abstract StreamData writeByteArrayRange(byte[] bytes, int start, int length);

    public abstract StreamData writeBytes(byte[] bytes);

    public abstract StreamData writeByteRange(byte[] v, int start, int length);

    public abstract StreamData writeShort(short v);

    public abstract StreamData writeBoolean(boolean v);

    public abstract StreamData writeDouble(double v);

    public abstract StreamData writeInt(int v);

    public abstract StreamData writeIntList(Collection<Integer> v);

    public abstract StreamData writeLong(long v);

    public StreamData writeLongArray(long[] v)
    {
        // Writes a length prefix, then every element.
        return writeLongRange(v, 0, v.length);
    }

    public abstract StreamData writeLongList(Collection<Long> v);

    public abstract StreamData writeLongRange(long[] v, int start, int length);

    public abstract StreamData writeLength(int v);

    public abstract StreamData writeString(String v);

    public StreamData writeStrings(Collection<String> v)
    {
        // Elements go through writeUtf8String, so a null element throws; readStrings reads them
        // back with readString.
        writeLength(v.size());
        for (String e : v)
        {
            writeUtf8String(e);
        }
        return this;
    }

    public abstract StreamData writeUtf8String(String v);

    public abstract <T extends StreamObject> StreamData writeObjects(Collection<T> v);

    public StreamData writeObject(StreamObject v)
    {
        // Adds no count or null marker; the header written by serialize is the only framing, and
        // readObject reads it back.
        v.serialize(this);
        return this;
    }

    public abstract <T extends StreamObject> StreamData writeObjectArray(T[] v);

    public StreamData writeObjectOrNull(StreamObject v)
    {
        // For null, writes NULL_ID in place of the whole header. Otherwise serialize writes the id
        // first, so readTypedObject can tell the two cases apart from the first int.
        if (v == null)
        {
            writeInt(StreamObject.NULL_ID);
        }
        else
        {
            v.serialize(this);
        }
        return this;
    }

    public abstract StreamData writeLongPair(LongPair longPair);

    /**
     * Checks the array range and writes its length prefix
     */
    public StreamData prepareArrayWrite(int startPos, int len, int capacity)
    {
        // OR-ing the four values is negative exactly when any of them is negative. That catches a
        // negative start or length, an overflowing start + length, and a range that runs past
        // capacity. Example: start 3, length 5 and capacity 6 give 6 - 8 = -2, so it throws.
        if ((startPos | len | (startPos + len) | (capacity - (startPos + len))) < 0)
        {
            throw new IndexOutOfBoundsException();
        }
        return writeLength(len);
    }

    /**
     * Non-static inner class, so each instance is tied to the StreamData that created it.
     */
    public class NoPublicEmptyConstructorException extends RuntimeException
    {
    }

}
