/*
 * Lets the user pick a country and type a phone number, hands both to PhonePresenter, and opens
 * code verification once the presenter reports that the code was sent. onViewCreated creates the
 * presenter, which fills in a saved or detected country through setInputListener. The presenter is
 * registered on the default EventBus, so its subscribers drive the title, the loading dialog and
 * the next screen through the PhoneConfirmCallbacks methods. Every edit to the country code field
 * is checked against the country list, and the result sets the phone field's hint, length limit
 * and enabled state.
 */
package org.pelsarix.messenger.ui.phone.confirm

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.chat.model.Country
import app.image.CountryRepository
import app.image.KeyboardHelper
import app.image.getLocalizedString
import app.image.setMaxLength
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.dialog.MessageDialog
import org.pelsarix.messenger.ui.country.picker.CountryPickerFragment
import org.pelsarix.messenger.ui.presenter.phone.PhonePresenter
import org.pelsarix.messenger.ui.registration.verify.VerifyCodeFragment

class PhoneFragment : BaseFragment(), PhoneConfirmCallbacks {
  lateinit var presenter: PhonePresenter
  lateinit var btnSendMessage: Button
  lateinit var etPhoneNumber: EditText
  lateinit var etCountryCode: EditText
  lateinit var tvSelectedCountry: TextView
  lateinit var clCountry: RelativeLayout
  private var progressDialog: MessageDialog? = null
  lateinit var countries: List<Country>

  override fun onStart() {
    statusBarColor = BaseFragment.statusBar()
    toolbarColor = BaseFragment.toolbar()
    isToolbarVisible = false
    super.onStart()
    // onViewCreated has already registered the presenter before the first onStart, so this check
    // stops a double registration. After a stop, when onStop has unregistered it, this line
    // registers it again.
    if (!EventBus.getDefault().isRegistered(presenter)) EventBus.getDefault().register(presenter)
  }

  override fun onStop() {
    // Unregisters in onStop to balance the register in onViewCreated or onStart, so no events reach the
    // presenter while the screen is stopped.
    EventBus.getDefault().unregister(presenter)
    super.onStop()
  }

  override fun onDestroyView() {
    // Dismisses any open progress dialog so it does not outlive the view.
    hideLoading()
    super.onDestroyView()
  }

  override fun hideLoading() {
    btnSendMessage.isEnabled = true
    progressDialog?.dismiss()
  }

  /**
   * Disables the send button and shows a non-cancelable progress dialog with the given message.
   * Each call replaces the stored dialog reference, and hideLoading or onPhoneSubmitted dismisses
   * it.
   */
  override fun setButtonText(messageRes: Int) {
    btnSendMessage.isEnabled = false
    progressDialog = MessageDialog(viewContext, messageRes, themeModel).apply {
      setCancelable(false)
    }
    progressDialog?.show()
  }

  override fun openCountryPicker() {
    CountryPickerFragment().also { fragment ->
      fragment.setOnCountrySelectedListener(
          object : CountryPickerFragment.OnCountrySelectedListener {
            override fun onCountrySelected(country: Country) {
              // setInputListener writes the code into etCountryCode, which fires the text watcher
              // below. That match then enables the phone field and saves the country id.
              setInputListener(country)
            }
          })
      (hostActivity as MainActivity).showFragment(fragment, true)
    }
  }

  override fun setTitle(titleRes: Int) {
    titleBar?.tvTitle?.text = getLocalizedString(titleRes)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter = PhonePresenter(this)
    countries = CountryRepository.countries()
    val telephonyManager = (hostActivity as MainActivity)
        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    presenter.detectCountry(telephonyManager)
    KeyboardHelper.showKeyboard(hostActivity as MainActivity, etPhoneNumber)

    etCountryCode.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        val code = s.toString()
        var found = false
        // Linear search where the first match wins. Typing 99 finds nothing and disables the phone
        // field, while 998 matches a country whose countryCode is 998.
        for (country in countries) {
          if (code == country.countryCode) {
            found = true
            etPhoneNumber.isEnabled = true
            tvSelectedCountry.text = country.countryName
            // Each X in the mask becomes a dash and a space in the hint, and the count of X
            // characters caps the input. For example, mask XX XXX XX XX gives a limit of 9, and a
            // mask with no X falls back to 15.
            etPhoneNumber.hint = country.mask.replace("X", "- ")

            val maskCount = country.mask.filter { it == 'X' }.length
            if (maskCount > 0) etPhoneNumber.setMaxLength(maskCount) else etPhoneNumber.setMaxLength(15)

            // Remember the matched country for the next launch
            CountryRepository.savedCountryId = country.id
            break
          }
        }
        if (!found) {
          tvSelectedCountry.text = getLocalizedString(R.string.choose_a_country)
          etPhoneNumber.hint = getLocalizedString(R.string.wrong_country_code)
          etPhoneNumber.isEnabled = false
        }
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    clCountry.setOnClickListener { openCountryPicker() }

    btnSendMessage.setOnClickListener {
      presenter.submitPhone(code = etCountryCode.text.toString(),
          phone = etPhoneNumber.text.toString())
    }

    EventBus.getDefault().register(presenter)
  }

  override fun setMessageRes(messageRes: Int) {
    viewContext.alert(messageRes) {
      positiveButton(android.R.string.ok) { it.dismiss() }
    }.show()
  }

  override fun setInputListener(country: Country?) {
    if (country != null) {
      tvSelectedCountry.text = country.countryName
      // setText fires the text watcher at once, and the watcher already sets the hint and the
      // limit, so the lines after it set the same values again.
      etCountryCode.setText(country.countryCode)
      etPhoneNumber.hint = country.mask.replace("X", "- ")

      val maskCount = country.mask.filter { it == 'X' }.length
      if (maskCount > 0) etPhoneNumber.setMaxLength(maskCount) else etPhoneNumber.setMaxLength(15)

    } else {
      tvSelectedCountry.text = getLocalizedString(R.string.choose_a_country)
      // Clearing the code runs the watcher with an empty string, which disables the phone field
      // and sets the wrong-code hint. The next line then overwrites that hint with a dash.
      etCountryCode.setText("")
      etPhoneNumber.hint = "-"
    }
  }

  override fun onCreateView(context: Context): View?
      = PhoneConfirmUi().createView(AnkoContext.create(context, this))

  /**
   * Opens the verification screen with the id, registration flag and code hash from the
   * presenter's send-code response.
   */
  override fun onPhoneSubmitted(requestId: Long, registered: Boolean, codeHash: String) {
    progressDialog?.dismiss()
    (hostActivity as MainActivity).showFragment(
        VerifyCodeFragment.newInstance(requestId, registered, codeHash), true)
  }
}
