/*
 * Builds the signed-in home screen and routes every tap on it to another screen or to
 * MainPresenter, while the presenter calls back through the view methods below to change the
 * lists, badges, title and player bar. onViewCreated wires the pager and buttons, makes and
 * registers the presenter, then selects the chats tab and asks the database for the three chat
 * types and the friends. Rows live in chatLists (tabs 1 to 3) and contactsAdapter (tab 0). The
 * presenter must exist before selectTab runs, because the round button's icon comes from
 * presenter.tabIcons. Only one presenter receives bus events at a time, tracked in the companion's
 * registered.
 */
package org.pelsarix.messenger.ui.home

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.chat.model.Conversation
import app.chat.model.ConversationList
import app.chat.model.Message2
import app.chat.model.Profile
import app.chat.model.Triple
import app.db.parsers.getProfile
import app.db.parsers.getProfiles
import app.db.parsers.requestConversations
import app.db.parsers.requestNextConversations
import app.image.Preferences
import app.image.database
import app.image.getAppTheme
import app.image.getString2
import app.image.musicPlayer
import app.image.showToastResource
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.profile.ProfileFragment
import org.pelsarix.messenger.ui.addfriend2.InviteFragment
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.attach.ChatFragment
import org.pelsarix.messenger.ui.base.component.progress.ProgressIndicatorView
import org.pelsarix.messenger.ui.base.component.tabs.ViewPagerAdapter
import org.pelsarix.messenger.ui.call.screen2.CallFragment
import org.pelsarix.messenger.ui.channel.invite.ContactSelectFragment
import org.pelsarix.messenger.ui.cloud.explorer.CloudFolderFragment
import org.pelsarix.messenger.ui.contacts.ContactsAdapter
import org.pelsarix.messenger.ui.contacts.ConversationAdapter
import org.pelsarix.messenger.ui.contacts.FeaturedChatsAdapter
import org.pelsarix.messenger.ui.contacts.NavMenuAdapter
import org.pelsarix.messenger.ui.main.home.autostart.AutostartDialog
import org.pelsarix.messenger.ui.main.presenter.MainPresenter
import org.pelsarix.messenger.ui.music.view.MusicFragment
import org.pelsarix.messenger.ui.navigation.drawer.DrawerFragment
import org.pelsarix.messenger.ui.search.view.SearchFragment
import org.pelsarix.messenger.ui.settings.SettingsFragment
import org.pelsarix.messenger.ui.theme.picker.ThemePickerFragment
import uz.pager.network.core.call.InputCall

/**
 * The home screen after sign-in: title bar, five tabs (friends, chats, groups, channels, more),
 * pages, player bar and the navigation drawer, built by MainActivityLayout. MainPresenter feeds it.
 */
