/*
 * Shows details of one conversation loaded from the local database by id, and acts as the view
 * that ConversationInfoPresenter fills in through the overridden PermissionsView calls: title,
 * subtitle, counts, link, description, access rules, photos and the role of the floating button.
 * onViewCreated looks up the conversation, passes it to the presenter, wires the row click
 * listeners and registers the presenter on EventBus, which unregisterEventBus undoes. Choices come
 * back through two onItemClick overloads: one for the options reveal menu built by
 * fillOptionsMenu, and one for bottom sheets built from reportMenu. The lateinit view fields are
 * read in onViewCreated, so the setters at the end must have assigned them before it runs.
 */
package org.pelsarix.messenger.ui.chatinfo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.chat.model.Conversation
import app.db.parsers.getConversation
import app.db.parsers.getConversationByUsername
import app.db.parsers.removeConversation
import app.db.parsers.saveConversation
import app.image.Preferences
import app.image.ShareHelper
import app.image.database
import app.image.getAppTheme
import app.image.getString2
import app.image.getStringFormatted
import app.image.setIconColor
import app.image.setRippleBorderless
import app.image.showToast
import app.image.showToastResource
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.pelsarix.messenger.R
import org.pelsarix.messenger.network.UrlHelper
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.attach.ChatFragment
import org.pelsarix.messenger.ui.addmembers.AddMembersFragment
import org.pelsarix.messenger.ui.album.photos.PhotoAlbumFragment
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.base.component.LinkClickMethod
import org.pelsarix.messenger.ui.base.component.menu.BottomMenu
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuItem
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuListener
import org.pelsarix.messenger.ui.base.component.menu.ReportSheet
import org.pelsarix.messenger.ui.base.component.reveal.MenuItem
import org.pelsarix.messenger.ui.base.component.reveal.MenuModel
import org.pelsarix.messenger.ui.channel.edit.ChannelEditFragment
import org.pelsarix.messenger.ui.chat.info.GroupInfoUi
import org.pelsarix.messenger.ui.conversation.photos.ConversationPhotosAdapter
import org.pelsarix.messenger.ui.conversationinfo.ConversationInfoPresenter
import org.pelsarix.messenger.ui.gallery.picker.GalleryPickerFragment
import org.pelsarix.messenger.ui.gallery2.PhotoViewerFragment
import org.pelsarix.messenger.ui.group.edit.GroupEditFragment
import org.pelsarix.messenger.ui.group.permissions.PermissionsFragment
import org.pelsarix.messenger.ui.groupinfo.MembersFragment
import org.pelsarix.messenger.ui.media.MediaFragment
import org.pelsarix.messenger.ui.profile.ProfileFragment
import org.pelsarix.messenger.ui.report.ReportScreen
import org.pelsarix.messenger.ui.search.ShareFragment
import uz.pager.network.core.media.Photo

/**
 * Screen that is both the presenter's view and the listener for its own menus, sheets and photo
 * strip, so every user choice on this screen is routed back into this class.
 */
