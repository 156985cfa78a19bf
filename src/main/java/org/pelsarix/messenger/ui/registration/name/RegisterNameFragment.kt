/*
 * Collects a first and last name to finish registering the phone number given to the constructor,
 * then moves to the main tabs. Once the view is created, a RegisterPresenter is built, the
 * keyboard opens on the first-name field and the OK button passes the phone, code hash, flow type
 * and both names to the presenter. The presenter is subscribed to the EventBus while the fragment
 * is shown and unsubscribed in onStop. It reports back through the NameScreenView methods: an
 * error alert, disabling the button, or navigation to MainTabsFragment.
 */
package org.pelsarix.messenger.ui.registration.name

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.image.KeyboardHelper
import app.image.getString2
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.home.MainTabsFragment
import org.pelsarix.messenger.ui.presenter.phone.RegisterPresenter

class RegisterNameFragment(val phone: Long,
                           val flowType: Int,
                           val codehash: String) : BaseFragment(), NameScreenView {

    override fun onStart() {
        super.onStart()
        // EventBus throws if a subscriber registers twice; onViewCreated has already registered it
        // on first show, so this only re-registers after onStop.
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter)
        }
    }

    override fun onStop() {
        // Pairs with the register calls in onViewCreated and onStart, so the presenter stops getting EventBus
        // events once the fragment is no longer visible.
        EventBus.getDefault().unregister(presenter)
        super.onStop()
    }

    /**
     * Assigned in onViewCreated, so it must not be read before the view exists.
     */
    lateinit var presenter: RegisterPresenter

    override fun setTitle(resId: Int) {
        titleBarView()?.tvTitle?.setText(getString2(resId))
    }

    /**
     * The click handler and keyboard call in onViewCreated use these, so they must be assigned by
     * the time createView returns.
     */
    lateinit var etFirstname: EditText
    lateinit var etLastname: EditText
    lateinit var btnOk: Button

    override fun createView(context: Context): View {
        return  NameScreenUi().createView(AnkoContext.create(context, this))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = RegisterPresenter(this)
        val activity = activity as MainActivity
        KeyboardHelper.showKeyboard(activity, etFirstname)
        btnOk.setOnClickListener {
            // Both fields are read when the button is clicked, not when the listener is set.
            presenter.registerUser(phone, codehash, flowType, etFirstname.text.toString(), etLastname.text.toString())
        }
        EventBus.getDefault().register(presenter)
    }

    override fun showError(resId: Int) {
        viewContext.alert {
            message = getString2(resId)
            positiveButton(android.R.string.ok) { it.dismiss() }
        }.show()
    }

    // Only disables the button; the resource id is not used.
    override fun setButtonText(resId: Int) {
        btnOk.isEnabled = false
    }

    /**
     * Swaps the whole screen for the main tabs once registration is done.
     */
    override fun onNextClicked() {
        (activity as MainActivity).changeFragment(MainTabsFragment())
    }

}
