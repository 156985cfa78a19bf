/*
 * Wraps a non-null ArrayList of Account objects, checked at construction; getProfiles returns that
 * same list object, so callers share it with whoever built it.
 */
package app.chat.model;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import uz.pager.network.core.media.Account;

public final class ProfileList {
    private ArrayList<Account> profiles;

    public ProfileList(ArrayList<Account> listOfProfiles) {
        Intrinsics.checkParameterIsNotNull(listOfProfiles, "listOfProfiles");
        this.profiles = listOfProfiles;
    }

    public final ArrayList<Account> getProfiles() {
        return this.profiles;
    }
}
