/*
 * A batch of updates sent together with lists of chats and accounts and a date. It is read and
 * written as three lists followed by one long, in a fixed order.
 */
package uz.pager.network.core.updates;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Chat;

public class UpdateMany extends StreamObject {

    public List<Update> updates;
    public List<Chat> chats;
    public List<Account> accounts;
    public long date;

    public UpdateMany() {
        super.id = -1388792805;
    }

    @Override
    protected void readBody(final StreamData src) {
        // The three lists come before date, and this read order must match the chained writes in
        // writeBody.
        updates = src.readObjectList(Update.class);
        chats = src.readObjectList(Chat.class);
        accounts = src.readObjectList(Account.class);
        date = src.readLong();
    }

    @Override
    public void writeBody(final StreamData dest) {
        dest.writeObjects(updates).writeObjects(chats).writeObjects(accounts).writeLong(date);
    }

    @Override
    public String toString() {
        return "UpdateMany{" +
                "updates=" + updates +
                ", chats=" + chats +
                ", accounts=" + accounts +
                ", date=" + date +
                '}';
    }
}
