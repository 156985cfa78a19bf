/*
 * Sends a phone number, a code hash and a numeric code for checking. create gets the constructor
 * id from the default constructor and then fills the three fields.
 */
package uz.pager.network.core.api.auth;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class CheckCodeRequest extends StreamObject {
    public long phoneNumber;
    public String codeHash;
    public int code;

    public CheckCodeRequest() {
        this.id = -792528085;
    }

    public static CheckCodeRequest create(long phoneNumber, String codeHash, int code) {
        CheckCodeRequest checkCodeRequest = new CheckCodeRequest();
        checkCodeRequest.phoneNumber = phoneNumber;
        checkCodeRequest.codeHash = codeHash;
        checkCodeRequest.code = code;
        return checkCodeRequest;
    }

    @Override
    protected void readBody(StreamData stream) {
        this.phoneNumber = stream.readLong();
        this.codeHash = stream.readString();
        this.code = stream.readInt();
    }

    @Override
    public void writeBody(StreamData stream) {
        // Writes long, string, int in that order, and readBody reads them back in the same order.
        // The hash goes out through writeUtf8String and comes back through readString.
        stream.writeLong(this.phoneNumber).writeUtf8String(this.codeHash).writeInt(this.code);
    }

    @Override
    public String toString() {
        return "{constructor=\"CheckCodeRequest.checkCode\"; phoneNumber=" + phoneNumber +
                "; codeHash=\"" + codeHash + "\"; code=" + code + '}';
    }

}