class MainTabsFragment : BaseFragment(), ListViewCallbacks, ConversationAdapter.Listener, NavMenuAdapter.NavMenuListener,
    ContactsAdapter.ContactListener {

    lateinit var drawerLayout: DrawerLayout
    lateinit var drawerList: RecyclerView
    lateinit var emptyView: TextView
    lateinit var fab: FloatingActionButton
    lateinit var lockIcon: AppCompatImageView
    lateinit var menuButton: AppCompatImageView
    lateinit var playButton: AppCompatImageView
    lateinit var playerBar: LinearLayout
    lateinit var playerCloseButton: AppCompatImageView
    lateinit var playerTitleView: TextView
    lateinit var progressView: ProgressIndicatorView
    lateinit var searchButton: AppCompatImageView
    lateinit var titleView: TextView
    lateinit var viewPager: ViewPager

    /** Tab icons in visual order: 0 friends, 1 chats, 2 groups, 3 channels, 4 more. */
    val tabIcons = arrayOfNulls<AppCompatImageView>(5)

    /** Unread badges: 0 chats, 1 groups, 2 channels. */
    val tabBadges = arrayOfNulls<AppCompatImageView>(3)

    /**
     * The drawer is the outermost view that MainActivityLayout builds, so it stands as the
     * screen's root.
     */
    val layoutRoot: View
        get() = drawerLayout

    lateinit var presenter: MainPresenter

    /** The chat lists of the tabs 1 to 3: private chats, groups, channels. */
    lateinit var chatLists: List<ConversationAdapter>

    /**
     * Made when the fragment is made, not in onViewCreated, so loadFriends and the bus callbacks
     * can fill it before or after the pager shows it.
     */
    val contactsAdapter = ContactsAdapter().also { it.listener = this }

    override fun onCreateView(context: Context): View? {
        return MainActivityLayout().createView(AnkoContext.create(context, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.text = getString2(R.string.app_name)
        val ctx = requireContext()
        val accountId = Preferences.getUserId(ctx)
        // One adapter per chat type, in tab order, so tab position p (1 to 3) maps to chatLists[p
        // - 1]; for example, the groups tab at 2 uses chatLists[1].
        chatLists = listOf(Conversation.TYPE_PRIVATE, Conversation.TYPE_GROUP, Conversation.TYPE_CHANNEL)
            .map { ConversationAdapter(accountId, it).also { adapter -> adapter.setListener(this) } }
        // Five pages in the same order as tabIcons: friends, three chat lists, then the more tab's
        // featured entries.
        val pages = listOf(ControllerRecyclerView(contactsAdapter)) + chatLists.map { ControllerRecyclerView(it) } +
            ControllerRecyclerView(FeaturedChatsAdapter().also { it.setListener(::openFeatured) })
        // A limit of 5 keeps every page alive, so rows that reach a tab off screen are already
        // bound when it is opened.
        viewPager.offscreenPageLimit = pages.size
        viewPager.adapter = ViewPagerAdapter(requireActivity(), pages)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Swiping and tab taps both end here, so the icon dimming, the round button's icon and
            // the empty text always follow the page shown.
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        tabIcons.forEachIndexed { i, icon -> icon?.setOnClickListener { viewPager.currentItem = i } }
        drawerList.adapter = NavMenuAdapter(false).also { it.setListener(this) }
        menuButton.setOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }
        searchButton.setOnClickListener { (hostActivity as MainActivity).showFragment(SearchFragment()) }
        lockIcon.visibility = if (Preferences.getBoolean(ctx, Preferences.keyPasscodeEnabled(), false)) View.VISIBLE else View.GONE
        // The round button: on the friends tab (ic_add_friend) the ways to add a friend; on the groups and
        // channels tabs a new group or channel.
        fab.setOnClickListener {
            // Tabs 1 (chats) and 4 (more) match neither check, so a tap there does nothing.
            if (viewPager.currentItem == 0) (hostActivity as MainActivity).showFragment(InviteFragment())
            if (viewPager.currentItem in 2..3) newChat(viewPager.currentItem == 2)
        }
        playButton.setOnClickListener { ctx.musicPlayer.playPause() }
        playerCloseButton.setOnClickListener { ctx.musicPlayer.stop(); onRefresh() }

        // The newest main screen's presenter is the one registered, and it stays while a screen covers this
        // one (an incoming call rings there too); a view made again makes a new one in its place.
        registered?.let { EventBus.getDefault().unregister(it) }
        // Falls back to a bare Profile holding only the id when the account's own profile is not
        // yet in the database.
        presenter = MainPresenter(this, database(ctx).getProfile(accountId) ?: Profile(accountId))
        registered = presenter
        // Registered after the older presenter is dropped, so bus events never reach two main
        // screens at once.
        EventBus.getDefault().register(presenter)
        // The player bar shows a track that plays or is paused.
        ctx.musicPlayer.currentTrack?.let { presenter.onMessage(it) }
        // Setting the page may fire onPageSelected; selectTab is called again so the tab state is
        // set even when the pager reports no change.
        viewPager.currentItem = 1
        selectTab(1)
        // Loads what the database holds for all three chat types; the answer comes back through
        // showDialog and showItem.
        database(ctx).requestConversations(listOf(Conversation.TYPE_PRIVATE, Conversation.TYPE_GROUP, Conversation.TYPE_CHANNEL))
        loadFriends()
        showAutostartHint(ctx)
    }

    /** Once (the flag in Preferences), on the makers whose autostart settings AutostartDialog opens: the hint to allow it. */
    private fun showAutostartHint(ctx: Context) {
        val maker = Build.MANUFACTURER.lowercase()
        val brand = Build.BRAND.lowercase()
        // Returns early when the hint has been shown before, or when neither the maker nor the
        // brand is in AUTOSTART_MAKERS; both are compared in lower case.
        if (Preferences.getBoolean(ctx, Preferences.autostartKey, false) || listOf(maker, brand).none { it in AUTOSTART_MAKERS }) return
        // The flag is written before the dialog shows, so the hint appears only once, even if the
        // dialog is left without an answer.
        Preferences.putBoolean(ctx, Preferences.autostartKey, true)
        AutostartDialog(ctx, getAppTheme(ctx), maker, brand).show()
    }

    override fun onDestroy() {
        // A newer main screen may have replaced this presenter already; only the instance still
        // registered is unregistered and cleared, so the newer one keeps its events.
        if (registered === presenter) EventBus.getDefault().unregister(presenter)
        if (registered === presenter) registered = null
        super.onDestroy()
    }

    /** The more tab's entries: Music opens the music of all chats, the cloud entry the cloud's root folder, Themes the themes screen. */
    private fun openFeatured(item: Profile) {
        // The checks are separate ifs on distinct ids, so at most one screen opens; an unknown id
        // opens nothing.
        if (item.id == FeaturedChatsAdapter.getMusicId()) (hostActivity as MainActivity).showFragment(MusicFragment.newInstance(0L, true))
        if (item.id == FeaturedChatsAdapter.getCloudId()) (hostActivity as MainActivity).showFragment(CloudFolderFragment.newInstance(0L))
        if (item.id == FeaturedChatsAdapter.getThemesId()) (hostActivity as MainActivity).showFragment(ThemePickerFragment())
    }

    private fun selectTab(position: Int) {
        // The open tab is fully opaque and the others are shown at half opacity.
        tabIcons.forEachIndexed { i, icon -> icon?.alpha = if (i == position) 1f else 0.5f }
        fab.setImageResource(presenter.tabIcons[position])
        // Re-checks the empty text for the newly opened tab.
        onLoadStart()
    }

    private fun loadFriends() {
        val ctx = requireContext()
        // The profiles are read off the main thread, and the adapter is changed only in uiThread,
        // where RecyclerView updates must happen.
        doAsync {
            val types = listOf(Profile.contactType, Profile.basicType)
            val friends = database(ctx).getProfiles(types)
            uiThread {
                // A friend or contact no longer among them (deleted meanwhile) leaves the list.
                val ids = friends.map { it.id }.toSet()
                // Only friend and contact types are pruned; a profile of another type in the
                // adapter stays even though it is missing from the result.
                contactsAdapter.getProfiles().toList().filter { it.type in types && it.id !in ids }
                    .forEach { contactsAdapter.getProfiles().remove(it) }
                // updateProfile adds a new friend or refreshes one already listed, so running this
                // again does not add duplicates.
                friends.forEach { contactsAdapter.updateProfile(it) }
            }
        }
    }

    /** A row of the friends tab opens that profile, as search does (its round button opens the chat). */
    override fun onContactClick(profile: Profile) {
        (hostActivity as MainActivity).showFragment(ProfileFragment.newInstance(profile.id))
    }

    /** A long press on a friend does nothing here. */
    override fun onContactLongClick(profile: Profile) {
    }

    /** The tab's list of a chat: a channel the user reads is on the channels tab. */
    private fun adapterFor(c: Conversation): ConversationAdapter? =
        chatLists.firstOrNull { it.type == c.type || it.type == Conversation.TYPE_CHANNEL && c.type == Conversation.TYPE_BROADCAST }

    override fun onConversationSelected(conversation: Conversation) {
        (hostActivity as MainActivity).showFragment(ChatFragment.newInstance(conversation.id))
    }

    /** A chat row's actions: mute or unmute, clear history, delete the chat, block or unblock the user. */
    override fun onConversationLongClick(conversation: Conversation) {
        val ctx = requireContext()
        // Only private chats have a user to block; any other type gets no profile and so no fourth
        // menu item.
        val profile = if (conversation.type == Conversation.TYPE_PRIVATE) database(ctx).getProfile(conversation.id) ?: Profile(conversation.id) else null
        val items = arrayListOf(getString2(if (conversation.isNotifyEnabled) R.string.mute else R.string.unmute),
            getString2(R.string.clear_history), getString2(R.string.delete))
        // The menu order fixes the indices below: 0 mute or unmute, 1 clear, 2 delete, 3 block or
        // unblock.
        if (profile != null) items.add(getString2(if (profile.isBlocked) R.string.unblock else R.string.block))
        AlertDialog.Builder(ctx).setTitle(conversation.title).setItems(items.toTypedArray()) { _, which ->
            when (which) {
                0 -> presenter.toggleNotification(conversation)
                1 -> presenter.clearChat(conversation)
                2 -> presenter.deleteChat(conversation)
                // Index 3 exists only when profile was added to the items, so profile is non-null
                // here.
                3 -> presenter.toggleBlock(profile!!)
            }
        }.show()
    }

    /** Picks the members of a new group (true) or channel (false). */
    private fun newChat(group: Boolean) = (hostActivity as MainActivity).showFragment(ContactSelectFragment.newInstance(group))

    /**
     * A drawer entry: the header (the user's name and phone) opens the user's own profile; New friends the add-friend
     * screen; New group and New channel make one; Share to shares the invite; About opens the about screen (its links
     * and the update check).
     */
    override fun onItemClick(navMenu: Triple) {
        // The drawer closes without animation before a new screen is shown over it.
        drawerLayout.closeDrawer(GravityCompat.START, false)
        if (navMenu.title == R.string.new_group || navMenu.title == R.string.new_channel) newChat(navMenu.title == R.string.new_group)
        if (navMenu.title == R.string.new_friends) (hostActivity as MainActivity).showFragment(InviteFragment())
        // Share to: the invite (the app's link) to another app, as the add-friend screen's share does.
        if (navMenu.title == R.string.share_to) startActivity(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString2(R.string.app_link)))
        if (navMenu.title == R.string.about) (hostActivity as MainActivity).showFragment(DrawerFragment())
        if (navMenu.title == R.string.settings) (hostActivity as MainActivity).showFragment(SettingsFragment())
        // The header is identified by its icon, not by its title as the other entries are.
        if (navMenu.icon == NavMenuAdapter.getHeaderId()) {
            (activity as MainActivity).showFragment(ProfileFragment.newInstance(Preferences.getUserId(requireContext())))
        }
    }

    override fun bindView(message: Message2) {
        for (adapter in chatLists) {
            // Finds the row whose last message is this one; the same message can be the last one
            // in each list, so every adapter is checked.
            val at = adapter.items.indexOfFirst { it.lastMessageId == message.messageId }
            if (at >= 0) {
                // Replaces only the row's message and redraws that one row; the list order is not
                // changed.
                adapter.items[at].message = message
                adapter.notifyItemChanged(at)
            }
        }
    }

    override fun hideItem(conversation: Conversation) {
        // Removed from every tab's list, since the conversation's type is not used to pick one
        // here.
        chatLists.forEach { it.remove(conversation) }
    }

    override fun onBindHeader() {
        progressView.visibility = View.VISIBLE
    }

    override fun onHide() {
        progressView.visibility = View.GONE
    }

    /**
     * An incoming call opens the call screen for that id with the call's data.
     */
    override fun onItemUpdated(id: Long, call: InputCall) {
        (hostActivity as MainActivity).showFragment(CallFragment.newInstance(id, true, call))
    }

    override fun onKeyboardShown() {
        // Reloads all three chat lists from the database.
        database(requireContext()).requestConversations(chatLists.map { it.type })
    }

    /** Connected: the lists ask the server for what is newer than they hold (all of it when empty). */
    override fun onLoadEnd() {
        val db = database(requireContext())
        for (adapter in chatLists) {
            // Example: rows with lastMessageId 12 and 30 give newest 30, and the request is
            // requestNextConversations(type, 30, 30); an empty list gives null and a full request.
            val newest = adapter.items.maxOfOrNull { it.lastMessageId }
            if (newest == null) db.requestConversations(listOf(adapter.type)) else db.requestNextConversations(adapter.type, newest, newest)
        }
        loadFriends()
    }

    /** After a change of the lists: the empty text shows when the open tab has no rows. */
    override fun onLoadStart() {
        val position = viewPager.currentItem
        // The friends tab (0) and the more tab (4) never show the empty text; invisible rather
        // than gone keeps the layout from shifting.
        val empty = if (position in 1..3) chatLists[position - 1].itemCount == 0 else false
        emptyView.visibility = if (empty) View.VISIBLE else View.INVISIBLE
    }

    override fun onRefresh() {
        playerBar.visibility = View.GONE
    }

    /** A tab's unread badge: position 1 chats, 2 groups, 3 channels (the friends tab has none). */
    override fun setItemState(position: Int, state: Boolean) {
        // Example: position 3 (channels) sets tabBadges[2]; positions 0 and 4 are ignored.
        if (position in 1..3) tabBadges[position - 1]?.visibility = if (state) View.VISIBLE else View.GONE
    }

    /** The player bar: the title of the track playing or paused (paused: its button shows play). */
    override fun setLabel(label: String, visible: Boolean) {
        playerTitleView.text = label
        // When visible is true the play icon shows, otherwise pause; the bar is shown in both
        // cases until onRefresh hides it.
        playButton.setImageResource(if (visible) R.drawable.ic_play else R.drawable.ic_pause)
        playerBar.visibility = View.VISIBLE
    }

    override fun setScrollPosition(position: Int) {
        // The value given is used as a drawable resource for the lock icon.
        lockIcon.setImageResource(position)
    }

    override fun setSelection(position: Int) {
        // The value given is used as a string resource shown in a toast.
        showToastResource(position)
    }

    override fun setTitle(titleRes: Int) {
        titleView.text = getString2(titleRes)
    }

    override fun showContent(profile: Profile) {
        // Redraws every chat row, for example so names and photos follow a changed profile.
        chatLists.forEach { it.notifyDataSetChanged() }
    }

    override fun showDialog(list: ConversationList) {
        // Each conversation goes to its tab's list through adapterFor; the friends are then
        // reloaded as well.
        list.items.forEach { showItem(it) }
        loadFriends()
    }

    override fun showError(profile: Profile) {
        // Removes the conversation whose id is the profile's id, that is, the private chat with
        // that user.
        hideItem(Conversation(profile.id))
    }

    override fun showItem(conversation: Conversation) {
        // A conversation whose type maps to no tab is dropped without notice.
        adapterFor(conversation)?.add(conversation)
    }

    companion object {
        /** The presenter that takes the main screen's events (the newest main screen's). */
        private var registered: MainPresenter? = null

        /** The makers (or brands) whose autostart settings AutostartDialog knows. */
        private val AUTOSTART_MAKERS = setOf("xiaomi", "letv", "oppo", "vivo", "honor")
    }
}
