/*
 * Shows the privacy settings screen and routes its rows either to other screens or to a
 * PrivacyPresenter. The layout comes from PrivacySettingsUi. onViewCreated builds the presenter,
 * wires the row click listeners and registers the presenter on the default EventBus, and
 * onDestroyView undoes that registration. The last-seen, groups and calls rows each open a
 * ReportSheet with the same three BottomMenu items and record in currentMode which row opened it.
 * onItemClick later reads that mode to choose the presenter update method and passes it the chosen
 * item's id.
 */
package org.pelsarix.messenger.ui.blocked

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.image.Preferences
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.autoadd.AutoAddFragment
import org.pelsarix.messenger.ui.base.component.menu.BottomMenu
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuItem
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuListener
import org.pelsarix.messenger.ui.base.component.menu.ReportSheet
import org.pelsarix.messenger.ui.passcode.keypad.PasscodeScreen
import org.pelsarix.messenger.ui.passcode.keypad.PasscodeSettingsFragment
import org.pelsarix.messenger.ui.session.details.SessionsFragment
import org.pelsarix.messenger.ui.settings.presenter.PrivacyPresenter

class PrivacySettingsFragment : BaseFragment(), BlockedUsersView, BottomMenuListener {

    /**
     * Starts at 0, which matches none of the MODE_ values, so an item click before any row is
     * tapped only dismisses the menu. It is never reset after a choice.
     */
    private var currentMode = 0
    val MODE_LAST_SEEN = 1
    val MODE_GROUPS = 2
    val MODE_CALLS = 3

    /**
     * Assigned in onViewCreated, so a view callback that runs before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter : PrivacyPresenter

    /**
     * This class never assigns these views. createView passes this fragment as the AnkoContext
     * owner, and they must be set there before onViewCreated attaches listeners to them.
     */
    lateinit var llLastSeen : LinearLayout
    lateinit var tvLastSeen : TextView

    lateinit var llGroups : LinearLayout
    lateinit var tvGroups : TextView

    lateinit var llCalls : LinearLayout
    lateinit var tvCalls : TextView

    lateinit var llActiveSessions : LinearLayout
    lateinit var llPasscode : LinearLayout
    lateinit var llAutoAddFriends : LinearLayout

    fun setCurrentMode(mode: Int){
        currentMode = mode
    }

    override fun onResume() {
        setEnterAnimation(animations.enter())
        setExitAnimation(animations.exit())
        setTitleVisible(true)

        super.onResume()
    }

    /**
     * Resolves the resource and shows it as the text of the last-seen row.
     */
    override fun showMessage(errorResId: Int) {
        tvLastSeen.text = getString2(errorResId)
    }

    /**
     * Resolves the resource and shows it as the text of the calls row.
     */
    override fun showError(errorResId: Int) {
        tvCalls.text = getString2(errorResId)
    }

    /**
     * Resolves the resource and shows it as the text of the groups row.
     */
    override fun showToast(errorResId: Int) {
        tvGroups.text = getString2(errorResId)
    }

    /**
     * Pushes a PasscodeScreen set to stage stateNew through MainActivity, so the host activity
     * must be a MainActivity or the cast throws.
     */
    override fun showLoading() {
        val fragment = PasscodeScreen()
        fragment.stage = PasscodeScreen.stateNew

        (activity as MainActivity).showFragment(fragment,true)
    }

    override fun hideLoading() {
        (activity as MainActivity).showFragment(PasscodeSettingsFragment(),true)
    }

    override fun setTitle(titleRes: Int) {
        // Returns silently when there is no title bar.
        val titleBar = titleBar ?: return
        titleBar.setTitle(getString2(titleRes))
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        // Balances the register call at the end of onViewCreated.
        EventBus.getDefault().unregister(presenter)
        super.onDestroyView()
    }

    override fun createView(context: Context): View {
        return PrivacySettingsUi().createView(AnkoContext.create(context, this))
    }

