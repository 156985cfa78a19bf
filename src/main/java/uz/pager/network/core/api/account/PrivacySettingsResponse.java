/*
 * Carries up to three privacy settings behind a flags word, with one bit per setting in bits 16 to
 * 18 saying whether that object follows. writeBody sets the bits from which fields are non-null.
 * It then writes the int and the present objects in the order call, lastActive, groupJoin.
 * readBody reads them back in the same order.
 */
package uz.pager.network.core.api.account;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class PrivacySettingsResponse extends StreamObject {
    public static int constructorId = -25233828;

    public static final int callSettingFlag = 1 << 16;
    public static final int lastActiveSettingFlag = 1 << 17;
    public static final int groupJoinSettingFlag = 1 << 18;
    /**
     * This value is one past the highest flag bit, which is 18.
     */
    public static int bitCounter = 18 + 1;

    public int flags;

    public PrivacySetting callSetting;
    public PrivacySetting lastActiveSetting;
    public PrivacySetting groupJoinSetting;

    @Override
    protected void readBody(StreamData stream) {
        flags = stream.readInt();

        // When a bit is clear the field is left as it was, so absent settings stay null on a new
        // object.
        if ((flags & callSettingFlag) != 0)
            callSetting = stream.readObject(PrivacySetting.class);

        if ((flags & lastActiveSettingFlag) != 0)
            lastActiveSetting = stream.readObject(PrivacySetting.class);

        if ((flags & groupJoinSettingFlag) != 0)
            groupJoinSetting = stream.readObject(PrivacySetting.class);
    }

    @Override
    protected void writeBody(StreamData stream) {
        // Bits are only ever set here, never cleared. For example, with only lastActiveSetting
        // present and flags at zero, flags becomes 1 << 17 = 131072, and exactly one object
        // follows the int.
        if (callSetting != null) flags |= callSettingFlag;
        if (lastActiveSetting != null) flags |= lastActiveSettingFlag;
        if (groupJoinSetting != null) flags |= groupJoinSettingFlag;


        stream.writeInt(flags);
        if ((flags & callSettingFlag) != 0)
            stream.writeObject(callSetting);

        if ((flags & lastActiveSettingFlag) != 0)
            stream.writeObject(lastActiveSetting);

        if ((flags & groupJoinSettingFlag) != 0)
            stream.writeObject(groupJoinSetting);
    }

    @Override
    public String toString() {
        return "{constructor=\"PrivacySettingsResponse.privacySettings\"; " +
               "flags=" + flags + "; " +
               "callSetting=" + callSetting + "; " +
               "lastActiveSetting=" + lastActiveSetting + "; " +
               "groupJoinSetting=" + groupJoinSetting + ";}";
    }
}
