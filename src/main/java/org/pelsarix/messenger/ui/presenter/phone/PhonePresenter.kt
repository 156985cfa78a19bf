/*
 * Turns phone-screen input and EventBus events into calls on a PhoneConfirmCallbacks view. It
 * picks the starting country and maps connection status events to title text. On submit it posts a
 * send-code request, then forwards the matching response to the view.
 */
package org.pelsarix.messenger.ui.presenter.phone

import android.telephony.TelephonyManager
import app.image.CountryRepository
import app.profile.event.MessageStatus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.pelsarix.messenger.R
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent
import org.pelsarix.messenger.ui.phone.confirm.PhoneConfirmCallbacks
import uz.pager.network.core.api.auth.SendCodeRequest
import uz.pager.network.core.api.auth.SendCodeResponse

class PhonePresenter(private val view: PhoneConfirmCallbacks) {
  /**
   * Runs during construction, so the view must already be able to show a title when it creates
   * this presenter.
   */
  init {
    view.setTitle(R.string.your_phone)
  }

  private var requestId: Long = 0

  /**
   * A saved country id wins. Otherwise the SIM country ISO is upper-cased, and UZ is used if
   * reading it throws. A null lookup result puts the view in its choose-country state.
   */
  fun detectCountry(telephonyManager: TelephonyManager) {
    if (CountryRepository.savedCountryId == null) {
      val country = try {
        telephonyManager.simCountryIso.toUpperCase()
      } catch (e: Exception) {
        e.printStackTrace()
        "UZ"
      }
      view.setInputListener(CountryRepository.findCountryByCode(country))
    } else
      view.setInputListener(CountryRepository.findCountryById(CountryRepository.savedCountryId!!))
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onConnectionEvent(event: MessageStatus) {
    // Updating and connecting show their own titles, and both offline states share the waiting
    // title. Connected and synced restore the normal title, and any other value leaves the title
    // as it is.
    when (event.value) {
    // connection status
      MessageStatus.updating -> {
        view.setTitle(R.string.updating)
      }
      MessageStatus.connected -> {
        view.setTitle(R.string.your_phone)
      }
      MessageStatus.synced -> {
        view.setTitle(R.string.your_phone)
      }
      MessageStatus.connecting -> {
        view.setTitle(R.string.connecting)
      }
      MessageStatus.waitingForNetwork -> {
        view.setTitle(R.string.waiting_for_connection)
      }
      MessageStatus.disconnected -> {
        view.setTitle(R.string.waiting_for_connection)
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSendCode(response: SendCodeResponse) {
    view.onPhoneSubmitted(requestId, response.phoneRegistered, response.codeHash)
  }

  /**
   * Joins code and number and parses them as one Long, so 998 and 901234567 give 998901234567,
   * kept as requestId. A plus sign, any other non-digit, or a value beyond Long range makes
   * toLongOrNull return null, which shows the invalid-number message.
   */
  fun submitPhone(code: String?, phone: String?) {
    if (!code.isNullOrBlank() && !phone.isNullOrBlank()) {
      (code + phone).toLongOrNull()?.let {
        view.setButtonText(R.string.loading)
        requestId = it

        val sentCodeRequest = SendCodeRequest(
            it,
            0.toShort(),
            0,
            0)
        EventBus.getDefault().post(GroupPhotoUploadEvent(sentCodeRequest))
      } ?: view.setMessageRes(R.string.invalid_phone_number)
    } else view.setMessageRes(R.string.invalid_phone_number)
  }
}
