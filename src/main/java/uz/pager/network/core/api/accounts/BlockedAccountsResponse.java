/*
 * Wraps a list of UserBlocked entries. readBody fills the list from readObjectList and writeBody
 * hands the same list to writeObjects, so the body is the list and nothing else.
 */
package uz.pager.network.core.api.accounts;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.UserBlocked;

public class BlockedAccountsResponse extends StreamObject {

    public List<UserBlocked> blocked;

    @Override
    protected void readBody(StreamData stream) {
        this.blocked = stream.readObjectList(UserBlocked.class);
    }

    @Override
    public void writeBody(StreamData stream) {
        stream.writeObjects(this.blocked);
    }

    @Override
    public String toString() {
        return "BlockedAccountsResponse{" +
                "blocked=" + blocked +
                '}';
    }
}
