/*
 * Holds one Profile, possibly null, set once and returned by getProfile.
 */
package app.chat.model;

public final class ProfileHolder {
    private Profile profile;

    public ProfileHolder(Profile profile) {
        this.profile = profile;
    }

    public final Profile getProfile() {
        return this.profile;
    }
}
