/*
 * Builds the settings screen from SettingsUi and wires its rows to sub-screens opened through
 * MainActivity.navigateTo. onViewCreated creates the SettingsPresenter and calls initView before
 * attaching click listeners. The logout row goes to the presenter, while showContent holds the
 * confirmation dialog that wipes local data and returns to the welcome screen. onItemSelected
 * turns the title bar's control icon into a back button.
 */
package org.pelsarix.messenger.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.image.Preferences
import app.image.database
import app.image.getAppTheme
import app.image.getString2
import app.image.musicPlayer
import app.image.setIconColor
import app.image.setRippleBorderless
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.intro.page.WelcomeFragment
import org.pelsarix.messenger.ui.settings.presenter.SettingsPresenter
import org.pelsarix.messenger.ui.settings.autodownload.AutoDownloadFragment
import org.pelsarix.messenger.ui.chatbackground.ChatBackgroundFragment
import org.pelsarix.messenger.ui.language.LanguageFragment
import org.pelsarix.messenger.ui.notifications.settings.NotificationSettingsFragment
import org.pelsarix.messenger.ui.blocked.PrivacySettingsFragment
import org.pelsarix.messenger.ui.chat.bubble.FontSizeFragment
import org.pelsarix.messenger.ui.theme.picker.ThemePickerFragment
import uz.pager.network.core.api.auth.SignOutRequest

class SettingsFragment : BaseFragment(), NavigationCallback {

    lateinit var presenter: SettingsPresenter
    lateinit var llNotifications: LinearLayout
    lateinit var llAutoMediaDownload: LinearLayout
    lateinit var llMessageTextSize: LinearLayout
    lateinit var llChatBackground: LinearLayout
    lateinit var llLanguage: LinearLayout
    lateinit var llPrivacySecurity: LinearLayout
    lateinit var llLogout: LinearLayout
    lateinit var llThemes: LinearLayout


    override fun onCreate() {
        setToolbarColor(BaseFragment.defaultToolbarColor())
        setStatusBarColor(BaseFragment.defaultStatusBarColor())
        setBackEnabled(true)
        super.onCreate()
    }

    /**
     * Asks for confirmation before logging out; choosing no only dismisses the dialog and leaves
     * preferences and tables untouched.
     */
    override fun showContent() {
        requireContext().alert {
            message = this@SettingsFragment.getString2(R.string.are_you_sure_to_logout)
            positiveButton(android.R.string.yes) {
                // On confirmation the local state is wiped first: preferences are cleared and the
                // database tables reset. Only afterwards is the sign-out request posted and the
                // welcome screen shown.
                Preferences.clear(this@alert.ctx)
                database(ctx).resetTables()

                val signOutRequest = SignOutRequest.create()
                // Comparing with true makes a null playing state count as not playing, so stop is
                // called only on a player reported as playing.
                if (musicPlayer(ctx).isPlaying == true) musicPlayer(ctx).stop()
                // The sign-out request travels inside a GroupPhotoUploadEvent on the default
                // EventBus, so it reaches subscribers to that event type.
                EventBus.getDefault().post(GroupPhotoUploadEvent(signOutRequest))
                // The host activity must be a MainActivity; the cast throws if the fragment is
                // attached elsewhere or detached.
                val mainActivity = this@SettingsFragment.activity as MainActivity
                mainActivity.navigateTo(WelcomeFragment())
            }

            negativeButton(android.R.string.no) {
                it.dismiss()
            }

        }.show()
    }

    override fun setTitle(titleRes: Int) {
        titleBar()?.setTitle(getString2(titleRes))
    }

    override fun createView(context: Context): View {
        return SettingsUi().createView(AnkoContext.create(context, this, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before any listener is set, so the lateinit row fields must hold views by
        // this point. Reading one that is still unset throws UninitializedPropertyAccessException.
        presenter = SettingsPresenter(this)
        presenter.initView()
        e.f.a.a.a.d_2()

        llNotifications.setOnClickListener {
            val mainActivity = this@SettingsFragment.activity as MainActivity
            // Sub-screens are opened with the second navigateTo argument set to true, unlike the
            // logout path, which passes only the WelcomeFragment.
            mainActivity.navigateTo(NotificationSettingsFragment(), true)
        }
        llAutoMediaDownload.setOnClickListener {
            val mainActivity = this@SettingsFragment.activity as MainActivity
            mainActivity.navigateTo(AutoDownloadFragment(), true)
        }

        llMessageTextSize.setOnClickListener {
            val mainActivity = this@SettingsFragment.activity as MainActivity
            mainActivity.navigateTo(FontSizeFragment(), true)
        }

        llChatBackground.setOnClickListener {
            val mainActivity = this@SettingsFragment.activity as MainActivity
            mainActivity.navigateTo(ChatBackgroundFragment(), true)
        }
        llLanguage.setOnClickListener {
            val mainActivity = this@SettingsFragment.activity as MainActivity
            mainActivity.navigateTo(LanguageFragment(), true)
        }
        llPrivacySecurity.setOnClickListener {
            val mainActivity = this@SettingsFragment.activity as MainActivity
            mainActivity.navigateTo(PrivacySettingsFragment(), true)
        }
        llLogout.setOnClickListener {
            presenter.showSettings()
        }

        llThemes.setOnClickListener {
            val mainActivity = this@SettingsFragment.activity as MainActivity
            mainActivity.navigateTo(ThemePickerFragment(), true)
        }
    }


    override fun onItemSelected() {

        val titleBar = titleBar()

        // The right-hand arguments use titleBar without a safe call; Kotlin evaluates them only
        // when the safe-call receiver is non-null, so they never run on a null title bar.
        titleBar?.ivControl?.layoutParams = FrameLayout.LayoutParams(
            titleBar.context.dip(56),
            titleBar.context.dip(56)
        )
        // A 56dp square with 16dp padding on each side leaves 56 - 32 = 24dp for the icon itself.
        titleBar?.ivControl?.setPadding(
            titleBar.context.dip(16),
            titleBar.context.dip(16),
            titleBar.context.dip(16),
            titleBar.context.dip(16)
        )

        titleBar?.ivControl?.setImageResource(R.drawable.ic_back)
        titleBar?.ivControl?.setIconColor(
            titleBar.context,
            titleBar.context.getAppTheme().iconColor()
        )
        titleBar?.ivControl?.setRippleBorderless()
        // addView throws IllegalStateException if ivControl already has a parent, so the control
        // must be detached when this runs.
        titleBar?.addView(titleBar.ivControl)
        titleBar?.ivControl?.setOnClickListener {
            // Turning clickability off before goBack makes the control ignore further taps while
            // the screen is going back.
            it.isClickable = false
            goBack()
        }
    }
}
