/*
 * A request that changes one privacy setting. The id names which kind it is (call, group join or
 * last active), and the body is a single PrivacySetting. The of… factories fix the id, and the
 * for… factories forward to them under the privacy screen's names.
 */
package uz.pager.network.core.api.account;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdatePrivacySettingRequest extends StreamObject {
    public PrivacySetting setting;

    private UpdatePrivacySettingRequest(int id, PrivacySetting setting) {
        this.id = id;
        this.setting = setting; 
    }

    /**
     * This constructor leaves id and setting unset for readBody or the caller to fill in. setting
     * must be non-null before writeBody runs, because writeBody calls its serialize.
     */
    public UpdatePrivacySettingRequest() {}

    @Override
    protected void readBody(StreamData stream) {
        setting = stream.readObject(PrivacySetting.class);
    }

    @Override
    public void writeBody(StreamData stream) {
        // The setting writes itself through its own serialize, while readBody reads it with
        // readObject.
        setting.serialize(stream);
    }

    @Override
    public String toString() {
        // The name defaults to lastActive, so both the id from ofLastActive and any id not matched
        // below print as lastActive.
        String type = "lastActive";

        switch (id) {
            case 1957766764:
                type = "call";
                break;
            case -1696276557:
                type = "groupJoin";
                break;
        }

        return "{constructor=UpdatePrivacySettingRequest." + type + ", " + "setting=" + setting + '}';
    }

    public static UpdatePrivacySettingRequest ofCall(PrivacySetting setting) {
        return new UpdatePrivacySettingRequest(1957766764, setting);
    }

    public static UpdatePrivacySettingRequest ofGroupJoin(PrivacySetting setting) {
        return new UpdatePrivacySettingRequest(-1696276557, setting);
    }

    public static UpdatePrivacySettingRequest ofLastActive(PrivacySetting setting) {
        return new UpdatePrivacySettingRequest(-135624319, setting);
    }

    /** The three kinds under the privacy screen's names. */
    public static UpdatePrivacySettingRequest forCalls(PrivacySetting setting) {
        return ofCall(setting);
    }

    public static UpdatePrivacySettingRequest forGroups(PrivacySetting setting) {
        return ofGroupJoin(setting);
    }

    public static UpdatePrivacySettingRequest forLastSeen(PrivacySetting setting) {
        return ofLastActive(setting);
    }
}
