/*
 * Shows a ten-digit keypad with four dots for entering, setting and confirming a passcode, and
 * implements PasscodeView so that PasscodePresenter can drive it. Each digit tap appends to
 * enteredPasscode and lights one more dot. Once four digits are in, the tap hands stage and the
 * entry to the presenter, which calls back into the methods here to change the prompt, shake the
 * dots, verify or store. stage and pendingPasscode together track the flow: in the confirm stage,
 * pendingPasscode holds the first entry. The lateinit views must be assigned while onCreateView
 * builds the layout, because onViewCreated uses them right away.
 */
package org.pelsarix.messenger.ui.passcode.keypad

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.image.Preferences
import app.image.getAppTheme
import app.image.getLocalizedString
import app.image.setIconColor
import app.image.setRippleBorderless
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.animation.addFragment
import org.pelsarix.messenger.ui.settings.presenter.PasscodePresenter

class PasscodeScreen : BaseFragment(), PasscodeView {
    companion object {
        /**
         * These are the stage codes passed to the presenter. showHint sets stateConfirm and the
         * cancel control sets stateNew, while stage starts at -1, which matches none of them.
         */
        val stateEnter = 1
        val stateConfirm = 2
        val stateNew = 3
    }
    lateinit var presenter: PasscodePresenter

    /**
     * Holds the digits typed so far, taken from the text of each tapped button. It is reset to
     * empty after a clear, a shake, or any stage change.
     */
    var enteredPasscode = ""
    /**
     * Holds the first new passcode while the user confirms it, and is null otherwise.
     */
    private var pendingPasscode: String? = null
    var stage = -1
    /**
     * There are four slots, one per digit. Empty slots are skipped by updateDots.
     */
    val dotViews = arrayOfNulls<ImageView>(4)

    /**
     * Puts a 56dp back arrow into the title bar, and does nothing when titleBar is null. The click
     * handler makes the arrow unclickable before calling goBack, so a second tap cannot trigger
     * goBack again.
     */
    override fun onCancel() {
        titleBar?.let { layout ->
            layout.ivControl.layoutParams = FrameLayout.LayoutParams(layout.dip(56), layout.dip(56))
            layout.ivControl.setPadding(layout.dip(16), layout.dip(16), layout.dip(16), layout.dip(16))
            layout.ivControl.setImageResource(R.drawable.ic_back)
            layout.ivControl.setIconColor(layout.context, layout.context.getAppTheme().titleTextColor)
            layout.ivControl.setRippleBorderless()
            layout.addView(layout.ivControl)
            layout.ivControl.setOnClickListener { v ->
                v.isClickable = false
                goBack()
            }

        }


    }

    override fun setTitle(titleRes: Int) {
        titleBar?.setTitle(getLocalizedString(titleRes))
    }

    override fun showError(passcode: CharSequence) {
        // Reads the stored passcode, falling back to "-1" when none is saved, and passes it to the
        // presenter together with the entered passcode.
        presenter.confirmNewPasscode(Preferences.getValue(ctx, Preferences.passcodePassword, "-1"), passcode)
    }

    override fun setDotCount(length: Int) {
        // Writes the string looked up with length as its resource key into the prompt label, and
        // leaves the dots unchanged.
        tvPassword.text = getLocalizedString(length)
    }


    override fun onResume() {
        // The toolbar and status bar colors, and non-full-screen mode, are applied before the base
        // class resumes.
        setToolbarColor(BaseFragment.toolbar())
        setStatusBarColor(BaseFragment.statusBar())
        setFullScreen(false)
        super.onResume()
    }

    override fun disableInput() {
        (activity as MainActivity).addFragment(PasscodeSettingsFragment(), false)
    }

    /**
     * Moves to the confirm stage and keeps the first entry in pendingPasscode. It then resets the
     * typed digits and the dots, and shows the cancel control.
     */
    override fun showHint(passcode: CharSequence) {
        stage = stateConfirm
        pendingPasscode = passcode.toString()
        tvPassword.text = getLocalizedString(R.string.confirm_your_new_passcode)
        setKeypadEnabled(false)
        enteredPasscode = ""
        setKeypadEnabled(true)
        llCancel.visibility = View.VISIBLE
        // Passing -1 deselects every dot, because no index is below -1.
        updateDots(-1)

    }

    override fun onCreateView(context: Context): View {
        // The AnkoContext is owned by this fragment, so the layout can reach the fragment while it
        // is being built.
        return PasscodeKeypadLayout().createView(AnkoContext.create(context,
                this))

    }

