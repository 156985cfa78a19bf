/*
 * Operations a search-and-share screen exposes to whatever drives it: toggling the search bar and
 * keyboard, showing loading and error states, showing conversation, message, text and link
 * results, sharing a link into a conversation, and closing.
 */
package org.pelsarix.messenger.ui.search;

import android.net.Uri;

import app.chat.model.Conversation;
import app.chat.model.Message2;

import java.util.List;

public interface SearchView {
    void showSearchBar();

    void unregisterPresenter();

    void clearSearch();

    void showEmptyState();

    void showResultsForItem(Conversation conversation);

    void showResultsForMessage(Message2 m);

    void showTextResults(String query, Conversation conversation);

    void showTextResultsForMessage(String query, Message2 m, Conversation conversation);

    /**
     * The wildcard lets callers pass a List<Uri> or a list of any Uri subtype; implementations can
     * read the items as Uri but cannot add to the list.
     */
    void showUriResults(List<? extends Uri> uris, Conversation conversation);

    void hideResults();

    void shareLink(String link, Conversation conversation);

    void showUriSuggestions(List<? extends Uri> uris, Conversation conversation);

    void showLoading();

    void addConversation(Conversation conversation);

    void hideLoading();

    void showError();

    void focusSearch();

    void setQuery(String query);

    void setTitle(int resId);

    void showHint(int resId);

    void hideKeyboard();

    void clearChat();

    void showShareDialog(Conversation conversation);

    void close();
}
