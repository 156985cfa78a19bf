/*
 * Requests app data for a given version and language. create fills the fields, and writeBody and
 * readBody use the same order: appId, versionNumber, then langCode.
 */
package uz.pager.network.core.api.app;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class GetAppRequest extends StreamObject {

    public int appId;
    public int versionNumber;
    public short langCode;

    public GetAppRequest() {
        this.id = 1438233038;
    }

    public static GetAppRequest create(int versionNumber, short langCode) {
        GetAppRequest getAppRequest = new GetAppRequest();
        // create fixes appId at 1; only the version and the language come from the caller.
        getAppRequest.appId = 1;
        getAppRequest.versionNumber = versionNumber;
        getAppRequest.langCode = langCode;
        return getAppRequest;
    }

    @Override
    protected void readBody(StreamData stream) {
        this.appId = stream.readInt();
        this.versionNumber = stream.readInt();
        this.langCode = stream.readShort();
    }

    @Override
    public void writeBody(StreamData stream) {
        // The layout is int, int, short, matching readBody; reordering either side would misalign
        // every later field.
        stream.writeInt(this.appId).writeInt(this.versionNumber).writeShort(this.langCode);
    }

    @Override
    public String toString() {
        return "{constructor=\"GetAppRequest.getApp\"; appId=" + appId +
                "; versionNumber=" + versionNumber +
                "; langCode=" + langCode + '}';
    }

}
