/*
 * Declares the callbacks of a search view: hiding the keyboard or results, back and clear
 * handling, search start and cancel, setting the query, a loading state, and showing conversation,
 * message, profile or combined result lists.
 */
package org.pelsarix.messenger.ui.search.view;

import app.chat.model.Conversation;
import app.chat.model.Profile;

import java.util.ArrayList;

public interface SearchCallbacks {
    void hideKeyboard();

    void hideResults();

    void onBackPressed();

    void onClearClicked();

    void onSearchCancelled();

    void onSearchStarted();

    void setQuery(String str);

    void showConversations(ArrayList<Conversation> arrayList);

    void showLoading();

    void showMessages(ArrayList<Conversation> arrayList);

    void showProfiles(ArrayList<Profile> arrayList);

    void showSearchResults(ArrayList<Conversation> arrayList);
}
