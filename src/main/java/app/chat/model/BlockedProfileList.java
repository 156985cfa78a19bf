/*
 * Holds the list of blocked Profile objects it is given, rejecting null at construction; the
 * getter hands back that same list object, not a copy.
 */
package app.chat.model;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class BlockedProfileList {
    private ArrayList<Profile> blockedProfiles;

    public BlockedProfileList(ArrayList<Profile> blockedProfiles) {
        Intrinsics.checkParameterIsNotNull(blockedProfiles, "blockedProfiles");
        this.blockedProfiles = blockedProfiles;
    }

    public final ArrayList<Profile> getBlockedProfiles() {
        return this.blockedProfiles;
    }
}
