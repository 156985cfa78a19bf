/*
 * Shows the passcode lock settings screen and keeps its controls in step with stored preferences.
 * onCreateView builds the view. onViewCreated then creates a PasscodeLockPresenter, wires the
 * click handlers and loads the saved passcode, fingerprint and auto-lock values into the controls.
 * The PasscodeSettingsCallbacks methods enable or disable the change-passcode and auto-lock rows.
 * Auto-lock is chosen in a bottom sheet whose item ids are the companion's option constants, and
 * onItemClick writes the chosen id to preferences. Each navigation step casts the host activity to
 * MainActivity.
 */
package org.pelsarix.messenger.ui.passcode.keypad

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import app.image.Preferences
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.menu.BottomMenu
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuItem
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuListener
import org.pelsarix.messenger.ui.base.component.menu.ReportSheet
import org.pelsarix.messenger.ui.settings.presenter.PasscodeLockPresenter

class PasscodeSettingsFragment : BaseFragment(), PasscodeSettingsCallbacks, BottomMenuListener {

    /**
     * Created in onViewCreated; reading it before then throws, since it is lateinit.
     */
    lateinit var presenter: PasscodeLockPresenter

    /**
     * onViewCreated and the callbacks read these views without checks, so all of them must be set
     * once the view is built and before onViewCreated runs.
     */
    lateinit var llPasscode: LinearLayout
    lateinit var chbPasscode: CheckBox
    lateinit var tvChangePasscode: TextView
    lateinit var llFingerprint: LinearLayout
    lateinit var chbFingerprint: CheckBox
    lateinit var llAutoBlock: LinearLayout
    lateinit var tvAutoBlock: TextView

    override fun setTitle(title: Int) {
        titleBar?.setTitle(getString2(title))
    }

    /**
     * Colors and full-screen mode are applied before the base class's resume step runs.
     */
    override fun onResume() {
        setStatusBarColor(statusBarColor)
        setToolbarColor(toolbarColor)
        setFullScreen(false)
        super.onResume()
    }

    /**
     * Falls back to the BottomMenuListener interface's default dismissal, so closing the auto-lock
     * sheet without a choice changes nothing in this class.
     */
    override fun onDismiss() {
        BottomMenuListener.DefaultImpls.onDismiss(this)
    }

    /**
     * Turns the title bar's control icon into a 56dp square back button with 16dp padding on every
     * side and adds it to the bar; does nothing when titleBar is null.
     */
    override fun onPasscodeToggled() {
        titleBar?.let {
            it.ivControl.layoutParams =
                FrameLayout.LayoutParams(it.context.dip(56), it.context.dip(56))
            it.ivControl.setPadding(it.context.dip(16), it.context.dip(16), it.context.dip(16), it.context.dip(16))
            it.ivControl.setImageResource(R.drawable.ic_back)
            it.ivControl.setIconColor(it.context, it.context.getAppTheme().iconColor)
            it.ivControl.setRippleBorderless()
            it.addView(it.ivControl)
            // Clickability is cleared before goBack, so a second tap cannot start another back
            // navigation.
            it.ivControl.setOnClickListener { view ->
                view.isClickable = false
                goBack()
            }
        }
    }

    /**
     * Greys out and disables the change-passcode text, hides the auto-lock row and stores false
     * under the passcode key.
     */
    override fun onFingerprintClick() {
        tvChangePasscode.isEnabled = false
        tvChangePasscode.textColor = (appTheme.disabled)
        llAutoBlock.visibility = View.GONE
        Preferences.putPreference(ctx, Preferences.getPasscodeKey(), false)
    }

    /**
     * Undoes the UI changes of onFingerprintClick (shows the auto-lock row, restores the accent
     * color and re-enables the text) but writes no preference.
     */
    override fun onAutoLockClick() {
        llAutoBlock.visibility = View.VISIBLE
        tvChangePasscode.textColor = (appTheme.accent)
        tvChangePasscode.isEnabled = true
    }

    /**
     * Opens PasscodeScreen at its stateNew stage; if the host is not a MainActivity, the cast
     * throws ClassCastException.
     */
    override fun onPasscodeClick() {
        val fragment = PasscodeScreen()
        fragment.stage = PasscodeScreen.stateNew
        (activity as MainActivity).showFragment(fragment)
    }

