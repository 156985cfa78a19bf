/*
 * A request whose body is a single int account id: writeBody writes it and readBody reads it back
 * from the same place.
 */
package uz.pager.network.core.photos;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class GetAccountPhotosRequest extends StreamObject {

    public int accountId;

    public GetAccountPhotosRequest(final int accountId) {
        // The type id is fixed here, so every instance built through this constructor carries the
        // same tag.
        super.id = -2124919840;
        this.accountId = accountId;
    }

    @Override
    protected void readBody(final StreamData src) {
        accountId = src.readInt();
    }

    @Override
    public void writeBody(final StreamData dest) {
        dest.writeInt(accountId);
    }

    @Override
    public String toString() {
        return "{" +
                "constructor=\"GetAccountPhotosRequest\"; " +
                "accountId=" + accountId + "}";
    }
}
