package org.pelsarix.messenger.ui.groupinfo;

import app.chat.model.Profile;

import java.util.ArrayList;

/**
 * Screen contract for a group's member list; titles are passed as resource ids.
 */
public interface GroupView {

    void showMembers(ArrayList<Profile> members);

    void addMember(Profile member);

    void setTitle(int title);

    /** The screen's own calls: it loads its group, and drops a removed member's row. */
    void initGroup();

    void removeMember(Profile member);
}