class ChatInfoFragment : BaseFragment(), PermissionsView,
    BottomMenuListener, ConversationPhotosAdapter.PhotoClickListener {

    /**
     * Read only by the add-member button set up in hideProgress; setPermissions recomputes it from
     * the group flags and the invite permission.
     */
    var addMembersAllowed: Boolean = false
        private set
    /**
     * Created in onViewCreated; any call that reaches the presenter before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ConversationInfoPresenter
    lateinit var appBar: AppBarLayout
    lateinit var circlePV: AvatarView
    lateinit var tvTitle: TextView
    lateinit var tvSubtitle: TextView
    lateinit var llOfficial: LinearLayout
    lateinit var llChannelLink: LinearLayout
    lateinit var tvChannelLink: TextView
    lateinit var llDescription: LinearLayout
    lateinit var tvDescription: TextView
    lateinit var llGroupAccess: LinearLayout
    lateinit var tvGroupAccess: TextView
    lateinit var llSharedMedia: LinearLayout
    lateinit var tvSharedMedia: TextView
    lateinit var llMembers: LinearLayout
    lateinit var tvMembers: TextView
    lateinit var fab: FloatingActionButton
    lateinit var tvChannelLinkHint: TextView
    lateinit var rvConversationPhotos: RecyclerView
    lateinit var llAlbum: LinearLayout
    /**
     * Items for the reveal menu that the title bar menu button opens; fillOptionsMenu clears and
     * refills it whenever it runs.
     */
    val optionsMenu = MenuModel()
    /**
     * Assigned only in the share button's click handler, which then adds the share and forward
     * items that read it. Those items cannot appear before it is set.
     */
    lateinit var link: String
    /**
     * One item list reused by two different sheets, report reasons and share/forward, so each
     * builder clears it before adding its items.
     */
    val reportMenu = BottomMenu()

    companion object {

        // onViewCreated reads the id back from the same "id" argument key.
        fun newInstance(id: Long): ChatInfoFragment {
            val fragment = ChatInfoFragment()
            val args = Bundle()
            args.putLong("id", id)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * The layout is built in code. The fragment is passed as the Anko owner, so the builder can
     * reach the view setters below.
     */
    override fun createView(context: Context): View = GroupInfoUi().createView(AnkoContext.create(context, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created first because the conversation lookup, the click listeners and the EventBus
        // registration below all use it.
        presenter = ConversationInfoPresenter(this)

        // Missing arguments turn into id 0. A failed lookup closes the screen and returns before
        // any listener or EventBus registration is set up.
        val id = arguments?.getLong("id") ?: 0L
        val conversation = getConversation(ctx.database(), id)
        if (conversation == null) {
            close()
            return
        }

        // The stored user id falls back to 1 when the preference is absent. The presenter gets
        // both the viewer and the conversation.
        presenter.updateConversation(Preferences.getLong(ctx, Preferences.KEY_USER_ID, 1L), conversation)
        // Only an unverified conversation triggers a full reload.
        if (!presenter.conversation.isVerified) {
            presenter.loadFullChat()
        }

        // With no title bar, no back button is added, and the screen is left through other
        // navigation.
        titleBar?.let {
            it.ivControl.layoutParams = FrameLayout.LayoutParams(it.dip(56), it.dip(56))
            it.ivControl.setPadding(it.dip(16), it.dip(16), it.dip(16), it.dip(16))
            it.ivControl.setImageResource(R.drawable.ic_back)
            setIconColor(it.ivControl, it.context, getAppTheme(it.context).iconColor)
            setRippleBorderless(it.ivControl)

            it.addView(it.ivControl)
            it.ivControl.setOnClickListener { it1 ->
                it1.isClickable = false
                close()
            }
        }

        // Only the owner of the conversation loaded at creation gets the permissions screen. Taps
        // from anyone else do nothing.
        llGroupAccess.setOnClickListener {
            if (Preferences.getLong(ctx, Preferences.KEY_USER_ID, 1L) == conversation.ownerId) {
                (activity as MainActivity).openScreen(PermissionsFragment.newInstance(presenter.conversation.id,
                    presenter.conversation.flags.toInt()), true)
            }
        }

        llMembers.setOnClickListener {
            (activity as MainActivity).openScreen(MembersFragment.newInstance(conversation.id), true)
        }

        // A blank link gives a hint toast instead of copying.
        llChannelLink.setOnClickListener {
            if (presenter.conversation.link.isNotBlank()) {
                // A verified conversation's link is appended right after the base address. Any
                // other conversation's link goes under the joinchat path.
                val link = if (presenter.conversation.isVerified)
                    "https://chat.example/" + presenter.conversation.link
                else
                    "https://chat.example/joinchat/" + presenter.conversation.link
                ShareHelper.copyText(link, activity as MainActivity)
            } else {
                showToastResource(this, R.string.set_channel_link)
            }

        }

        // Copies the description of the conversation captured at creation, not the presenter's
        // current copy.
        llDescription.setOnClickListener {
            val description = conversation.description
            ShareHelper.copyText(description, activity as MainActivity)
        }

        // Taps on links inside the description go to openLink. Taps elsewhere in the text are
        // ignored.
        tvDescription.movementMethod = object : LinkClickMethod() {

            override fun onLinkClicked(url: String) {
                openLink(url)
            }

            override fun onNoLinkTouched() {
            }

        }

        llSharedMedia.setOnClickListener {
            (activity as MainActivity).openScreen(MediaFragment.newInstance(conversation.id), true)
        }

        // Works only after showMembers has installed an adapter with at least one photo. The
        // viewer opens at index 0, and its last flag is true when the stored user id (defaulting
        // to -1) equals the owner id.
        circlePV.setOnClickListener {
            (rvConversationPhotos.adapter as? ConversationPhotosAdapter)?.photos?.let {
                if (it.isNotEmpty()) {
                    (activity as MainActivity).openScreen(PhotoViewerFragment.newInstance(conversation.id, it, false,
                        0, Preferences.getLong(ctx, Preferences.KEY_USER_ID, -1L) == conversation.ownerId), true)
                }
            }
        }

        // Opens the album screen with its boolean argument set to true.
        llAlbum.setOnClickListener {
            (activity as MainActivity).openScreen(PhotoAlbumFragment.newInstance(presenter.conversation.id, true), true)
        }

        // Paired with unregisterEventBus. When the early return above fires, this registration
        // never happens.
        EventBus.getDefault().register(presenter)
    }

    /**
     * Chat info is requested from the presenter here, so the view calls below only arrive after
     * the fragment asks for data.
     */
    override fun loadPresenterData() {
        presenter.requestChatInfo()
    }

    /**
     * Writes the member count row. For example, 5 becomes "5 " followed by the members string.
     */
    override fun showError(membersCount: Int) {
        tvMembers.text = membersCount.toString() + " " + getString2(this, R.string.members)
    }

    /**
     * Hides the group access row.
     */
    override fun dismissDialog() {
        llGroupAccess.visibility = View.GONE
    }

    /**
     * The presenter picks which string resource labels the link row.
     */
    override fun showTitle(stickersTitleId: Int) {
        tvChannelLinkHint.text = getString2(this, stickersTitleId)
    }

    /**
     * Sets the description text; links in it are handled by the movement method set in
     * onViewCreated.
     */
    override fun showName(description: String) {
        tvDescription.text = description
    }

    /**
     * Hides the whole link row.
     */
    override fun showContent() {
        llChannelLink.visibility = View.GONE
    }

    override fun showPhotoDetail(photo: String, title: String) {
        circlePV.setAvatar(photo, title, ctx)
    }

    /**
     * Hides the members row.
     */
    override fun finishScreen() {
        llMembers.visibility = View.GONE
    }

    /**
     * Replaces this screen with the chat for the given id. openLink calls it when a link points to
     * a conversation already stored locally.
     */
    override fun navigateToGroupOrAlbum(enabled: Long) {
        (activity as MainActivity).replaceScreen(ChatFragment.newInstance(enabled), true)
    }

    override fun setEnabledState(enabled: Boolean) {
        llOfficial.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * A new adapter is built on each call, with this fragment as its click listener. The avatar
     * tap and onPhotoClick read their photo list from this adapter, and an empty list hides the
     * strip.
     */
    override fun showMembers(photos: List<Photo>) {
        val adapter = ConversationPhotosAdapter(photos)
        adapter.listener = this
        rvConversationPhotos.adapter = adapter
        rvConversationPhotos.visibility = if (photos.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun removeMember(amountRemoveUserFromConversation: Long) {
        // Writes the shared media row as the count plus the messages string, e.g. 42 becomes "42 "
        // followed by that string.
        tvSharedMedia.text = amountRemoveUserFromConversation.toString() + " " + getString2(this, R.string.messages)
    }

    override fun showShortMessage(resId: Int) {
        showToastResource(this, resId)
    }

    /**
     * The argument is used as a string resource id for the link text.
     */
    override fun showAccessError(inviteLinkMaxLen: Int) {
        tvChannelLink.text = getString2(this, inviteLinkMaxLen)
    }

    /**
     * Replaces this screen with the profile of the given user.
     */
    override fun navigateToGroup(userId: Long) {
        (activity as MainActivity).replaceScreen(ProfileFragment.FACTORY.newInstance(userId), true)
    }

    override fun showMessage(title: String) {
        tvTitle.text = title
    }

    /**
     * Subtitle is the count plus the string for titleId, e.g. 12 with the members string gives "12
     * " followed by that string.
     */
    override fun showGroupInfo(titleId: Int, membersCount: Long) {
        tvSubtitle.text = membersCount.toString() + " " + getString2(this, titleId)
    }

    /**
     * Sets up the menu button at the end of the title bar, with the same size, padding and
     * colouring as the back button.
     */
    override fun showLoading() {
        titleBar?.let {
            it.ivMenu.layoutParams = FrameLayout.LayoutParams(it.dip(56), it.dip(56)).apply {
                gravity = Gravity.END
            }
            it.ivMenu.setPadding(it.dip(16), it.dip(16), it.dip(16), it.dip(16))
            it.ivMenu.setImageResource(R.drawable.ic_menu)
            setIconColor(it.ivMenu, it.context, getAppTheme(it.context).iconColor)
            setRippleBorderless(it.ivMenu)

            // The parent check keeps a repeated call from adding the same view twice, which
            // Android rejects with an IllegalStateException.
            if (it.ivMenu.parent == null)
                it.addView(it.ivMenu)

            it.ivMenu.setOnClickListener { it1 ->
                val x = it1.x + it1.width / 2
                val y = it1.y + it1.height / 2
                (activity as MainActivity).showRevealMenu(optionsMenu, x, y)
            }
        }
    }

    /**
     * Builds the access text from four flag bits and decides whether members may be added.
     */
    override fun setPermissions(canMembersInvite: Boolean, defaultFlags: Int) {
        // Reset first so an earlier true does not survive a call whose flags and invite permission
        // no longer allow it.
        addMembersAllowed = false
        // Zero flags gives only the no-access string, and addMembersAllowed then depends only on
        // canMembersInvite.
        if (defaultFlags == 0) {
            tvGroupAccess.text = getString2(this, R.string.group_no_access_info)
        } else {
            tvGroupAccess.text = getString2(this, R.string.group_access_info) + " "
            // The infix and binds tighter than the comparison, so each test checks one masked bit.
            // Flags 12 (8 and 4) append the remove-member line, then the add-member line, and set
            // addMembersAllowed.
            if (defaultFlags and 8 >= 1) tvGroupAccess.text =
                tvGroupAccess.text.toString() + "\n- " + getString2(this, R.string.remove_group_member)
            // Bit 4 is the only flag bit that also allows adding members.
            if (defaultFlags and 4 >= 1) {
                tvGroupAccess.text = tvGroupAccess.text.toString() + "\n- " + getString2(
                    this,
                    R.string.add_a_new_member)
                addMembersAllowed = true
            }
            if (defaultFlags and 2 >= 1) tvGroupAccess.text =
                tvGroupAccess.text.toString() + "\n- " + getString2(this, R.string.change_group_photo)
            if (defaultFlags and 1 >= 1) tvGroupAccess.text =
                tvGroupAccess.text.toString() + "\n- " + getString2(this, R.string.change_group_name)
        }
        // The invite permission allows adding members whatever the flag bits say.
        if (canMembersInvite) {
            addMembersAllowed = true
        }
    }

    /**
     * Turns the floating button into the add-member button. Its checks read addMembersAllowed and
     * the member count at tap time, not when the listener is set.
     */
    override fun hideProgress() {
        fab.imageResource = R.drawable.ic_add_contact
        fab.setOnClickListener {
            if (addMembersAllowed) {
                // A count of 999 still opens the add screen; 1000 or more shows the limit toast.
                if (presenter.conversation.memberCount < 1000) {
                    (activity as MainActivity).openScreen(AddMembersFragment.FACTORY.newInstance(presenter.conversation.id),
                        true)
                } else {
                    showToast(this, ctx.getString(R.string.the_maximum_number_of_members_can_be_up_to_thousand))
                }
            } else {
                showToastResource(this, R.string.cant_add_member)
            }
        }
    }

    /**
     * Turns the floating button into the share button. The link is rebuilt on each tap from the
     * presenter's current conversation.
     */
    override fun showSavedMessage() {
        fab.imageResource = R.drawable.ic_share
        fab.setOnClickListener {
            if (presenter.conversation.link.isNotBlank()) {
                // Same base-address choice as the copy action in onViewCreated, stored in the link
                // field for the share and forward items.
                link = if (presenter.conversation.isVerified)
                    "https://chat.example/" + presenter.conversation.link
                else
                    "https://chat.example/joinchat/" + presenter.conversation.link

                // Clears the report reasons or an earlier share list left in the shared item list.
                reportMenu.clear()
                reportMenu.add(PermissionsView.reasons.shareId, getString2(this, R.string.share_to), R.drawable.ic_share)
                reportMenu.add(PermissionsView.reasons.forwardId, getString2(this, R.string.forward), R.drawable.ic_forward)

                // The sheet's header shows the full link. Its choices come back to
                // onItemClick(BottomMenuItem).
                val sheet = ReportSheet(link, reportMenu)
                sheet.setListener(this)
                (activity as MainActivity).showBottomSheet(sheet, true)
            } else {
                // With no link, the owner is told to set one, and everyone else is told none is
                // set.
                showToastResource(this,
                    if (presenter.conversation.ownerId == Preferences.getUserId(ctx))
                        R.string.set_channel_link
                    else
                        R.string.not_set
                )
            }
        }
    }

    /**
     * Sends the stored link as plain text. With no attached activity, nothing is started.
     */
    fun shareInviteLink() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, link)
        shareIntent.type = "text/plain"
        activity?.startActivity(shareIntent)
    }

    /**
     * Sets the link row text to the given string.
     */
    override fun showWarning(link: String) {
        tvChannelLink.text = link
    }

    /**
     * Links to the app's own host are opened inside the app, and every other link goes to the
     * system. The lowercase copy is used only for matching. The invite code is cut from the
     * original text so its case is kept.
     */
    fun openLink(text: String) {
        var link = text.toLowerCase()

        // Any of the three host prefixes qualifies; the prefixes are then stripped in a fixed
        // order, followed by one leading slash.
        if (link.startsWith(Conversation.HOST_PREFIX)
                || link.startsWith(Conversation.WEB_HOST_PREFIX)
                || link.startsWith(Conversation.SECURE_HOST_PREFIX)) {
            link = link
                .removePrefix(Conversation.HOST_PREFIX)
                .removePrefix(Conversation.SECURE_HOST_PREFIX)
                .removePrefix(Conversation.WEB_HOST_PREFIX)
                .removePrefix("/")

            // An invite path means the rest is an invite code, not a username.
            if (link.startsWith(UrlHelper.INVITE_PATH)) {
                link = text
                    .removePrefix(Conversation.HOST_PREFIX)
                    .removePrefix(Conversation.SECURE_HOST_PREFIX)
                    .removePrefix(Conversation.WEB_HOST_PREFIX)
                    .removePrefix("/")
                    .removePrefix(UrlHelper.INVITE_PATH)
                    .removePrefix("/")
                // A blank code, as when the text ends right after the invite path, falls through
                // to the system viewer below.
                if (link.isNotBlank()) {
                    // The code is looked up as a local username. If no conversation is stored
                    // under it, the user is asked whether to join, with the whole lowercased link
                    // as the dialog title and the verified flag set.
                    val conversation = getConversationByUsername(ctx.database(), link)
                    if (conversation != null) {
                        navigateToGroupOrAlbum(conversation.id)
                    } else {
                        showJoinDialog(text.toLowerCase(), link, true)
                    }
                    return
                }
            } else if (link.isNotBlank()) {
                val conversation = getConversationByUsername(ctx.database(), link)
                if (conversation != null) {
                    navigateToGroupOrAlbum(conversation.id)
                } else {
                    presenter.checkUsername(link)
                }
                return
            }
        }

        // Reached for foreign links and for own-host links with nothing after the prefix. The
        // original text is handed to ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(text)
        activity?.startActivity(intent)
    }

    /**
     * Writes the presenter's current conversation back to the database, with the false flag.
     */
    override fun refresh() {
        ctx.database().saveConversation(presenter.conversation, false)
    }

    /**
     * Rebuilds the options menu for the conversation type and the viewer's role. A type outside
     * the three cases leaves the menu empty.
     */
    override fun fillOptionsMenu() {
        val userId = Preferences.getLong(ctx, Preferences.KEY_USER_ID, 1L)
        optionsMenu.clear()
        when (presenter.conversation.type) {
            Conversation.TYPE_GROUP -> {
                // The owner always gets edit and photo. Other members get each one only with the
                // matching permission, in the order photo, then edit.
                if (userId == presenter.conversation.ownerId) {
                    optionsMenu.add(PermissionsView.reasons.editInfoId, getString2(this, R.string.edit_group_info))
                    optionsMenu.add(PermissionsView.reasons.setPhotoId, getString2(this, R.string.set_group_photo))
                } else {
                    if (presenter.conversation.canChangePhoto) {
                        optionsMenu.add(PermissionsView.reasons.setPhotoId, getString2(this, R.string.set_group_photo))
                    }
                    if (presenter.conversation.canEditInfo) {
                        optionsMenu.add(PermissionsView.reasons.editInfoId, getString2(this, R.string.edit_group_info))
                    }
                }
                optionsMenu.add(PermissionsView.reasons.reportId, getString2(this, R.string.report))
                optionsMenu.add(PermissionsView.reasons.deleteId, getString2(this, R.string.delete_and_exit_group))
            }
            // For channels and broadcasts, only the owner gets edit, settings and photo. Every
            // viewer can report and delete.
            Conversation.TYPE_CHANNEL, Conversation.TYPE_BROADCAST -> {
                if (userId == presenter.conversation.ownerId) {
                    optionsMenu.add(PermissionsView.reasons.editInfoId, getString2(this, R.string.edit_channel_info))
                    optionsMenu.add(PermissionsView.reasons.settingsId, getString2(this, R.string.settings))
                    optionsMenu.add(PermissionsView.reasons.setPhotoId, getString2(this, R.string.set_channel_photo))
                }
                optionsMenu.add(PermissionsView.reasons.reportId, getString2(this, R.string.report))
                optionsMenu.add(PermissionsView.reasons.deleteId, getString2(this, R.string.delete_channel))
            }
            // Private chats offer report only.
            Conversation.TYPE_PRIVATE -> {
                optionsMenu.add(PermissionsView.reasons.reportId, getString2(this, R.string.report))
            }
        }
    }

    /**
     * A transparent colour fills the icon slot, so the reason rows show no visible icon.
     */
    fun showReportMenu() {
        reportMenu.clear()
        reportMenu.add(PermissionsView.reasons.spamId, getString2(this, R.string.spam), R.color.transparent)
        reportMenu.add(PermissionsView.reasons.violenceId, getString2(this, R.string.violence), R.color.transparent)
        reportMenu.add(PermissionsView.reasons.pornId, getString2(this, R.string.porn), R.color.transparent)
        reportMenu.add(PermissionsView.reasons.otherId, getString2(this, R.string.other), R.color.transparent)

        // The conversation title is the sheet header.
        val header = presenter.conversation.title
        val sheet = ReportSheet(header, reportMenu)
        sheet.setListener(this)
        (activity as MainActivity).showBottomSheet(sheet, true)
    }

    /**
     * The toast appears right after the call to the presenter returns. It does not wait for a
     * reply.
     */
    fun reportGroup(reason: String) {
        presenter.sendReport(reason, presenter.conversation.id)
        showToastResource(this, R.string.group_reported)
    }

    /**
     * Opens the viewer at the tapped position in the adapter's own list. Unlike the avatar tap, it
     * passes no second argument to openScreen.
     */
    override fun onPhotoClick(position: Int, photo: Photo) {
        (rvConversationPhotos.adapter as? ConversationPhotosAdapter)?.photos?.let {
            (activity as MainActivity).openScreen(PhotoViewerFragment.newInstance(presenter.conversation.id, it, false,
                position,
                Preferences.getLong(ctx, Preferences.KEY_USER_ID, -1L) == presenter.conversation.ownerId))
        }
    }

    /**
     * Handles reveal menu choices. Ids not listed are ignored.
     */
    override fun onItemClick(item: MenuItem) {
        when (item.id) {
            PermissionsView.reasons.editInfoId -> (activity as MainActivity).openScreen(GroupEditFragment(presenter.conversation.id),
                true)
            PermissionsView.reasons.setPhotoId -> (activity as MainActivity).openScreen(GalleryPickerFragment(presenter.conversation.id,
                GalleryPickerFragment.TYPE_CONVERSATION), true)
            PermissionsView.reasons.settingsId -> (activity as MainActivity).openScreen(ChannelEditFragment.FACTORY.newInstance(
                presenter.conversation.id, presenter.conversation.isVerified), true)
            PermissionsView.reasons.reportId -> showReportMenu()
            // Asks before deleting, with wording chosen by conversation type. Yes removes the
            // local record, then asks the presenter for the conversation; no cancels the dialog.
            PermissionsView.reasons.deleteId -> ctx.let {
                it.alert {
                    message = when (presenter.conversation.type) {
                        Conversation.TYPE_GROUP -> getString2(this@ChatInfoFragment,
                            R.string.are_you_sure_to_delete_and_leave_this_group)
                        Conversation.TYPE_CHANNEL, Conversation.TYPE_BROADCAST -> getString2(this@ChatInfoFragment,
                            R.string.are_you_sure_to_delete_and_leave_this_channel)
                        else -> getString2(this@ChatInfoFragment,
                            R.string.are_you_sure_to_delete_this_chat)
                    }
                    positiveButton(android.R.string.yes) {
                        removeConversation(ctx.database(), presenter.conversation)
                        presenter.requestConversation()
                    }
                    negativeButton(android.R.string.no) {
                        it.cancel()
                    }
                }.show()
            }
        }
    }

    /**
     * Handles bottom sheet choices. All items except the other-reason one close the sheet with
     * true.
     */
    override fun onItemClick(item: BottomMenuItem) {
        if (item.id != PermissionsView.reasons.otherId) {
            (activity as MainActivity).hideBottomSheet(true)
        }

        when (item.id) {
            PermissionsView.reasons.spamId -> reportGroup(PermissionsView.reasons.spamReason)
            PermissionsView.reasons.violenceId -> reportGroup(PermissionsView.reasons.violenceReason)
            PermissionsView.reasons.pornId -> reportGroup(PermissionsView.reasons.pornReason)
            // Closes the sheet with false, then opens the full report screen.
            PermissionsView.reasons.otherId -> {
                (activity as MainActivity).hideBottomSheet(false)
                (activity as MainActivity).openScreen(ReportScreen(presenter.conversation.id), true)
            }
            // Share and forward both read the link field set when the share sheet was built.
            PermissionsView.reasons.shareId -> shareInviteLink()
            PermissionsView.reasons.forwardId -> ShareFragment.newInstanceWithLink(
                link).let { it -> (activity as MainActivity).openScreen(it, true) }
        }
    }

    /**
     * The join prompt shows the given title. On yes, the presenter requests the invite link and a
     * done toast appears at once, without waiting for the result.
     */
    fun showJoinDialog(title: String, link: String, isVerified: Boolean) {
        ctx.let {
            it.alert {
                message = getStringFormatted(this@ChatInfoFragment, R.string.would_you_like_to_join_channel,
                    arrayOf(title))
                positiveButton(android.R.string.yes) {
                    presenter.requestInviteLink(link, isVerified)
                    showToast(this@ChatInfoFragment,
                        getString2(this@ChatInfoFragment, R.string.done_upper_case))
                }
                negativeButton(android.R.string.no) {
                    it.dismiss()
                }
            }.show()
        }
    }

    /**
     * Sets the status bar, navigation and bottom bar modes before calling the base class's
     * onResume.
     */
    override fun onResume() {
        setStatusBarMode(BaseFragment.STATUS_BAR_DEFAULT)
        setNavigationMode(BaseFragment.NAVIGATION_BACK)
        setBottomBarVisible(false)
        super.onResume()
    }

    /** The view calls under PermissionsView's names, each done by the method above that does it. */
    override fun showConfirm(photo: String, title: String) = showPhotoDetail(photo, title)

    override fun showPhoto(messageId: Int) = showShortMessage(messageId)

    override fun openGroup(groupId: Long) = navigateToGroupOrAlbum(groupId)

    /** The link's "Loading" gives way to the link itself, which showWarning sets. */
    override fun hideLoading() {
    }

    /** The views that GroupInfoUi builds, under its names. */
    fun setAvatarView(view: AvatarView) { circlePV = view }
    fun setTitleView(view: TextView) { tvTitle = view }
    fun setSubtitleView(view: TextView) { tvSubtitle = view }
    fun setAppBarLayout(view: AppBarLayout) { appBar = view }
    /**
     * Returns the lateinit field and throws if the layout never assigned it.
     */
    fun getAppBarLayout() = appBar
    fun setOfficialLayout(view: LinearLayout) { llOfficial = view }
    fun setLinkView(view: TextView) { tvChannelLink = view }
    fun setLinkLabelView(view: TextView) { tvChannelLinkHint = view }
    fun setLinkLayout(view: LinearLayout) { llChannelLink = view }
    fun setDescriptionView(view: TextView) { tvDescription = view }
    fun setDescriptionLayout(view: LinearLayout) { llDescription = view }
    fun setAccessView(view: TextView) { tvGroupAccess = view }
    fun setAccessLayout(view: LinearLayout) { llGroupAccess = view }
    fun setMediaCountView(view: TextView) { tvSharedMedia = view }
    fun setSharedMediaLayout(view: LinearLayout) { llSharedMedia = view }
    fun setAlbumLayout(view: LinearLayout) { llAlbum = view }
    fun setMediaRecyclerView(view: RecyclerView) { rvConversationPhotos = view }
    fun setMembersCountView(view: TextView) { tvMembers = view }
    fun setMembersLayout(view: LinearLayout) { llMembers = view }
    fun setShareButton(view: FloatingActionButton) { fab = view }

    /**
     * Undoes the registration made at the end of onViewCreated.
     */
    override fun unregisterEventBus() {
        EventBus.getDefault().unregister(presenter)
    }

}
