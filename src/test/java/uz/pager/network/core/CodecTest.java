/*
 * Pins down the BufferStreamData wire format by encoding objects and reading them back. An object
 * is a 4-byte constructor id and a 4-byte body length followed by the body. A string's length
 * prefix is one byte below 255, and from 255 up it is the byte 255 plus three big-endian bytes. A
 * null object is the id -1 alone. A reader can skip an object with an unknown id as a BytesValue
 * and go on with the next one.
 */
package uz.pager.network.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import uz.pager.network.core.api.auth.SendCodeRequest;
import uz.pager.network.core.api2.BytesValue;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.messages.StringObject;

public class CodecTest {

    @Test
    public void sendCodeRequestReadsBackFieldByField() {
        // The arguments land, per the assertions below, in phoneNumber, langCode, apiId and
        // apiKey.
        SendCodeRequest sent = new SendCodeRequest(998901234567L, (short) 2, 7L, -42L);
        byte[] bytes = BufferStreamData.encode(sent).toByteArray();

        // The 34 bytes are 4 for the constructor id, 4 for the length, then the body: an 8-byte
        // phone number, a 2-byte language code and two 8-byte longs (26 bytes).
        assertEquals(4 + 4 + 8 + 2 + 8 + 8, bytes.length);
        // Every field starts at zero, so each assertion below proves its value came from the
        // bytes.
        SendCodeRequest read = new SendCodeRequest(0L, (short) 0, 0L, 0L);
        read.deserialize(BufferStreamData.wrapBytes(bytes));
        // The test never sets this id, so it comes from SendCodeRequest itself through encode.
        assertEquals(-1896616706, read.id);
        // The length field counts only the 26 body bytes, not the 8-byte header.
        assertEquals(26, read.length);
        assertEquals(998901234567L, read.phoneNumber);
        assertEquals(2, read.langCode);
        assertEquals(7L, read.apiId);
        assertEquals(-42L, read.apiKey);
    }

    @Test
    public void anObjectEncodedAgainAfterItsBodyShrankCarriesTheNewLength() {
        StringObject sent = new StringObject();
        sent.data = "a longer text";
        // This first encoding is discarded. What is tested is that encoding again after the text
        // shrank writes the new body length rather than the old one.
        BufferStreamData.encode(sent);
        sent.data = "short";
        byte[] bytes = BufferStreamData.encode(sent).toByteArray();

        StringObject read = new StringObject();
        read.deserialize(BufferStreamData.wrapBytes(bytes));
        // The body is 1 length byte plus the 5 characters of "short".
        assertEquals(1 + 5, read.length);
        assertEquals("short", read.data);
    }

    @Test
    public void lengthPrefixIsOneByteBelow255AndFourFrom255() {
        // 254 is the largest one-byte length, 255 the smallest that takes the 4-byte form, and
        // 70000 needs all three count bytes.
        for (int size : new int[]{254, 255, 70000}) {
            StringObject sent = new StringObject();
            char[] text = new char[size];
            Arrays.fill(text, 'x');
            sent.data = new String(text);
            byte[] bytes = BufferStreamData.encode(sent).toByteArray();

            // For 254 characters the total is 8 + 1 + 254 = 263 bytes; for 255 it is 8 + 4 + 255 =
            // 267.
            int prefix = size < 255 ? 1 : 4;
            assertEquals(8 + prefix + size, bytes.length);
            if (size < 255) {
                assertEquals(size, bytes[8] & 0xFF);
            } else {
                // The marker 255 comes first, then the size big-endian: 255 gives 0, 0, 255, and
                // 70000 (0x011170) gives 0x01, 0x11, 0x70.
                assertArrayEquals(new byte[]{(byte) 255, (byte) (size >> 16), (byte) (size >> 8), (byte) size},
                        Arrays.copyOfRange(bytes, 8, 12));
            }
            assertEquals(sent.data, BufferStreamData.wrapBytes(bytes).readObject(StringObject.class).data);
        }
    }

    @Test
    public void nullObjectIsTheBareMarkerAndReadsBackAsNull() {
        // 12 bytes hold the 4-byte null marker plus the 8-byte long written after it.
        StreamData out = BufferStreamData.allocate(12);
        out.writeObjectOrNull(null);
        out.writeLong(5L);
        byte[] bytes = out.toByteArray();
        // A null object is only the id -1 (four 0xFF bytes), with no length and no body.
        assertArrayEquals(new byte[]{-1, -1, -1, -1}, Arrays.copyOf(bytes, 4));

        StreamData in = BufferStreamData.wrapBytes(bytes);
        assertNull(in.readTypedObject(MessageAttachment.class));
        // The long reads back right after the marker, so reading the null object consumed exactly
        // those 4 bytes.
        assertEquals(5L, in.readLong());
    }

    @Test
    public void unknownConstructorIsReadAsBytesValueAndSkipped() {
        StringObject unknown = new StringObject();
        unknown.data = "from a newer server";
        // Overwriting the id makes the encoded object carry a constructor id the test treats as
        // unknown, while its length and body stay those of a StringObject.
        unknown.id = 0x12345678;
        StringObject next = new StringObject();
        next.data = "next";
        byte[] first = BufferStreamData.encode(unknown).toByteArray();
        byte[] second = BufferStreamData.encode(next).toByteArray();
        byte[] both = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);

        StreamData in = BufferStreamData.wrapBytes(both);
        // The id is read by hand first, and readObjectWithType then reads the rest as a BytesValue
        // that keeps that id.
        int constructor = in.readInt();
        BytesValue skipped = in.readObjectWithType(constructor, BytesValue.class);
        assertEquals(0x12345678, skipped.id);
        // The position equals the first object's full encoded length, so its whole body was
        // skipped by its length field and the next object starts exactly there.
        assertEquals(first.length, in.position());
        assertEquals("next", in.readObject(StringObject.class).data);
        assertTrue(!in.hasRemaining());
    }
}
