/*
 * Holds one search result set (matched conversations, profiles and messages) together with the
 * query string, and compares by value. All four constructor arguments must be non-null, or
 * Intrinsics throws. The lists are stored and returned by reference, so changing them through the
 * getters changes what equals, hashCode and toString report.
 */
package org.pelsarix.messenger.ui.search.model;

import app.chat.model.Conversation;
import app.chat.model.Profile;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchConversation {
    private final ArrayList<Conversation> conversations;
    private final ArrayList<Conversation> messages;
    private final List<Profile> profiles;
    private String searchString;

    public SearchConversation(ArrayList<Conversation> conversations, List<Profile> profiles, ArrayList<Conversation> messages, String searchString) {
        Intrinsics.checkParameterIsNotNull(conversations, "conversations");
        Intrinsics.checkParameterIsNotNull(profiles, "profiles");
        Intrinsics.checkParameterIsNotNull(messages, "messages");
        Intrinsics.checkParameterIsNotNull(searchString, "searchString");
        this.conversations = conversations;
        this.profiles = profiles;
        this.messages = messages;
        this.searchString = searchString;
    }

    public final ArrayList<Conversation> getConversations() {
        return this.conversations;
    }

    public final ArrayList<Conversation> getMessages() {
        return this.messages;
    }

    public final List<Profile> getProfiles() {
        return this.profiles;
    }

    public final String getSearchString() {
        return this.searchString;
    }

    /**
     * Reference equality returns true before any field is compared.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SearchConversation) {
                SearchConversation searchConversation = (SearchConversation) obj;
                // Lists compare by their elements in order and the query by its characters. Two
                // results built from distinct but equal lists are therefore equal.
                if (Intrinsics.areEqual(this.conversations, searchConversation.conversations) && Intrinsics.areEqual(this.profiles, searchConversation.profiles) && Intrinsics.areEqual(this.messages, searchConversation.messages) && Intrinsics.areEqual((Object) this.searchString, (Object) searchConversation.searchString)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        ArrayList<Conversation> arrayList = this.conversations;
        int i = 0;
        // Folds the four hashes as ((conversations*31 + profiles)*31 + messages)*31 +
        // searchString. For example, with three empty lists (each hashing to 1) and the query "a"
        // (hash 97), the running values are 31, then 992, then 30783, and the result is 30880.
        int hashCode = (arrayList != null ? arrayList.hashCode() : 0) * 31;
        List<Profile> list = this.profiles;
        int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
        ArrayList<Conversation> arrayList2 = this.messages;
        int hashCode3 = (hashCode2 + (arrayList2 != null ? arrayList2.hashCode() : 0)) * 31;
        String str = this.searchString;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        // Uses each list's own toString, so the output grows with the number of results.
        return "SearchConversation(conversations=" + this.conversations + ", profiles=" + this.profiles + ", messages=" + this.messages + ", searchString=" + this.searchString + ")";
    }
}
