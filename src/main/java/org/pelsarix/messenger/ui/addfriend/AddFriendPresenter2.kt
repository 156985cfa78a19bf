/*
 * Drives an add-friend screen through the ScreenView it is given, setting titles, a country and
 * messages on it. addFriend checks the form, joins country code and number into one Long and posts
 * an ImportContactsRequest, wrapped in a GroupPhotoUploadEvent, on the default EventBus. The two
 * @Subscribe handlers run on the main thread, and only while this object is registered with an
 * EventBus.
 */
package org.pelsarix.messenger.ui.addfriend

import android.telephony.TelephonyManager
import app.chat.model.Profile
import app.profile.event.MessageStatus
import app.image.CountryRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.pelsarix.messenger.R
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent
import org.pelsarix.messenger.ui.addcontact.ScreenView
import uz.pager.network.core.api.contacts.ImportContactsRequest
import uz.pager.network.core.api.contacts.ImportContactsResponse
import uz.pager.network.core.media.Contact

class AddFriendPresenter2(private val view: ScreenView) {
    init {
        Profile()
    }

    fun reset() {
        view.clear()
        view.setTitle(R.string.add_friend)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddFriendsResponse(response: ImportContactsResponse) {
        if (response.accounts != null && response.accounts!!.isNotEmpty()) {
            view.setIcon(response.accounts!![0].accountId)
        } else {
            view.showMessage(R.string.invite_user)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionEvent(event: MessageStatus) {
        val status = event.value
        when {
            status == MessageStatus.updating -> view.setTitle(R.string.updating)
            status == MessageStatus.connected -> view.setTitle(R.string.add_friend)
            status == MessageStatus.synced -> view.setTitle(R.string.add_friend)
            status == MessageStatus.connecting -> view.setTitle(R.string.connecting)
            status == MessageStatus.waitingForNetwork -> view.setTitle(R.string.waiting_for_connection)
            status == MessageStatus.disconnected -> view.setTitle(R.string.waiting_for_connection)
        }
    }

    /**
     * Uses the saved country when one is selected. Otherwise it takes the SIM's country ISO code,
     * and keeps the hard-coded "UZ" if reading it throws.
     */
    fun loadCountry(telephonyManager: TelephonyManager) {
        if (CountryRepository.getSelectedCountryId() == null) {
            var countryIso = "UZ"
            try {
                countryIso = telephonyManager.simCountryIso.toUpperCase()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            view.setCountry(CountryRepository.getCountryByIso(countryIso))
        } else {
            view.setCountry(CountryRepository.getCountryById(CountryRepository.getSelectedCountryId()!!))
        }
    }

    fun addFriend(firstName: String, lastName: String, countryCode: String, phoneNumber: String, phoneLength: Int) {
        if (!validateInput(firstName, countryCode, phoneNumber, phoneLength)) {
            return
        }
        val importContactsRequest: MutableList<Contact> = ArrayList()
        // The digit strings are joined before parsing, so "998" + "901234567" gives 998901234567.
        // A non-digit, such as a leading '+', makes toLong throw NumberFormatException.
        val number = (countryCode + phoneNumber).toLong()
        importContactsRequest.add(Contact(firstName, lastName, number))
        val request = ImportContactsRequest(1538245837, importContactsRequest)
        EventBus.getDefault().post(GroupPhotoUploadEvent(request))
    }

    /**
     * The checks run in order and stop at the first failure, showing only that message. The number
     * must match phoneLength exactly: with phoneLength 9, an 8-digit entry is rejected.
     */
    private fun validateInput(firstName: String, countryCode: String, phoneNumber: String, phoneLength: Int): Boolean {
        if (firstName.isEmpty()) {
            view.showMessage(R.string.firstname_cannot_be_empty)
            return false
        }
        if (countryCode.isEmpty()) {
            view.showMessage(R.string.wrong_country_code)
            return false
        }
        if (phoneNumber.isEmpty() || phoneNumber.length != phoneLength) {
            view.showMessage(R.string.invalid_phone_number)
            return false
        }
        return true
    }
}
