/*
 * Pairs a blocked account with a long date, reading the account as a nested object before the
 * date. The id alone decides isSpam, which toString reports.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UserBlocked extends StreamObject {

    public Account account;
    public long date;

    @Override
    protected void readBody(StreamData stream) {
        account = stream.readObject(Account.class);
        date = stream.readLong();
    }

    @Override
    public void writeBody(StreamData stream) {
        // account must be non-null here, since serialize is called on it directly.
        account.serialize(stream);
        stream.writeLong(date);
    }

    @Override
    public String toString() {
        return "UserBlocked{" +
                "isSpam=" + isSpam() +
                ", account=" + account +
                ", date=" + date +
                '}';
    }

    public boolean isSpam() {
        return id == 412915927;
    }

}
