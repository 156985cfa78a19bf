/*
 * Event carrying one Profile, returned unchanged by getProfile.
 */
package app.profile.event;

import app.chat.model.Profile;

public final class ProfileUpdated
{
    private Profile profile;

    public ProfileUpdated(Profile profile) {
        super();
        this.profile = profile;
    }

    public final Profile getProfile() {
        return this.profile;
    }
}
