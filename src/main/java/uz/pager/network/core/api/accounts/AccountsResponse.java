/*
 * Carries a list of Account objects as a stream message. The body is only that list:
 * readObjectList fills it and writeObjects writes it back, so both directions share one layout.
 */
package uz.pager.network.core.api.accounts;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;

public class AccountsResponse extends StreamObject {

    public List<Account> accounts;

    @Override
    protected void readBody(StreamData stream) {
        this.accounts = stream.readObjectList(Account.class);
    }

    @Override
    public void writeBody(StreamData stream) {
        stream.writeObjects(this.accounts);
    }

    @Override
    public String toString() {
        return "AccountsResponse{" +
                "accounts=" + accounts +
                '}';
    }
}
