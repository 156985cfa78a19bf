/*
 * Supplies a new zero-capacity heap ByteBuffer on each call.
 */
package app.io;

import java.nio.ByteBuffer;

public class BufferUtils {

    public static ByteBuffer emptyBuffer() {
        return ByteBuffer.allocate(0);
    }

}
