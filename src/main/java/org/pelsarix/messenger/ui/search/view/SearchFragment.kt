/*
 * Hosts the search screen: a text field, back and clear buttons, a no-results label, and one
 * RecyclerView. Its ConversationAdapter holds both section header rows and result rows.
 * SearchLayoutUi builds the views and passes them back through the setters. onViewCreated then
 * creates the presenter, the adapters and the listeners, and registers the presenter on the
 * EventBus. Each keystroke goes to the presenter's debounced search. Before a request the
 * presenter has the adapter replaced, and as results arrive it adds header and result rows. Header
 * rows are Conversation objects with fixed negative ids and a title string.
 */
package org.pelsarix.messenger.ui.search.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.parsers.getConversation
import app.db.parsers.getProfile
import app.db.parsers.getProfiles
import app.db.parsers.requestProfilesAndConversationForSearch
import app.db.parsers.saveConversation
import app.chat.model.Conversation
import app.chat.model.Message2
import app.chat.model.Profile
import app.image.KeyboardUtils
import app.image.database
import app.image.getString2
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.attach.ChatFragment
import org.pelsarix.messenger.ui.profile.ProfileFragment
import org.pelsarix.messenger.ui.search.presenter.SearchPresenter
import org.pelsarix.messenger.ui.conversation.adapter.ConversationAdapter
import org.pelsarix.messenger.ui.conversation.adapter.ProfileAdapter

class SearchFragment : BaseFragment(), SearchCallbacks, ConversationAdapter.ConversationListener {

    lateinit var list: RecyclerView

    lateinit var adapter: ConversationAdapter
    lateinit var pAdapter: ProfileAdapter

    /**
     * Each flag lets its header row (global search or friends) be added at most once per adapter.
     * hideKeyboard resets both flags whenever it swaps in a new adapter.
     */
    private var globalSearchHeaderPending: Boolean = true
    private var friendsHeaderPending: Boolean = true
    lateinit var presenter: SearchPresenter
    lateinit var tvNoResults: TextView
    lateinit var etSearch: EditText
    lateinit var ivClear: AppCompatImageView
    lateinit var ivBack: AppCompatImageView

    /** SearchLayoutUi hands its views over with these. */
    fun setBackButton(view: AppCompatImageView) { ivBack = view }

    fun setSearchEditText(view: EditText) { etSearch = view }

    fun setClearButton(view: AppCompatImageView) { ivClear = view }

    fun setRecyclerView(view: RecyclerView) { list = view }

    fun setNoResultsView(view: TextView) { tvNoResults = view }

    private fun setupAdapters() {
        pAdapter = ProfileAdapter()
        adapter = ConversationAdapter(pAdapter, requireContext())
        adapter.setListener(this)
        list.setAdapter(adapter)
    }

    override fun setupTransitions() {
        setEnterTransition(BaseFragment.defaultEnterTransition())
        setExitTransition(BaseFragment.defaultExitTransition())
        super.setupTransitions()
    }

    /**
     * The presenter calls this on blank text, and so do the clear button and
     * hideKeyboardAndReload. It replaces the adapter with two header rows (ids -101 and -10),
     * followed by the profiles read for Profile.ME.
     */
    override fun onBackPressed() {
        val profileList = getProfiles(database(requireContext()), listOf(Profile.ME)) as ArrayList<Profile>
        pAdapter = ProfileAdapter()
        adapter = ConversationAdapter(pAdapter, requireContext())
        adapter.setListener(this)
        val header = Conversation(-101, Conversation.ConversationType.user() + 1, title = getString2(this, R.string.friends))
        val header2 = Conversation(-10, Conversation.ConversationType.user())
        adapter.updateConversations(header)
        adapter.updateConversations(header2)
        for (profile in profileList) {
            adapter.requestProfile(profile)
        }
        list.setAdapter(adapter)
    }

    override fun onClearClicked() {
        // The presenter calls this after adding each accepted reply. The label appears only if the
        // adapter is still empty at that point.
        if (adapter.items.isEmpty()) {
            showNoResults()
        } else {
            hideResults()
        }
    }

    override fun showLoading() {

    }

    override fun onSearchCancelled() {
        // This header shares id -103 with the one added in onSearchStarted; the two differ only in
        // type.
        val header3 = Conversation(-103, Conversation.ConversationType.channel() + 1, title = getString2(this, R.string.channel))
        adapter.updateConversations(header3)
    }

    fun showNoResults() {
        tvNoResults.setVisibility(View.VISIBLE)
    }

    /**
     * Swaps in an empty adapter and resets both header flags. runSearch calls this before each
     * request, so rows from an earlier query don't remain.
     */
    override fun hideKeyboard() {
        pAdapter = ProfileAdapter()
        adapter = ConversationAdapter(pAdapter, requireContext())
        adapter.setListener(this)
        globalSearchHeaderPending = true
        friendsHeaderPending = true
        list.setAdapter(adapter)
    }

    /**
     * Counterpart to the register call at the end of onViewCreated; until this runs, the presenter
     * keeps receiving EventBus events.
     */
    override fun unregisterPresenter() {
        EventBus.getDefault().unregister(presenter)
    }

    override fun hideKeyboardAndReload() {
        KeyboardUtils.hideKeyboard(activity as MainActivity, etSearch)
        onBackPressed()
    }

