/*
 * Builds the add-contact screen, where the user types a first and last name, a country code and a
 * phone number, and sends them to AddFriendPresenter2 through the done button. The country code
 * field drives the phone field. Each edit is looked up in the country list from CountryRepository,
 * which sets the country name, the phone hint, the maximum length and phoneLength. A country
 * chosen in the picker, or one handed over by the presenter through setPresenter, is written into
 * that field, so the same lookup runs. The presenter reports back through the ScreenView methods,
 * and is registered with EventBus while the fragment is started.
 */
package org.pelsarix.messenger.ui.addcontact

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.chat.model.Country
import app.image.CountryRepository
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setMaxLength
import app.image.setRippleBorderless
import app.image.showToastResource
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.addfriend.AddFriendPresenter2
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.country.picker.CountryPickerFragment
import org.pelsarix.messenger.ui.profile.ProfileFragment

class AddContactFragment : BaseFragment(), ScreenView, TextWatcher, CountryPickerFragment.OnCountrySelectedListener {

    /**
     * Created and reset in onViewCreated; onStart and onStop register and unregister it with
     * EventBus, so it only receives events while the fragment is started.
     */
    lateinit var presenter: AddFriendPresenter2
    lateinit var etFirstName : EditText
    lateinit var etLastName  : EditText
    lateinit var etCountryCode : EditText
    lateinit var etPhoneNumber : EditText
    lateinit var clCountry : RelativeLayout
    lateinit var tvSelectedCountry : TextView
    lateinit var circleProfileView : AvatarView
    lateinit var ivDone : AppCompatImageView

    /**
     * Digit count expected by the current country's mask, sent to the presenter with the number;
     * stays 0 until a country code matches. For mask "XXX XXX XXXX" it is 10; a mask with no X
     * gives 15.
     */
    var phoneLength = 0

    /** The layout's names of the views above. */
    fun setAvatarView(view: AvatarView) { circleProfileView = view }
    fun setEtPhone(view: EditText) { etPhoneNumber = view }
    fun setRlCountry(view: RelativeLayout) { clCountry = view }
    fun setTvCountry(view: TextView) { tvSelectedCountry = view }

    /**
     * Filled in onViewCreated and searched by the country code watcher; the search stops at the
     * first match, so entries added twice would not change the result.
     */
    private val countries : ArrayList<Country> = ArrayList()

