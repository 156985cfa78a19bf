/*
 * Lets the user type the code sent to a phone number and submit it, with a resend option after a
 * countdown. newInstance stores the phone, registered flag and code hash in the arguments, and
 * onViewCreated reads them back into a PhoneVerifyPresenter. The presenter drives the screen
 * through PhoneScreenView: showProgress starts a countdown that keeps OK enabled, and setHint or
 * onNextClicked close the loading dialog that submitting opens. The presenter is subscribed to the
 * EventBus while the fragment is visible. onStop closes the dialog, stops the countdown and
 * unsubscribes it.
 */
package org.pelsarix.messenger.ui.registration.verify

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.image.FileIcons
import app.image.KeyboardHelper
import app.image.formatPhoneNumber
import app.image.getString2
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.dialog.MessageDialog
import org.pelsarix.messenger.ui.home.MainTabsFragment
import org.pelsarix.messenger.ui.presenter.phone.PhoneVerifyPresenter

class VerifyCodeFragment : BaseFragment(), PhoneScreenView {
    lateinit var presenter: PhoneVerifyPresenter
    lateinit var etCode: EditText
    lateinit var tvTimer: TextView
    lateinit var tvPhoneNumber: TextView
    lateinit var btnOk: Button
    lateinit var tvWrongNumber: TextView

    companion object Factory {
        /**
         * The argument keys here must match the ones read back in onViewCreated.
         */
        fun newInstance(phone: Long, isRegistered: Boolean, codehash: String): VerifyCodeFragment {
            val frag = VerifyCodeFragment()
            val args = Bundle()
            args.putLong("phone", phone)
            args.putBoolean("isregistered", isRegistered)
            args.putString("codehash", codehash)

            frag.arguments = args
            return frag
        }

    }
    override fun showProgress() {
        // Calling start again restarts the countdown from its full length.
        countDownTimer.start()
    }

    override fun onStart() {
        setStatusBarColor(colors.statusBarColor())
        setNavBarColor(colors.navBarColor())
        setToolbarVisible(false)
        super.onStart()
        // The check avoids touching the lateinit presenter before onViewCreated sets it, and
        // avoids the exception EventBus throws on a second registration.
        if (::presenter.isInitialized && !EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter)
        }
    }

    override fun hideKeyboard() {
        // Stops the countdown and does not close the keyboard; onStop relies on it to stop the
        // timer.
        countDownTimer.cancel()
    }

    // While running, the code can be submitted; once finished, the timer text offers a resend.
    private val countDownTimer = object : CountDownTimer(121000, 1000) {
        override fun onFinish() {
            tvTimer.text = getString2(R.string.didn_t_get_the_code)
            tvTimer.isClickable = true
            btnOk.isEnabled = false
            loadingDialog?.dismiss()
        }
        override fun onTick(millisUntilFinished: Long) {
            tvTimer.text = FileIcons.formatTime(millisUntilFinished.toString())
            tvTimer.isClickable = false
            btnOk.isEnabled = true
        }
    }
    var loadingDialog : MessageDialog? = null
    override fun onStop() {
        loadingDialog?.dismiss()
        hideKeyboard()
        EventBus.getDefault().unregister(presenter)
        super.onStop()
    }

    override fun onDone() {
        popBackStack()
    }

    override fun onNextClicked() {
        loadingDialog?.dismiss()
        (activity as MainActivity).changeFragment(MainTabsFragment())
    }

    override fun setTitle(resId: Int) {
        titleBarView()?.tvTitle?.setText(getString2(resId))
    }

    override fun createView(context: Context): View {
        return PhoneScreenUi().createView(AnkoContext.create(context, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values come from the arguments set by newInstance.
        val savedInstanceState = arguments
        // If there are no arguments, the presenter gets 0, false and an empty hash.
        var passedPhone: Long = 0
        if (savedInstanceState != null) {
            passedPhone = savedInstanceState.getLong("phone", 0)
        }
        var isRegistered = false
        if (savedInstanceState != null) {
            isRegistered = savedInstanceState.getBoolean("isregistered", false)
        }
        var codeHash: String = ""
        if (savedInstanceState != null) {
            codeHash = savedInstanceState.getString("codehash", "") ?: ""
        }
        presenter = PhoneVerifyPresenter(this)
        presenter.setPhone(passedPhone, isRegistered, codeHash)
        tvWrongNumber.setOnClickListener {
            presenter.clearInput()
        }
        btnOk.setOnClickListener {
            // Input that is not a whole number is sent as -1, so "12a" becomes -1, and leading
            // zeros are lost, so "01234" is sent as 1234.
            presenter.submitCode(etCode.text.toString().toIntOrNull() ?: -1)
            // The dialog cannot be cancelled by the user. setHint, onNextClicked, the countdown's
            // onFinish or onStop close it.
            loadingDialog = MessageDialog(context, R.string.loading, theme)
            loadingDialog?.setCancelable(false)
            loadingDialog?.show()
        }
        // Only clickable after the countdown finishes. It asks for a new code and clears the old
        // input.
        tvTimer.setOnClickListener {
            presenter.requestCode()
            etCode.setText("")
        }
        val activity = activity as MainActivity
        KeyboardHelper.showKeyboard(activity, etCode)
        EventBus.getDefault().register(presenter)
    }

    override fun setHint(resId: Int) {
        // Closes the loading dialog first so the alert shows alone.
        loadingDialog?.dismiss()
        viewContext.alert(resId) {
            positiveButton(android.R.string.ok) { it.dismiss() }
        }.show()
    }

    override fun showPhone(phone: String) {
        tvPhoneNumber.text = phone
        // Formats the text set on the line above, so the order matters.
        tvPhoneNumber.formatPhoneNumber()
    }

    override fun addComponent(fragment: BaseFragment) {
        (activity as MainActivity).showFragment(fragment)
    }

}
