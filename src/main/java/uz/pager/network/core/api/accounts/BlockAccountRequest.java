/*
 * Builds a request whose constructor id picks between blocking and unblocking an account. In both
 * cases the body holds only the account id as one int.
 */
package uz.pager.network.core.api.accounts;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class BlockAccountRequest extends StreamObject {
    public int accountId;

    /**
     * The constructor value goes into the inherited id field, so block and unblock differ only in
     * that id and not in the body.
     */
    public BlockAccountRequest(int constructor, int accountId) {
        this.id = constructor;
        this.accountId = accountId;
    }

    public static BlockAccountRequest block(int accountId) {
        return new BlockAccountRequest(-1475773150, accountId);
    }

    public static BlockAccountRequest unblock(int accountId) {
        return new BlockAccountRequest(-1438321214, accountId);
    }

    @Override
    public void writeBody(StreamData stream) {
        stream.writeInt(accountId);
    }

    @Override
    public String toString() {
        return "BlockAccountRequest{" +
                "constructor=" + id +
                ", accountId=" + accountId +
                '}';
    }

    @Override
    protected void readBody(StreamData stream) {
        accountId = stream.readInt();
    }
}
