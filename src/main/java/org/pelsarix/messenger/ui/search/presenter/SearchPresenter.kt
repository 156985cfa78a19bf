/*
 * Debounces typed search text and turns the search results posted on the EventBus into calls on
 * the SearchCallbacks view. scheduleSearch cancels any queued Runnable and queues a new one on the
 * handler 1500 ms later. When it runs, runSearch stores the text in query and posts a
 * SearchRequest. Replies arrive through onSearchConversation, which drops any whose searchString
 * no longer equals query. Three pending flags let each header call reach the view at most once per
 * search. The presenter must be registered on the default EventBus for its subscriber methods to
 * fire.
 */
package org.pelsarix.messenger.ui.search.presenter

import android.os.Handler
import app.chat.model.Conversation
import app.chat.model.Profile
import app.profile.event.MessageStatus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.pelsarix.messenger.ui.search.model.SearchConversation
import org.pelsarix.messenger.ui.search.view.SearchCallbacks
import uz.pager.network.core.search.SearchRequest

class SearchPresenter(private val view: SearchCallbacks) {
    /**
     * Text of the last search sent. Replies for any other string are ignored, and the fragment's
     * clear button sets it to empty so late replies are dropped.
     */
    var query: String = ""
    private val handler: Handler = Handler()
    private var pendingSearch: Runnable? = null
    /**
     * Each flag stays true until showHeadersFor has made its view call for the current search; the
     * queued Runnable sets all three back to true.
     */
    private var headerOnePending: Boolean = true
    private var headerTwoPending: Boolean = true
    private var headerThreePending: Boolean = true

    fun setHeaderTwoPending(pending: Boolean) {
        headerTwoPending = pending
    }

    fun setHeaderOnePending(pending: Boolean) {
        headerOnePending = pending
    }

    fun setHeaderThreePending(headerThreePending: Boolean) {
        this.headerThreePending = headerThreePending
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionEvent(messageStatus: MessageStatus) {
        when (messageStatus.value) {
            MessageStatus.connecting -> {

            }

            MessageStatus.connected -> {

            }

            MessageStatus.disconnected -> {

            }

            MessageStatus.synced -> {

            }

            MessageStatus.waitingForNetwork -> {

            }

            MessageStatus.updating -> {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchConversation(searchConversation: SearchConversation) {
        // If the user searched "ab" and then "abc", only a reply whose searchString is "abc" gets
        // past this check.
        if (searchConversation.searchString == query) {
            view.showSearchResults(searchConversation.messages)
            view.showProfiles(searchConversation.profiles as ArrayList<Profile>)
            view.showConversations(searchConversation.conversations)
            // Only user-type conversations reach showMessages; the fragment's showConversations
            // skips that same type, so each conversation is shown by one path.
            filterConversations(searchConversation.conversations)
            showHeadersFor(searchConversation)
            // The view shows its no-results label if nothing was added to its list.
            view.onClearClicked()
        }
    }

    fun scheduleSearch(text: String?) {
        // The no-results label is hidden on every keystroke, before any new results exist.
        view.hideResults()

        // Blank or null text cancels the queued search and has the view rebuild its default list
        // instead of searching.
        if (text == null || text.isBlank()) {
            handler.removeCallbacks(pendingSearch)
            view.onBackPressed()
            return
        }

        // At most one search is ever queued, so typing "a", "b", "c" within 1500 ms sends a single
        // request for "abc".
        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch)
        }

        // Run the search only after typing has paused.
        pendingSearch = object : Runnable {
            override fun run() {
                runSearch(text)
                // The flags are reset after the request is posted, so the next results can trigger
                // each header call again.
                setHeaderOnePending(true)
                setHeaderTwoPending(true)
                setHeaderThreePending(true)
            }
        }

        handler.postDelayed(pendingSearch as Runnable, 1500)
    }

    fun runSearch(text: String?) {
        // Callers must pass non-null text; scheduleSearch returns early on null, so its Runnable
        // never passes null here.
        query = text!!
        val searchRequest = SearchRequest.create(text, 0, 50, 0)
        view.hideKeyboard()
        // The fragment's setQuery starts the local database lookup for profiles and conversations
        // that match the text.
        view.setQuery(text)
        EventBus.getDefault().post(searchRequest)
    }

    private fun filterConversations(conversations: ArrayList<Conversation>) {
        val messages = ArrayList<Conversation>()
        conversations
                .filter { it.type == Conversation.ConversationType.user() }
                .mapTo(messages){it}
        view.showMessages(messages)
    }

    /**
     * Walks the conversations in order and makes one view call for the first public channel, the
     * first channel and the first user it finds.
     */
    private fun showHeadersFor(searchConversation: SearchConversation) {
        for (conversation in searchConversation.conversations) {
            // Once all three calls are made, later conversations cannot change anything, so the
            // loop stops early.
            if (!headerOnePending && !headerTwoPending && !headerThreePending) {
                break
            }

            if (headerOnePending && conversation.type == Conversation.ConversationType.publicChannel()) {
                view.onSearchStarted()
                headerOnePending = false
            }

            if (headerTwoPending && conversation.type == Conversation.ConversationType.channel()) {
                view.onSearchCancelled()
                headerTwoPending = false
            }

            if (headerThreePending && conversation.type == Conversation.ConversationType.user()) {
                view.showLoading()
                headerThreePending = false
            }
        }
    }

}

/** Takes the queued search off the handler; none is queued before the first keystroke. */
private fun Handler.removeCallbacks(search: Runnable?) {
    if (search != null) removeCallbacks(search as Runnable)
}
