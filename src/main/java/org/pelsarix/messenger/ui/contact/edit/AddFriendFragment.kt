/*
 * Shows a screen for editing a contact's first and last name, either for a new friend built from
 * the fragment arguments or for an existing profile loaded from the local database. The two
 * factory methods pack a Bundle whose adding-friend flag picks the mode, and onViewCreated reads
 * that flag, fills profile, calls bindProfile, then wires the text watchers and the done button.
 * The lateinit view fields are filled through the setter methods and must be set before
 * onViewCreated reads them. Through ContactEditCallbacks, ContactNamePresenter calls back into
 * this fragment to change progress, messages, the title and navigation.
 */
package org.pelsarix.messenger.ui.contact.edit

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.chat.model.Profile
import app.db.parsers.getProfile
import app.db.parsers.saveProfile
import app.image.DateFormatter
import app.image.database
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.profile.ProfileFragment
import org.pelsarix.messenger.ui.profile.edit.ContactNamePresenter

class AddFriendFragment : BaseFragment(), ContactEditCallbacks {

    companion object {
        private var FRIEND_ID = "friendId"
        private var ADDING_FRIEND = "addingFriend"
        private var ID = "id"
        private var PHONE = "phone"
        private var FIRST_NAME = "firstName"
        private var LAST_NAME = "lastName"

        /**
         * Edit mode stores friendId only when it is non-null, and sets the flag to false so that
         * onViewCreated loads the profile from the database.
         */
        fun newInstance(friendId: Long?): AddFriendFragment {
            val addFriendFragment = AddFriendFragment()
            addFriendFragment.arguments = Bundle().apply {
                if (friendId != null) {
                    putLong(AddFriendFragment.friendIdKey(), friendId)
                }
                putBoolean(addingFriendKey(), false)
            }
            return addFriendFragment
        }

        /**
         * Add mode stores the phone as a string, so a null phone becomes the text "null", and sets
         * the flag to true so that onViewCreated builds a new Profile from these values.
         */
        fun newInstance(id: Long, phone: Long?, firstName: String?, lastName: String?) = AddFriendFragment().apply {
            arguments = Bundle().apply {
                putLong(idKey(), id)
                putString(phoneKey(), phone.toString())
                putString(firstNameKey(), firstName)
                putString(lastNameKey(), lastName)
                putBoolean(addingFriendKey(), true)
            }
        }

        /**
         * Both factories and onViewCreated use these functions, so writing and reading the
         * arguments share the same key names.
         */
        fun idKey() = ID
        fun phoneKey() = PHONE
        fun firstNameKey() = FIRST_NAME
        fun lastNameKey() = LAST_NAME
        fun addingFriendKey() = ADDING_FRIEND
        fun friendIdKey() = FRIEND_ID
    }

    lateinit var presenter: ContactNamePresenter

    lateinit var tvFirstName: TextView
    lateinit var etFirstName: EditText
    lateinit var tvLastName: TextView
    lateinit var etLastName: EditText
    lateinit var tvPhone: TextView
    lateinit var tvLastSeen: TextView
    lateinit var circleProfileView: AvatarView
    lateinit var ivDone: AppCompatImageView

    /** The layout's names of the views above. */
    fun setAvatar(view: AvatarView) { circleProfileView = view }
    fun setDoneButton(view: AppCompatImageView) { ivDone = view }
    fun setFirstNameField(view: EditText) { etFirstName = view }
    fun setFirstNameLabel(view: TextView) { tvFirstName = view }
    fun setLastNameField(view: EditText) { etLastName = view }
    fun setLastNameLabel(view: TextView) { tvLastName = view }
    fun setPrimaryText(view: TextView) { tvPhone = view }
    fun setSecondaryText(view: TextView) { tvLastSeen = view }

    /**
     * Stays null until onViewCreated fills it, which is why bindProfile and the done button reach
     * it only through safe calls.
     */
    var profile: Profile? = null
        private set

    var isAddingFriend: Boolean = false
        private set

    /**
     * Copies profile into the views and picks the title and the last-seen line by mode. In add
     * mode the last-seen line is hidden, because a profile built from arguments has no online
     * time.
     */
    private fun bindProfile() {
        tvPhone.text = "+${profile?.phone}"
        if (isAddingFriend) {
            tvLastSeen.visibility = View.GONE
            setTitle(R.string.add_friend)
        } else {
            tvLastSeen.visibility = View.VISIBLE
            tvLastSeen.text = DateFormatter.formatLastSeen(profile?.lastOnlineAt, requireContext())
            setTitle(R.string.edit)
        }

        etFirstName.setText(profile?.firstname)
        etLastName.setText(profile?.lastname)

        // The counters read the field length after setText, so they match the text just set. For
        // example, firstname "Ann" gives "3 / " followed by firstNameMaxLength.
        tvFirstName.text = "${etFirstName.text.length} / ${ContactEditLayout.firstNameMaxLength}"
        tvLastName.text = "${etLastName.text.length} / ${ContactEditLayout.lastNameMaxLength}"

        circleProfileView.setName("${profile?.firstname} ${profile?.lastname}")
    }

