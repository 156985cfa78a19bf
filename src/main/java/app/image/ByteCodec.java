/*
 * A single shared instance pairs encode and decode, so decoding an encoded string gives back the
 * same text when it encodes cleanly as UTF-8.
 */
package app.image;

import java.nio.charset.Charset;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * Encodes text as its UTF-8 bytes, each bitwise inverted and written as a
 * space-separated decimal number, and decodes that form back.
 */
public final class ByteCodec {
    private static final Charset utf8Charset = Charset.forName("UTF-8");

    public static final ByteCodec instance = new ByteCodec();

    public final String encode(String json) {
        Charset charset = utf8Charset;
        byte[] bytes = json.getBytes(charset);
        int i = 0;
        String result = "";
        while (i < bytes.length) {
            byte it = bytes[i];
            int index = i++;
            // Casting the inverted value back to byte keeps it in -128..127, so 'A' (65) is
            // written as -66.
            result += (int) ((byte) (~it));
            // A space goes between numbers but not after the last one.
            if (index != bytes.length - 1) {
                result += ' ';
            }
        }
        return result;
    }

    public final String decode(String encrypted) {
        // An empty input splits into one empty part, which parseInt rejects with
        // NumberFormatException.
        List<String> parts = StringsKt.split(encrypted, new String[]{" "}, false, 0);
        byte[] bytes = new byte[parts.size()];
        int index = 0;
        for (String part : parts) {
            // Inverting again restores the original byte, so "-66" gives 65.
            bytes[index++] = (byte) ~(byte) Integer.parseInt(part);
        }

        Charset charset = utf8Charset;
        return new String(bytes, charset);
    }

    private ByteCodec() { }
}
