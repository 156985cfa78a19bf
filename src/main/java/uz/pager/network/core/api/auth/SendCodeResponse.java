/*
 * Reply to a code request: whether the phone is registered, a code hash and a timeout. The body is
 * read and written as boolean, string, int.
 */
package uz.pager.network.core.api.auth;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class SendCodeResponse extends StreamObject {
    /**
     * Two constructor ids are listed for this reply type. The class itself sets no id, and
     * toString prints whichever value id holds.
     */
    public static final int[] constructorIds = {
            -796481932,
            -1637394978
    };

    public boolean phoneRegistered;
    public String codeHash;
    public int timeout;

    @Override
    protected void readBody(StreamData data) {
        phoneRegistered = data.readBoolean();
        codeHash = data.readString();
        timeout = data.readInt();
    }

    @Override
    public void writeBody(StreamData data) {
        data.writeBoolean(phoneRegistered);
        data.writeUtf8String(codeHash);
        data.writeInt(timeout);
    }

    @Override
    public String toString() {
        return "SendCodeResponse{" +
                "constructor=" + id +
                ", phoneRegistered=" + phoneRegistered +
                ", codeHash='" + codeHash + '\'' +
                ", timeout=" + timeout +
                '}';
    }

}
