/*
 * Carries a phone number with a language code and an api id and key, all set at once by the
 * constructor. The body layout is long, short, long, long.
 */
package uz.pager.network.core.api.auth;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class SendCodeRequest extends StreamObject {
    public long phoneNumber;
    public short langCode;
    public long apiId;
    public long apiKey;

    /**
     * The constructor id is set here, so each instance built through this constructor carries the
     * same id.
     */
    public SendCodeRequest(long phoneNumber, short langCode, long apiId, long apiKey) {
        this.id = -1896616706;
        this.phoneNumber = phoneNumber;
        this.langCode = langCode;
        this.apiId = apiId;
        this.apiKey = apiKey;
    }

    @Override
    protected void readBody(StreamData stream) {
        this.phoneNumber = stream.readLong();
        this.langCode = stream.readShort();
        this.apiId = stream.readLong();
        this.apiKey = stream.readLong();
    }

    /**
     * Field order here matches readBody; changing one side without the other would read the api id
     * from the wrong bytes.
     */
    @Override
    public void writeBody(StreamData stream) {
        stream.writeLong(this.phoneNumber);
        stream.writeShort(this.langCode);
        stream.writeLong(this.apiId);
        stream.writeLong(this.apiKey);
    }

    @Override
    public String toString() {
        return "SendCodeRequest{" +
                "phoneNumber=" + phoneNumber +
                ", langCode=" + langCode +
                ", apiId=" + apiId +
                ", apiKey=" + apiKey +
                '}';
    }

}
