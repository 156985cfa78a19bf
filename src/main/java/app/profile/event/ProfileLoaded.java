/*
 * Event carrying one Profile, returned unchanged by getProfile.
 */
package app.profile.event;

import app.chat.model.Profile;

public final class ProfileLoaded
{
    private Profile profile;

    public ProfileLoaded(Profile profile) {
        super();
        this.profile = profile;
    }

    public final Profile getProfile() {
        return this.profile;
    }
}
