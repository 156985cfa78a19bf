/*
 * Holds one string under its own type id. It is read with readString and written with
 * writeUtf8String.
 */
package uz.pager.network.core.messages;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class StringObject extends StreamObject {
    public String data;

    public StringObject() {
        super();
        this.id = 0x0A;
    }

    @Override
    public void readBody(StreamData stream) {
        // Reading into a local first leaves data unchanged if readString throws.
        String data = stream.readString();
        this.data = data;
    }

    @Override
    public void writeBody(StreamData stream) {
        stream.writeUtf8String(this.data);
    }

    @Override
    public String toString() {
        return "{constructor=\"StringObject\"; str=\"" + this.data + "\"}";
    }
}
