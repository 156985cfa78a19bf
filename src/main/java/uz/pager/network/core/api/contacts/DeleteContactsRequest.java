/*
 * Asks for the deletion of contacts named by phone numbers held as longs. The constructor fixes
 * the id, and the body is only that list, read and written with the stream's long-list helpers.
 */
package uz.pager.network.core.api.contacts;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class DeleteContactsRequest extends StreamObject {

    public List<Long> phoneNumbers;

    public DeleteContactsRequest(List<Long> phoneNumbers) {
        id = -1168644786;
        // Stores the caller's list reference and does not copy it, so any later changes to that
        // list show up in what is written.
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    protected void readBody(StreamData data) {
        phoneNumbers = data.readLongList();
    }

    @Override
    public void writeBody(StreamData data) {
        data.writeLongList(phoneNumbers);
    }

    @Override
    public String toString() {
        return "DeleteContactsRequest{" +
                "phoneNumbers=" + phoneNumbers +
                '}';
    }
}