    override fun onStart() {
        setEnterAnimation(BaseFragment.enterAnimation)
        this.setExitAnimation(BaseFragment.exitAnimation)
        this.setAnimationEnabled(true)
        // onViewCreated, which runs before onStart, has already registered the presenter, and
        // EventBus refuses to register the same subscriber twice, so the check is needed; it
        // registers again when the fragment restarts after onStop.
        if (::presenter.isInitialized && !EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter)
        }
        super.onStart()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(presenter)
        super.onStop()
    }

    /**
     * Shared by both name fields: any edit to either one redraws the avatar with "first last", so
     * with both fields empty the name is a single space.
     */
    override fun afterTextChanged(p0: Editable?) {
        circleProfileView.setName("${etFirstName.text.toString()} ${etLastName.text.toString()}")
    }

    /**
     * Shows the contact-added toast and replaces this screen with the profile for the given id.
     */
    override fun setIcon(id: Int) {
        showToastResource(R.string.contact_added)
        (getHostActivity() as MainActivity).replaceFragment(ProfileFragment.newInstance(id, false))
    }

    override fun setTitle(title: Int) {
        getTitleBar()?.setTitle(getString2(title))
    }

    /**
     * The dialog's OK button only dismisses it, through DismissClickAction.
     */
    override fun showMessage(text: Int) {
        getHostContext().alert {
            message = getString2(text)
            positiveButton(android.R.string.ok, DismissClickAction)
        }.show()
    }


    override fun createView(context: Context): View =
           PhoneRegistrationUi().createView(AnkoContext.create(context, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the listeners below, which call into the presenter.
        presenter = AddFriendPresenter2(this)
        presenter.reset()

        // The picker reports back through onCountrySelected, which hands the country to
        // setPresenter.
        clCountry.setOnClickListener{
            val fragment = CountryPickerFragment()
            fragment.setOnCountrySelectedListener(this)
            (getHostActivity() as MainActivity).pushFragment(fragment, true)
        }

        etLastName.addTextChangedListener(this)
        etFirstName.addTextChangedListener(this)

        // Loaded before the code watcher is attached, so the first lookup already sees every
        // country.
        countries.addAll(CountryRepository.getCountries())


        // Compares the typed text exactly with each country's code. On a match, the phone field is
        // enabled, its hint is the mask with each X turned into "- " ("XXX" gives "- - - "), its
        // maximum length is the X count or 15, and the country's id is stored as selected. Any
        // other text, such as a partial code, shows the choose-a-country prompt and disables the
        // phone field.
        etCountryCode.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {

                var isCountryFound = false
                val code = p0.toString()
                // The first country with the typed code wins
                for (country in countries) {
                    if (code == country.countryCode) {
                        tvSelectedCountry.text = country.countryName
                        etPhoneNumber.isEnabled = true
                        etPhoneNumber.hint = (country.mask.replace("X", "- "))
                        etPhoneNumber.isEnabled = true
                        isCountryFound = true
                        val length = country.mask.count { it == 'X' }

                        if (length > 0) {
                            etPhoneNumber.setMaxLength(length)
                            phoneLength = length
                        } else {
                            etPhoneNumber.setMaxLength(15)
                            phoneLength = 15
                        }

                        CountryRepository.setSelectedCountryId(country.id)
                        break
                    }
                }
                if (!isCountryFound) {
                    tvSelectedCountry.text = getString2(R.string.choose_a_country)
                    etPhoneNumber.hint = getString2(R.string.wrong_country_code)
                    etPhoneNumber.isEnabled = false

                }

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        // Sends the raw field texts with phoneLength; checking them is left to the presenter.
        ivDone.setOnClickListener {
            presenter.addFriend(etFirstName.text.toString(),
                    etLastName.text.toString(), etCountryCode.text.toString(), etPhoneNumber.text.toString(),
                    phoneLength)
        }
        // The host must be MainActivity, or this cast fails with ClassCastException.
        val tm = (getHostActivity() as MainActivity).getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        presenter.loadCountry(tm)

        EventBus.getDefault().register(presenter)
    }




    /**
     * A picked country follows the same path as one supplied by the presenter.
     */
    override fun onCountrySelected(country: Country) {
        setPresenter(country)
    }

    /**
     * Add a back button to the title bar
     */
    override fun clear() {
        // Does nothing when the screen has no title bar.
        val titleBar = getTitleBar()
        if (titleBar != null) {
            titleBar.ivControl.layoutParams = FrameLayout.LayoutParams(titleBar.dip(56), titleBar.dip(56))
            titleBar.ivControl.setPadding(titleBar.dip(16), titleBar.dip(16), titleBar.dip(16), titleBar.dip(16))
            titleBar.ivControl.setImageResource(R.drawable.ic_back)
            setIconColor(titleBar.ivControl, titleBar.context, titleBar.context.getAppTheme().iconColor)
            titleBar.ivControl.setRippleBorderless()
            titleBar.addView(titleBar.ivControl)
            titleBar.ivControl.setOnClickListener {
                // Blocks further taps, so a quick double tap can't call goBack twice.
                it.isClickable = false
                goBack()
            }
        }
    }

    /**
     * Show the given country's name, code and phone mask,
     * or reset the fields when no country is given
     */
    override fun setPresenter(data: Country?) {
        Log.d(Pager.tag, "setCountryDetails: $data")
        // Writing the code into etCountryCode fires its watcher, which enables the phone field and
        // stores the selected country id.
        if (data != null) {
            /**
             * set the country name in textview
             */
            tvSelectedCountry.text = data.countryName
            /**
             * set the country code in the EditText
             */
            etCountryCode.setText(data.countryCode)

            // The setText above has already run the code watcher. The watcher may have replaced
            // the name with the first country that shares this code, or, if the code isn't in
            // countries, with the prompt and a disabled phone field. The hint and maximum length
            // set here override the watcher's.
            etPhoneNumber.hint = (data.mask.replace("X", "- "))

            val length = data.mask.count{ it == 'X'}
            if (length > 0) {
                etPhoneNumber.setMaxLength(length)
                phoneLength = length
            } else {
                etPhoneNumber.setMaxLength(15)
                phoneLength = 15
            }
        } else {
            /**
             * no country details: reset the ui
             * so the user has to enter the CountryCode
             */
            tvSelectedCountry.text = getString2(R.string.choose_a_country)
            // Clearing the code also runs the code watcher, and its lookup decides whether the
            // phone field stays enabled.
            etCountryCode.setText("")
            etPhoneNumber.hint = getString2(R.string.wrong_country_code)
        }
    }

    /**
     * Only afterTextChanged is used for the name fields.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }




}
