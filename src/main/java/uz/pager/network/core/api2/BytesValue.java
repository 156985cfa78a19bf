/*
 * Wraps raw bytes under id 0. The body is the whole byte array, read using the stream's
 * toByteArray and written back with writeBytes.
 */
package uz.pager.network.core.api2;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class BytesValue extends StreamObject {
    private byte[] bytes;

    public BytesValue() {
        id = 0;
    }

    @Override
    protected void readBody(StreamData stream) {
        bytes = stream.toByteArray();
    }

    @Override
    public void writeBody(StreamData stream) {
        stream.writeBytes(bytes);
    }
}
