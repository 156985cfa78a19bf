/*
 * Registers a phone number with a code hash, the numeric code and a first and last name. All of
 * these are passed to the constructor along with a fixed constructor id.
 */
package uz.pager.network.core.api.auth;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class SignUpRequest extends StreamObject {
    public long phoneNumber;
    public String codeHash;
    public int code;
    public String firstName;
    public String lastName;

    /**
     * No argument is checked here, so null strings reach writeBody unchanged.
     */
    public SignUpRequest(long phoneNumber, String codeHash, int code, String firstName, String lastName) {
        this.id = 1013047905;
        this.phoneNumber = phoneNumber;
        this.codeHash = codeHash;
        this.code = code;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    protected void readBody(StreamData stream) {
        this.phoneNumber = stream.readLong();
        this.codeHash = stream.readString();
        this.code = stream.readInt();
        this.firstName = stream.readString();
        this.lastName = stream.readString();
    }

    /**
     * Writes long, string, int, string, string, the same order readBody reads them in; adding a
     * field means changing both methods in step.
     */
    @Override
    public void writeBody(StreamData stream) {
        stream.writeLong(this.phoneNumber);
        stream.writeUtf8String(this.codeHash);
        stream.writeInt(this.code);
        stream.writeUtf8String(this.firstName);
        stream.writeString(this.lastName);
    }

    @Override
    public String toString() {
        return "SignUpRequest{" +
                "phoneNumber=" + phoneNumber +
                ", codeHash='" + codeHash + '\'' +
                ", code=" + code +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                '}';
    }
}
