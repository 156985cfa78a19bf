/*
 * Signs in with a phone number, a code hash and a numeric code. The constructor sets the
 * constructor id and all three fields at once.
 */
package uz.pager.network.core.api.auth;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class SignInRequest extends StreamObject {
    public long phoneNumber;
    public String codeHash;
    public int code;

    public SignInRequest(long phoneNumber, String codeHash, int code) {
        this.id = -1531937105;
        this.phoneNumber = phoneNumber;
        this.codeHash = codeHash;
        this.code = code;
    }

    @Override
    protected void readBody(StreamData stream) {
        this.phoneNumber = stream.readLong();
        this.codeHash = stream.readString();
        this.code = stream.readInt();
    }

    /**
     * The order long, string, int mirrors readBody. The hash is written with writeUtf8String and
     * read back with readString.
     */
    @Override
    public void writeBody(StreamData stream) {
        stream.writeLong(phoneNumber);
        stream.writeUtf8String(codeHash);
        stream.writeInt(this.code);
    }

    @Override
    public String toString() {
        return "SignInRequest{" +
                "phoneNumber=" + phoneNumber +
                ", codeHash='" + codeHash + '\'' +
                ", code=" + code +
                '}';
    }

}