    override fun showMessageText(newPasscode: String) {
        // Saves the new passcode and turns on the passcode flag before opening
        // PasscodeSettingsFragment.
        Preferences.putValue(ctx, Preferences.passcodePassword, newPasscode)
        Preferences.putFlag(ctx, Preferences.passcodeFlag, true)
        (activity as MainActivity).addFragment(PasscodeSettingsFragment(), false)
    }

    override fun showSubtitle(passcode: CharSequence) {
        // Hands the presenter the first entry and the second entry for comparison; the first one
        // is null outside the confirm stage.
        presenter.verifyPasscode(pendingPasscode, passcode)

    }

    override fun clearPasscode() {
        // The keypad stays disabled while the shake runs; the entry is cleared and the keypad
        // re-enabled only in onAnimationEnd.
        setKeypadEnabled(false)
        val anim = AnimationUtils.loadAnimation(ctx, R.anim.shake)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                enteredPasscode = ""
                setKeypadEnabled(true)
                updateDots(-1)
            }
        })
        llCircles.startAnimation(anim)
    }

    lateinit var tvPassword: TextView
    lateinit var llCancel: RelativeLayout
    lateinit var rlClear: RelativeLayout
    lateinit var tv9: TextView
    lateinit var tv8: TextView
    lateinit var tv7: TextView
    lateinit var tv6: TextView
    lateinit var tv5: TextView
    lateinit var tv4: TextView
    lateinit var tv3: TextView
    lateinit var tv2: TextView
    lateinit var tv1: TextView
    lateinit var tv0: TextView
    lateinit var llCircles: LinearLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clear empties the entry and the dots but keeps the current stage.
        rlClear.setOnClickListener {
            updateDots(-1)
            enteredPasscode = ""
        }
        // The presenter is created only here, so any PasscodeView callback that runs before this
        // point would hit an uninitialized lateinit property.
        presenter = PasscodePresenter(this)
        presenter.initView()
        presenter.showPasscodePrompt(stage)


        llCancel.setOnClickListener {
            // Cancel drops back to the new-passcode step and clears the partial entry, then the cancel
            // control is hidden again.
            stage = stateNew
            pendingPasscode = null
            enteredPasscode = ""
            updateDots(-1)
            presenter.showPasscodePrompt(stage)

            llCancel.visibility = View.INVISIBLE

        }

        // One listener serves all ten digits. For example, tapping 1, 2, 3 and then 4 builds
        // "1234", selects the dots one by one, and on the fourth tap calls onPasscodeEntered with
        // the current stage.
        val numberButtonClickListener = View.OnClickListener { view ->
            val textViewNumber = view as TextView
            enteredPasscode += textViewNumber.text
            updateDots(enteredPasscode.length)
            if (enteredPasscode.length >= 4)
                presenter.onPasscodeEntered(stage, enteredPasscode)

        }


        tv0.setOnClickListener(numberButtonClickListener)
        tv1.setOnClickListener(numberButtonClickListener)
        tv2.setOnClickListener(numberButtonClickListener)
        tv3.setOnClickListener(numberButtonClickListener)
        tv4.setOnClickListener(numberButtonClickListener)
        tv5.setOnClickListener(numberButtonClickListener)
        tv6.setOnClickListener(numberButtonClickListener)
        tv7.setOnClickListener(numberButtonClickListener)
        tv8.setOnClickListener(numberButtonClickListener)
        tv9.setOnClickListener(numberButtonClickListener)
    }

    // Selects the first n dots and deselects the rest
    fun updateDots(n: Int) {
        // i is the index of each dot. With n = 2, dots 0 and 1 are selected and dots 2 and 3 are
        // not.
        var i = 0
        for (dot in dotViews) {
            dot?.isSelected = i < n
            i++
        }
    }

    fun setKeypadEnabled(enable: Boolean) {
        // Only the digit buttons are toggled, so clear and cancel stay clickable while the dots
        // shake.
        tv0.isEnabled = enable
        tv1.isEnabled = enable
        tv2.isEnabled = enable
        tv3.isEnabled = enable
        tv4.isEnabled = enable
        tv5.isEnabled = enable
        tv6.isEnabled = enable
        tv7.isEnabled = enable
        tv8.isEnabled = enable
        tv9.isEnabled = enable
    }

    override fun shakeDots() {
        val shake = AnimationUtils.loadAnimation(ctx, R.anim.shake)
        // This runs the same shake, clear and re-enable sequence as clearPasscode.
        setKeypadEnabled(false)
        val anim = AnimationUtils.loadAnimation(ctx, R.anim.shake)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                enteredPasscode = ""
                setKeypadEnabled(true)
                updateDots(-1)
            }
        })
        llCircles.startAnimation(anim)
    }


}
