/*
 * Holds a list of friend accounts as the entire body. The no-argument constructor sets the id, so
 * a fresh instance is ready to read into or to write.
 */
package uz.pager.network.core.api.contacts;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;

public class GetFriendsResponse extends StreamObject {

    public List<Account> accounts;

    public GetFriendsResponse() {
        id = -1745596676;
    }

    @Override
    protected void readBody(StreamData data) {
        // Replaces any earlier list with the one just read. Nothing else is read.
        accounts = data.readObjectList(Account.class);
    }

    @Override
    public void writeBody(StreamData data) {
        data.writeObjects(accounts);
    }

    @Override
    public String toString() {
        return "GetFriendsResponse{" +
                "accounts=" + accounts +
                '}';
    }
}