    override fun onCreateView(context: Context): View {
        return PasscodeSettingsLayout().createView(AnkoContext.create(context, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist and initView must have run before the saved state is loaded at
        // the end of this method, which calls presenter.onPasscodeToggled.
        presenter = PasscodeLockPresenter(this)
        presenter.initView()
        // The presenter receives the flipped value, so tapping while unchecked passes true to
        // onFingerprintToggled.
        llPasscode.setOnClickListener {
            chbPasscode.isChecked = !chbPasscode.isChecked
            presenter.onFingerprintToggled(chbPasscode.isChecked)
            // the presenter decides whether the switch ends up checked
            chbPasscode.isChecked = false
        }
        // The fingerprint row is made visible only when the device reports fingerprint hardware;
        // otherwise its visibility is left unchanged.
        val manager = androidx.core.hardware.fingerprint.FingerprintManagerCompat.from(ctx)
        if (manager.isHardwareDetected) {
            llFingerprint.visibility = View.VISIBLE
        }
        tvChangePasscode.setOnClickListener {
            onPasscodeClick()
        }
        // Flips the checkbox and saves the new state straight to preferences, without going
        // through the presenter.
        llFingerprint.setOnClickListener {
            chbFingerprint.isChecked = !chbFingerprint.isChecked
            Preferences.putPreference(
                ctx,
                Preferences.getFingerprintKey(),
                chbFingerprint.isChecked
            )
        }
        // Builds a new menu on every tap; each item id is a companion constant that onItemClick
        // later matches.
        llAutoBlock.setOnClickListener {
            val menu = BottomMenu()
            menu.add(
                AUTO_LOCK_ALWAYS,
                getString2(R.string.always),
                R.drawable.ic_autolock_always
            )
            menu.add(
                AUTO_LOCK_1_MINUTE,
                getString2(R.string.minutes1),
                R.drawable.ic_autolock_1minute
            )
            menu.add(
                AUTO_LOCK_5_MINUTES,
                getString2(R.string.minutes5),
                R.drawable.ic_autolock_5minutes
            )
            menu.add(
                AUTO_LOCK_10_MINUTES,
                getString2(R.string.minutes10),
                R.drawable.ic_autolock_10minutes
            )
            menu.add(
                AUTO_LOCK_30_MINUTES,
                getString2(R.string.minutes30),
                R.drawable.ic_autolock_30minutes
            )
            val sheet = ReportSheet(getString2(R.string.auto_lock), menu)
            sheet.setListener(this@PasscodeSettingsFragment)
            (activity as MainActivity).showBottomSheet(sheet, true)
        }
        // When nothing is stored, the passcode defaults to off and the fingerprint option to on;
        // the passcode state goes to the presenter so that it can set up the dependent rows.
        chbPasscode.isChecked = Preferences.getPreference(ctx, Preferences.getPasscodeKey(), false)
        presenter.onPasscodeToggled(chbPasscode.isChecked)
        chbFingerprint.isChecked = Preferences.getPreference(ctx, Preferences.getFingerprintKey(), true)
        // Defaults to AUTO_LOCK_ALWAYS, which is 5; a stored value outside 1 to 5 matches no
        // branch below and leaves tvAutoBlock's text unchanged.
        var autoLockTime = Preferences.getPreference(ctx, Preferences.getAutoLockKey(), AUTO_LOCK_ALWAYS).toInt()

        if (autoLockTime == AUTO_LOCK_1_MINUTE) {
            tvAutoBlock.text = getString2(R.string.minutes1)
        } else if (autoLockTime == AUTO_LOCK_5_MINUTES) {
            tvAutoBlock.text = getString2(R.string.minutes5)
        } else if (autoLockTime == AUTO_LOCK_10_MINUTES) {
            tvAutoBlock.text = getString2(R.string.minutes10)
        } else if (autoLockTime == AUTO_LOCK_30_MINUTES) {
            tvAutoBlock.text = getString2(R.string.minutes30)
        } else if (autoLockTime == AUTO_LOCK_ALWAYS) {
            tvAutoBlock.text = getString2(R.string.always)
        }
    }

    /**
     * Only the five known ids are saved; for any other id nothing is stored, yet the label still
     * takes item.text and the sheet is hidden.
     */
    override fun onItemClick(item: BottomMenuItem) {
        when (item.id) {
            AUTO_LOCK_1_MINUTE -> Preferences.putPreference(
                ctx,
                Preferences.getAutoLockKey(),
                AUTO_LOCK_1_MINUTE
            )
            AUTO_LOCK_5_MINUTES -> Preferences.putPreference(
                ctx,
                Preferences.getAutoLockKey(),
                AUTO_LOCK_5_MINUTES
            )
            AUTO_LOCK_10_MINUTES -> Preferences.putPreference(
                ctx,
                Preferences.getAutoLockKey(),
                AUTO_LOCK_10_MINUTES
            )
            AUTO_LOCK_30_MINUTES -> Preferences.putPreference(
                ctx,
                Preferences.getAutoLockKey(),
                AUTO_LOCK_30_MINUTES
            )
            AUTO_LOCK_ALWAYS -> Preferences.putPreference(
                ctx,
                Preferences.getAutoLockKey(),
                AUTO_LOCK_ALWAYS
            )
        }
        // item.text is the same string that onViewCreated shows for that stored id, so the label
        // matches on the next load.
        tvAutoBlock.text = item.text
        (activity as MainActivity).hideBottomSheet(true)
    }


    /**
     * Option ids 1 to 5, readable anywhere but settable only inside this class; they are ids, not
     * durations.
     */
    companion object {
        var AUTO_LOCK_1_MINUTE = 1
            private set
        var AUTO_LOCK_5_MINUTES = 2
            private set
        var AUTO_LOCK_10_MINUTES = 3
            private set
        var AUTO_LOCK_30_MINUTES = 4
            private set
        var AUTO_LOCK_ALWAYS = 5
            private set

        /**
         * Each returns its option id widened to Long, not a length of time: timeoutFiveMinutes
         * gives 2 and timeoutImmediately gives 5.
         */
        fun timeoutOneMinute() = AUTO_LOCK_1_MINUTE.toLong()
        fun timeoutFiveMinutes() = AUTO_LOCK_5_MINUTES.toLong()
        fun timeoutTenMinutes() = AUTO_LOCK_10_MINUTES.toLong()
        fun timeoutThirtyMinutes() = AUTO_LOCK_30_MINUTES.toLong()
        fun timeoutImmediately() = AUTO_LOCK_ALWAYS.toLong()
    }
}
