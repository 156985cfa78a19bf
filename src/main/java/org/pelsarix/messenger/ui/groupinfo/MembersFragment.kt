/*
 * Shows a group's members in a list, where a tap opens a member's profile and a long press can
 * remove one. onViewCreated reads the group id from the arguments, builds the presenter, adds the
 * toolbar back control, attaches the adapter and requests members. The GroupView callbacks then
 * fill, extend or shrink the adapter's list. initGroup loads the conversation, whose ownerId and
 * isPinned decide who may remove members.
 */
package org.pelsarix.messenger.ui.groupinfo

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.db.parsers.getConversation
import app.db.parsers.getProfile
import app.chat.model.Conversation
import app.chat.model.Profile
import app.image.Preferences
import app.image.applyTint
import app.image.database
import app.image.formatPhoneNumber
import app.image.getAppTheme
import app.image.getString2
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.a
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.conversationinfo.MembersPresenter
import org.pelsarix.messenger.ui.groupinfo.member.MembersAdapter
import org.pelsarix.messenger.ui.profile.ProfileFragment

class MembersFragment : BaseFragment(), GroupView, MembersAdapter.OnItemClickListener {

    /**
     * Null until initGroup finds the conversation. While it is null, the long-press check lets
     * nobody remove members.
     */
    private var group: Conversation? = null
    var groupId: Long = 0
        private set
    lateinit var recyclerListView: RecyclerView
    lateinit var presenter: MembersPresenter
    val adapter = MembersAdapter()

    override fun onStart() {
        setEnterAnimation(BaseFragment.defaultEnterAnimation())
        setExitAnimation(BaseFragment.defaultExitAnimation())
        setToolbarVisible(true)
        super.onStart()
        // EventBus rejects registering the same subscriber twice, and onViewCreated already
        // registers the presenter before the first onStart, so this only registers it again when
        // the fragment starts after an onStop.
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter)
        }
    }

    override fun onStop() {
        // Pairs with the registration in onStart, so the presenter gets no events while the
        // fragment is stopped.
        EventBus.getDefault().unregister(presenter)
        super.onStop()
    }

    override fun initGroup() {
        group = database(requireContext()).getConversation(groupId)
        // The adapter's groupId holds the owner id, or 0 when no conversation is found, and bind
        // shows the admin icon on the row whose profile id matches it.
        adapter.groupId = group?.ownerId ?: 0L
    }

    companion object {

        fun newInstance(groupId: Long): MembersFragment {
            val fragment = MembersFragment()
            val args = Bundle()
            args.putLong("id", groupId)
            fragment.setArgs(args)
            return fragment
        }
    }

    override fun showMembers(profiles: ArrayList<Profile>) {
        profiles.forEach({profile -> adapter.updateProfile(profile) })
    }

    override fun removeMember(profile: Profile?) {
        if (profile != null) {
            adapter.removeProfile(profile)
        }
    }

    override fun setTitle(titleRes: Int) {
        getToolbar()?.setTitle(getString2(titleRes))
    }

    override fun createView(context: Context): View {
        return GroupInfoUi().createView(AnkoContext.a(context, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created here because the registration check in onStart reads it, and onStart runs after
        // this.
        presenter = MembersPresenter(this)
        // groupId comes from the arguments; it stays 0 without them, and requestMembers then runs with 0.
        val savedInstanceState = arguments
        groupId = savedInstanceState?.getLong("id") ?: 0

        getToolbar()?.apply {
            ivControl.layoutParams = FrameLayout.LayoutParams(context.a(56), context.a(56))
            ivControl.setPadding(context.a(16), context.a(16), context.a(16), context.a(16))
            ivControl.setImageResource(R.drawable.ic_back)
            ivControl.applyTint(context, context.getAppTheme().iconColor)
            ivControl.formatPhoneNumber()
            addView(ivControl)
            ivControl.setOnClickListener {
                // Turning clicks off first keeps a second quick tap from calling goBack again.
                it.isClickable = false
                goBack()
            }
        }

        adapter.listener = this
        recyclerListView.setAdapter(adapter)
        EventBus.getDefault().register(presenter)
        presenter.requestMembers(groupId)
    }

    /** A member who joined while the list shows. */
    override fun addMember(member: Profile) {
        adapter.updateProfile(member)
    }

    override fun onItemClick(profile: Profile) {
        // The profile is looked up in the database by id, and the lookup must succeed, since a
        // null result throws at the !! below.
        val storedProfile = database(requireContext()).getProfile(profile.id)
        (getHostActivity() as MainActivity).showFragment(ProfileFragment.newInstance(storedProfile!!.id), true)
    }

    override fun onItemLongClick(profile: Profile, position: Int) {
        // The current user's id, with 1 passed as the fallback. Example: user 3 long-presses
        // member 7 in an unpinned group owned by 3; the ids differ and the user owns the group, so
        // the prompt appears, but with owner 5 the press does nothing.
        val profileId = Preferences.getLong(requireContext(), Preferences.KEY_PROFILE_ID, 1L)
        // The current user can't remove themselves; others only when the group allows it or they own it
        if (profile.id != profileId && (group?.isPinned == true || profileId == group?.ownerId)) {
            requireContext().a {
                a(getString2(R.string.are_you_sure_to_delete) + " " + profile.firstname + " " + profile.lastname)
                b(getString2(R.string.yes_please)) {

                    // On confirmation the presenter gets the group id and the profile, and the row
                    // is dropped from the adapter at once.
                    presenter.changeMemberRole(groupId, profile)
                    adapter.removeProfile(profile)
                    adapter.notifyDataSetChanged()
                }
                a(getString2(R.string.no_sorry)) { }
            }.a()

        }
    }

}
