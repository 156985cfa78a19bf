/*
 * Requests the contact list and sends only a byte-array hash as its body. The constructor fixes
 * the id.
 */
package uz.pager.network.core.api.contacts;

import java.util.Arrays;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class GetContactsRequest extends StreamObject {

    public byte[] hash;

    public GetContactsRequest(byte[] hash) {
        id = -1628451627;
        // The array reference is kept as given. toString prints it with Arrays.toString, which
        // shows "null" for a null array.
        this.hash = hash;
    }

    @Override
    protected void readBody(StreamData data) {
        hash = data.readByteArray();
    }

    @Override
    public void writeBody(StreamData data) {
        data.writeByteArray(hash);
    }

    @Override
    public String toString() {
        return "GetContactsRequest{" +
                "hash=" + Arrays.toString(hash) +
                '}';
    }
}
