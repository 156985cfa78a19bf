/*
 * Holds a list of Profile objects as given and returns that same reference from getProfiles.
 */
package app.chat.model;

import java.util.List;

public final class ProfileList2
{
    private List<Profile> profiles;

    public ProfileList2(List<Profile> list) {
        super();
        this.profiles = list;
    }

    public final List<Profile> getProfiles() {
        return this.profiles;
    }
}