    override fun showProfiles(profiles: ArrayList<Profile>) {
        // The -105 header is added only for a non-empty list and only once per adapter, so a
        // second reply for the same query adds rows without a second header.
        if (globalSearchHeaderPending && !profiles.isEmpty()) {
            val header = Conversation(-105, 5, title = getString2(this, R.string.global_search_upper_case))
            adapter.updateConversations(header)
            globalSearchHeaderPending = false
        }
        for (profile in profiles) {
            val conversation = Conversation()
            conversation.id = profile.id
            conversation.photo = profile.photo
            // Global search rows get type 4, and friend rows in showMessages get type 5.
            // onConversationClick treats any type of 4 or more as a profile row.
            conversation.type = 4
            conversation.title = profile.firstname + " " + profile.lastname
            conversation.message = Message2.create(profile.username.toString(), 0, 0, 0)
            conversation.description = profile.username
            adapter.updateConversations(conversation)
        }
    }

    override fun showConversations(conversations: ArrayList<Conversation>) {
        for (conversation in conversations) {
            // User-type conversations are skipped here; they appear through showMessages, and only
            // when a matching profile is stored locally.
            if (conversation.type != Conversation.ConversationType.user()) {
                adapter.updateConversations(conversation)
            }
        }
    }

    override fun onConversationClick(conversation: Conversation) {
        // Clicks are routed in this order. A stored conversation that isn't a saved channel opens
        // its chat. Otherwise a channel is saved as savedChannel and then its chat opens.
        // Otherwise a user row, or a row of type 4 or more, opens a profile, but only if that
        // profile is stored locally. In every other case the click does nothing.
        val existing = getConversation(database(requireContext()), conversation.id)
        if (existing != null && existing.type != Conversation.ConversationType.savedChannel()) {
            (activity as MainActivity).showFragment(ChatFragment.ChatFragmentFactory.newInstance(conversation.id), true)
        } else if (conversation.type == Conversation.ConversationType.channel()) {
            // The type is changed before saving, so the stored copy is kept as a saved channel.
            conversation.type = Conversation.ConversationType.savedChannel()
            database(requireContext()).saveConversation(conversation)
            (activity as MainActivity).showFragment(ChatFragment.ChatFragmentFactory.newInstance(conversation.id), true)
        } else if ((conversation.type == Conversation.ConversationType.user() || conversation.type >= 4) && getProfile(database(requireContext()), conversation.id) != null) {
            (activity as MainActivity).showFragment(ProfileFragment.Factory.newInstance(conversation.id), true)
        }
    }

    override fun showMessages(conversations: ArrayList<Conversation>) {
        val profiles = ArrayList<Profile>()
        // Looks up a locally stored profile for each conversation id; ids with no stored profile
        // are dropped, so a user conversation without a local profile shows no row.
        conversations
                .mapNotNullTo(profiles) { getProfile(database(requireContext()), it.id) }

        if (friendsHeaderPending && !profiles.isEmpty()) {
            val header = Conversation(-106, 6, title = getString2(this, R.string.friends))
            adapter.updateConversations(header)
            friendsHeaderPending = false
        }

        for (profile in profiles) {
            val conversation = Conversation()
            conversation.id = profile.id
            conversation.photo = profile.photo
            conversation.type = 5
            conversation.title = profile.firstname + " " + profile.lastname
            conversation.message = Message2.create(profile.username.toString(), 0, 0, 0)
            conversation.description = profile.username
            adapter.updateConversations(conversation)
        }
    }

    override fun showSearchResults(messages: ArrayList<Conversation>) {
        // Message rows are added first and the -102 header after them, and only when there is at
        // least one message.
        if (messages.size > 0) {
            for (message in messages) {
                adapter.updateConversations(message)
            }
            val header = Conversation(-102, 1, title = getString2(this, R.string.messages))
            adapter.updateConversations(header)
        }
    }

    override fun onSearchStarted() {
        val header2 = Conversation(-103, Conversation.ConversationType.channel(), title = getString2(this, R.string.channel))
        adapter.updateConversations(header2)
    }

    override fun onProfileClick(profile: Profile) {
        (activity as MainActivity).showFragment(ProfileFragment.Factory.newInstance(profile.id), true)
    }

    /**
     * Ignores the UI and only starts the database lookup for the query; its results reach the
     * presenter as EventBus events.
     */
    override fun setQuery(query: String) {
        requestProfilesAndConversationForSearch(database(requireContext()), query)
    }

    override fun onCreateView(context: Context): View {
        // SearchLayoutUi calls the view setters while it builds the layout, so the lateinit fields
        // are set before onViewCreated uses them.
        return SearchLayoutUi().createView(AnkoContext.a(context, this))
    }

    override fun hideResults() {
        tvNoResults.setVisibility(View.INVISIBLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        list.setLayoutManager(LinearLayoutManager(requireContext()))
        presenter = SearchPresenter(this)
        setupAdapters()

        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                goBack()
            }
        })

        ivClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // setText("") fires onTextChanged right away, so scheduleSearch("") cancels any
                // queued search. Clearing query afterwards drops replies that were already on
                // their way.
                etSearch.setText("")
                etSearch.setHint(getString2(this@SearchFragment, R.string.search))
                presenter.query = ""
                KeyboardUtils.hideKeyboard(activity as MainActivity, etSearch)
                onBackPressed()
                hideResults()
            }
        })

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change is forwarded; the presenter's 1500 ms debounce decides whether
                // a search is actually sent.
                presenter.scheduleSearch(s.toString())
            }

        })

        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any change of scroll state, including the start of a drag, hides the soft keyboard.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                (activity as MainActivity).hideKeyboard()
            }
        })
        // Registration comes last, so no result event reaches the presenter before the adapters
        // and listeners exist.
        EventBus.getDefault().register(presenter)
    }
}
