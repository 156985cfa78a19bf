/*
 * Holds the reply to a contacts fetch: a list of accounts followed by a list of contacts. readBody
 * and writeBody use that same order, so the two lists line up in the stream.
 */
package uz.pager.network.core.api.contacts;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Contact;

public class GetContactsResponse extends StreamObject {

    /**
     * Lists the two constructor ids this response is known by. No constructor in this class sets
     * id.
     */
    public static final int[] constructorIds = {-1628451627, 2032784584};

    public List<Account> accounts;
    public List<Contact> contacts;

    @Override
    protected void readBody(StreamData data) {
        accounts = data.readObjectList(Account.class);
        contacts = data.readObjectList(Contact.class);
    }

    @Override
    public void writeBody(StreamData data) {
        // writeObjects returns the stream, so the call chains. Accounts must be written before
        // contacts to match readBody.
        data.writeObjects(accounts).writeObjects(contacts);
    }

    @Override
    public String toString() {
        return "GetContactsResponse{" +
                "constructor=" + id +
                ", accounts=" + accounts +
                ", contacts=" + contacts +
                '}';
    }
}