    override fun onResume() {
        // The bar colors are set before super.onResume runs.
        setStatusBarColor(BaseFragment.defaultStatusBarColor)
        setNavigationBarColor(BaseFragment.defaultNavigationBarColor)
        setLightStatusBar(false)
        super.onResume()
    }

    override fun onCreateView(context: Context): View {
        return ContactEditLayout().createView(AnkoContext.create(context, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ContactNamePresenter(this)

        titleBar()?.apply {

            // A 56dp square with 16dp padding on every side leaves 24dp for the back icon.
            val lp = FrameLayout.LayoutParams(dip(56), dip(56))
            ivControl.layoutParams = lp
            ivControl.setPadding(dip(16), dip(16), dip(16), dip(16))
            ivControl.setImageResource(R.drawable.ic_back)
            ivControl.setIconColor(context, context.getAppTheme().controlColor())
            ivControl.setRippleBorderless()
            addView(ivControl)

            ivControl.setOnClickListener {
                // Turning off clicks on the first tap stops a quick second tap from calling goBack
                // again.
                it.isClickable = false
                goBack()
            }
        }

        arguments?.apply {
            // This flag decides which branch fills profile, and later whether the done button adds
            // a friend or updates a contact.
            isAddingFriend = this.getBoolean(addingFriendKey())
            if (isAddingFriend) {
                if (arguments?.getLong(idKey()) != null) {
                    if (arguments?.getLong(phoneKey()) != null) {
                        profile = Profile()
                        profile?.id = arguments?.getLong(idKey()) ?: 1L
                        profile?.firstname = arguments?.getString(firstNameKey()) ?: ""
                        profile?.lastname = arguments?.getString(lastNameKey()) ?: ""
                        profile?.phone = arguments?.getString(phoneKey()).toString()
                        profile?.type = Profile.contactType
                        // hideProgress shows the done button, and here it runs only when at least
                        // one name is non-blank. Typing in either field also calls it.
                        if (!profile?.firstname.isNullOrBlank() ||
                                !profile?.lastname.isNullOrBlank()) {
                            hideProgress()
                        }
                    }
                }
            } else {
                if (arguments?.getLong(friendIdKey()) != null) {
                    val db = requireContext().database
                    // In edit mode the stored profile is read by id, so a later save writes over
                    // that same record.
                    profile = getProfile(db, arguments?.getLong(friendIdKey())!!)
                }
            }
        }

        // bindProfile runs before the watchers are added, so its setText calls do not trigger them
        // or send a change to the presenter.
        bindProfile()

        etFirstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {}
            override fun beforeTextChanged(text: CharSequence?, pos: Int, count: Int, after: Int) {}
            // On each change the counter and the avatar name are refreshed, the done button is
            // shown and the first name is passed to the presenter.
            override fun onTextChanged(text: CharSequence?, pos: Int, count: Int, after: Int) {
                tvFirstName.text = "${text?.length} / ${ContactEditLayout.firstNameMaxLength}"
                circleProfileView.setName("${text} ${etLastName.text}")
                hideProgress()

                presenter.onFirstNameChanged(text.toString())
            }
        })

        etLastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {}
            override fun beforeTextChanged(text: CharSequence?, pos: Int, count: Int, after: Int) {}
            // Unlike the first-name watcher, this one does not tell the presenter about the
            // change.
            override fun onTextChanged(text: CharSequence?, pos: Int, count: Int, after: Int) {
                tvLastName.text = "${text?.length} / ${ContactEditLayout.lastNameMaxLength}"
                circleProfileView.setName("${etFirstName.text} ${text}")
                hideProgress()
            }
        })

        // In edit mode the typed names are copied into profile before saveProfile, so the database
        // gets the edited names. In add mode the profile is saved with the names from the
        // arguments and then handed to presenter.addFriend. The button turns off clicks first, so
        // a second tap cannot save twice.
        ivDone.setOnClickListener {
            it.isClickable = false
            profile?.apply {
                if (!isAddingFriend) {
                    firstname = etFirstName.text.toString()
                    lastname = etLastName.text.toString()
                }
                saveProfile(requireContext().database, this)
            }

            if (isAddingFriend) {
                presenter.addFriend(profile)
            } else {
                profile?.firstname = etFirstName.text.toString()
                profile?.lastname = etLastName.text.toString()
                presenter.updateContact(profile)
                goBack()
            }
        }
    }

    override fun setTitle(titleResId: Int) {
        titleBar()?.setTitle(getString2(titleResId))
    }

    override fun hideProgress() {
        // Progress is shown here only through the done button: hiding progress shows the button,
        // and showing progress hides it.
        ivDone.visibility = View.VISIBLE
    }

    override fun showProgress() {
        ivDone.visibility = View.GONE
    }

    override fun showMessage(messageId: Int) {
        // Shows a dialog with the given text and one OK button that only closes it.
        requireContext().alert {
            message = getString2(messageId)
            positiveButton(android.R.string.ok) {
                it.dismiss()
            }
        }.show()
    }

    override fun setUserId(userId: Long) {
        // Opens ProfileFragment for the user id the presenter reports. This needs the host
        // activity to be MainActivity.
        val mainActivity = activity as MainActivity
        mainActivity.pushFragment(ProfileFragment.newInstance(userId), true)
    }
}
