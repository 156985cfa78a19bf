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
}
