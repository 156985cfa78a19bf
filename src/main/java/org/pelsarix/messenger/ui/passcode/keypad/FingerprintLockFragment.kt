/*
 * Locks the app behind a four-digit passcode keypad and can also offer fingerprint unlock through
 * a dialog. The layout built by PasscodeKeypadUi supplies the lateinit views, and they must be set
 * before onViewCreated wires up the listeners. Each digit tap appends to pinInput and fills the
 * circles, and at four characters the input is compared with the stored passcode. A match calls
 * unlockApp, which records the unlock time and tells MainActivity to unlock. A mismatch disables
 * the keypad, shakes the circles and resets the state when the animation ends, while a successful
 * fingerprint dialog reaches the same unlockApp.
 */
package org.pelsarix.messenger.ui.passcode.keypad

import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import app.image.Preferences

class FingerprintLockFragment : BaseFragment() {

    lateinit var tvTitle: TextView
    lateinit var llFingerprint: RelativeLayout
    lateinit var llCircles: LinearLayout
    /**
     * Four slots for the passcode dots, filled by the UI builder; updateCircles skips any slot
     * that is still null.
     */
    val circles = arrayOfNulls<ImageView>(4)

    lateinit var tv0: TextView
    lateinit var tv1: TextView
    lateinit var tv2: TextView
    lateinit var tv3: TextView
    lateinit var tv4: TextView
    lateinit var tv5: TextView
    lateinit var tv6: TextView
    lateinit var tv7: TextView
    lateinit var tv8: TextView
    lateinit var tv9: TextView
    lateinit var rlClear: RelativeLayout

    /**
     * Digits typed so far; it is reset by the clear button and after a wrong attempt's shake
     * finishes.
     */
    var pinInput = ""

    lateinit var manager: FingerprintManagerCompat
    private var dialog: FingerprintDialog? = null

    /**
     * Keeps the dialog in a field and registers the authenticated listener after showing it, so a
     * successful fingerprint unlocks the same way as a correct passcode.
     */
    private fun showFingerprintDialog() {
        dialog = FingerprintDialog(ctx, this)
        dialog?.show()
        dialog?.setOnAuthenticatedListener {
            unlockApp()
        }
    }

    /**
     * Marks dot i as selected when i < chars; for example, chars = 2 selects dots 0 and 1, while
     * -1 or 0 deselects all four.
     */
    fun updateCircles(chars: Int) {
        circles.forEachIndexed {
            index: Int, imageView: ImageView? ->
            imageView?.isSelected = index < chars
        }
    }

    fun setTv10(view: TextView) {

    }

    /**
     * Stores the current time under lastUnlockTimeKey before switching MainActivity to unlocked;
     * the cast throws if the host activity is anything else.
     */
    fun unlockApp() {
        Preferences.putLong(ctx, Preferences.lastUnlockTimeKey, System.currentTimeMillis())
        (activity as (MainActivity)).setUnlocked(true)
    }

    /**
     * Only the ten digit keys are toggled, so the clear button stays clickable.
     */
    fun setKeypadEnabled(enabled: Boolean) {
        tv0.isEnabled = enabled
        tv1.isEnabled = enabled
        tv2.isEnabled = enabled
        tv3.isEnabled = enabled
        tv4.isEnabled = enabled
        tv5.isEnabled = enabled
        tv6.isEnabled = enabled
        tv7.isEnabled = enabled
        tv8.isEnabled = enabled
        tv9.isEnabled = enabled
    }

    override fun onCreateView(context: Context): View? {
        // Builds the keypad views; PasscodeKeypadUi is expected to assign the lateinit fields that
        // onViewCreated then uses.
        return PasscodeKeypadUi().createView(AnkoContext.create(context, this, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rlClear.setOnClickListener {
            updateCircles(-1)
            pinInput = ""
        }

        manager = FingerprintManagerCompat.from(ctx)
        var keyguardManager = ctx.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // The dialog appears only when hardware exists, at least one fingerprint is enrolled and
        // the fingerprint preference is on, which defaults to true when unset.
        if (manager.isHardwareDetected) {
            if (manager.hasEnrolledFingerprints() && Preferences.getBoolean(ctx, Preferences.fingerprintEnabledKey, true)) {
                showFingerprintDialog()
            }
        }
        llFingerprint.visibility = View.INVISIBLE
        val onKeypadClickListener = View.OnClickListener { v ->
            val tv = v as TextView
            pinInput += tv.text
            updateCircles(pinInput.length)

            // Input is checked once it reaches four characters; for example, "1234" is compared
            // with the value under passcodeKey.
            if (pinInput.length >= 4) {
                // Selected 4 chars so quick validate input
                if (pinInput == Preferences.getString(ctx, Preferences.passcodeKey, "")) {
                    // Valid passcode
                    unlockApp()
                } else {
                    // Invalid attempt
                    setKeypadEnabled(false)
                    // The keys were disabled just before this, which stops extra taps from growing
                    // pinInput while the shake runs.
                    val shakeAnimation = AnimationUtils.loadAnimation(ctx, R.anim.shake)
                    shakeAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationRepeat(animation: Animation) {}
                        // Clearing the input and re-enabling the keys waits for the animation to
                        // end, so the shake plays with the dots still filled.
                        override fun onAnimationEnd(animation: Animation) {
                            pinInput = ""
                            setKeypadEnabled(true)
                            updateCircles(-1)
                        }
                    })
                    llCircles.startAnimation(shakeAnimation)
                }
            }
        }
        // Every digit key shares one listener that appends the button's own text, so each button's
        // label must be its digit.
        tv0.setOnClickListener(onKeypadClickListener)
        tv1.setOnClickListener(onKeypadClickListener)
        tv2.setOnClickListener(onKeypadClickListener)
        tv3.setOnClickListener(onKeypadClickListener)
        tv4.setOnClickListener(onKeypadClickListener)
        tv5.setOnClickListener(onKeypadClickListener)
        tv6.setOnClickListener(onKeypadClickListener)
        tv7.setOnClickListener(onKeypadClickListener)
        tv8.setOnClickListener(onKeypadClickListener)
        tv9.setOnClickListener(onKeypadClickListener)
    }
}