    override fun setupBackButton() {
        val titleBar = titleBar ?: return

        // A 56dp square with 16dp padding on each side leaves 24dp for the back icon.
        titleBar.ivControl.layoutParams = FrameLayout.LayoutParams(titleBar.context.dip(56), titleBar.context.dip(56))
        titleBar.ivControl.setPadding(titleBar.context.dip(16), titleBar.context.dip(16), titleBar.context.dip(16), titleBar.context.dip(16))

        titleBar.ivControl.setImageResource(R.drawable.ic_back)
        titleBar.ivControl.setIconColor(titleBar.context, titleBar.context.getAppTheme().getPrimaryColor())
        titleBar.ivControl.setRippleBorderless()

        titleBar.addView(titleBar.ivControl)
        titleBar.ivControl.setOnClickListener {
            // Turns off clicks before goBack so a second tap while leaving cannot call goBack
            // again.
            it.isClickable = false
            goBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = PrivacyPresenter(this)
        presenter.initView()

        llAutoAddFriends.setOnClickListener {
            (activity as MainActivity).showFragment(AutoAddFragment(),true)
        }

        llLastSeen.setOnClickListener {
            val menu = BottomMenu()
            // onItemClick forwards these ids unchanged as item.id. All three menus use the same
            // ids, so only currentMode tells which setting the choice applies to.
            menu.add(-1482924287, getString2(R.string.allcontacts), R.drawable.ic_group)
            menu.add(-127693727 , getString2(R.string.my_contacts), R.drawable.ic_contact)
            menu.add(1015478651 , getString2(R.string.noone), R.drawable.ic_block)

            val bottomDialog = ReportSheet(getString2(R.string.last_seen), menu)
            bottomDialog.setListener(this)

            (activity as MainActivity).showFragment(bottomDialog,true)
            // Runs after the sheet is shown but before the user can pick an item, so onItemClick
            // sees the right mode.
            setCurrentMode(MODE_LAST_SEEN)
        }

        llGroups.setOnClickListener {
            val menu = BottomMenu()
            menu.add(-1482924287, getString2(R.string.allcontacts), R.drawable.ic_group)
            menu.add(-127693727 , getString2(R.string.my_contacts), R.drawable.ic_contact)
            menu.add(1015478651 , getString2(R.string.noone), R.drawable.ic_block)

            val bottomDialog = ReportSheet(getString2(R.string.groups), menu)
            bottomDialog.setListener(this)

            (activity as MainActivity).showFragment(bottomDialog,true)
            setCurrentMode(MODE_GROUPS)
        }

        llCalls.setOnClickListener {
            val menu = BottomMenu()
            menu.add(-1482924287, getString2(R.string.allcontacts), R.drawable.ic_group)
            menu.add(-127693727 , getString2(R.string.my_contacts), R.drawable.ic_contact)
            menu.add(1015478651 , getString2(R.string.noone), R.drawable.ic_block)

            val bottomDialog = ReportSheet(getString2(R.string.calls), menu)
            bottomDialog.setListener(this)

            (activity as MainActivity).showFragment(bottomDialog,true)
            setCurrentMode(MODE_CALLS)
        }

        llPasscode.setOnClickListener {
            // Passes the stored passcode flag to the presenter, or false if it was never saved.
            presenter.setOnlineStatusVisible(Preferences.get(context, Preferences.getPasscodeKey(), false))
        }

        llActiveSessions.setOnClickListener {
            (activity as MainActivity).showFragment(SessionsFragment(),true)
        }

        // Registered after the presenter and listeners exist and unregistered in onDestroyView.
        EventBus.getDefault().register(presenter)
    }

    override fun onDismiss() {}

    /**
     * The three checks are separate ifs, but the modes are distinct, so at most one update runs.
     * The menu is dismissed in every case, including mode 0.
     */
    override fun onItemClick(item: BottomMenuItem) {
        if(currentMode == MODE_LAST_SEEN){
            presenter.updateLastSeenPrivacy(item.id)
        }

        if(currentMode == MODE_GROUPS){
            presenter.updateGroupsPrivacy(item.id)
        }

        if(currentMode == MODE_CALLS){
            presenter.updateCallsPrivacy(item.id)
        }

        (activity as MainActivity).dismissMenu()
    }
}
