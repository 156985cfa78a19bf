/*
 * A request with no body, whose id alone says which privacy setting is asked for. Only the all
 * variant can be built, through ofAll. toString maps the id to a name and falls back to unknown.
 */
package uz.pager.network.core.api.account;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class GetPrivacySettingRequest extends StreamObject {
    /**
     * The constructor is private, so from outside this class ofAll is the only way to make one.
     */
    private GetPrivacySettingRequest(int id) {
        this.id = id;
    }

    @Override
    protected void readBody(StreamData stream) {

    }

    @Override
    protected void writeBody(StreamData stream) {

    }

    @Override
    public String toString() {
        String type = "unknown";

        switch (id) {
            case 1827949162:
                type = "call";
                break;
            case 1257932847:
                type = "groupJoin";
                break;
            case 1764838758:
                type = "all";
                break;
            case 2011109979:
                type = "lastActive";
                break;
        }
        return "{constructor=GetPrivacySettingRequest." + type + '}';
    }

    public static GetPrivacySettingRequest ofAll() {
        return new GetPrivacySettingRequest(1764838758);
    }
}
