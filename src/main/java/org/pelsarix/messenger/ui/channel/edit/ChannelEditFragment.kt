/*
 * Edits a stored channel conversation: its name, its description, and whether it is public or
 * private together with its link. onViewCreated reads the channel id and public flag from the
 * arguments, loads the conversation from the database, fills the inputs and wires the listeners.
 * Every edit is pushed to ChannelLinkPresenter, which answers through the view methods here. Those
 * callbacks save the conversation and post it on EventBus, or update the avatar, the link field
 * and the status line. The done button saves the current inputs through the presenter and goes
 * back.
 */
package org.pelsarix.messenger.ui.channel.edit

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import app.chat.model.Conversation
import app.db.parsers.getConversation
import app.db.parsers.saveConversation
import app.image.database
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.base.component.BackgroundView
import org.pelsarix.messenger.ui.conversationinfo.ChannelLinkPresenter

/**
 * Serves as the presenter's view and as the TextWatcher for the name and description inputs.
 * Several view callbacks do something other than their names suggest, so read each body before
 * wiring a new caller.
 */
class ChannelEditFragment : BaseFragment(), ChannelCreateView, TextWatcher {

    /**
     * FACTORY returns this same companion object, so newInstance can be called through either
     * name.
     */
    companion object ChannelEditFactory {
        /** The companion under the name the chat-info screen calls it by. */
        val FACTORY get() = this

        /**
         * The keys "channelId" and "isPublic" must match the ones onViewCreated reads back. If
         * they differ, the id falls back to 0 and the public flag to false.
         */
        fun newInstance(channelId: Long, isPublic: Boolean): ChannelEditFragment {
            val fragment = ChannelEditFragment()
            val bundle = Bundle()
            bundle.putLong("channelId", channelId)
            bundle.putBoolean("isPublic", isPublic)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is the id of the edited conversation. It is 0 when the fragment has no arguments, and
     * then the database lookup is for id 0.
     */
    var channelId : Long = 0

    /**
     * These lateinit views are assigned by the setters at the end of the class, which
     * ChannelCreateLayout calls. Reading one before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivDone : AppCompatImageView

    lateinit var circlePV : AvatarView

    lateinit var etChannelName : EditText

    lateinit var etChannelDescription : EditText

    lateinit var rbPublic : RadioButton

    lateinit var rbPrivate : RadioButton

    lateinit var llPublic : LinearLayout

    lateinit var llPrivate : LinearLayout

    lateinit var etChannelLink : EditText

    lateinit var tvChannelLinkError : TextView

    lateinit var presenter : ChannelLinkPresenter

    /**
     * This is the title as loaded from the database, or empty when no conversation was found. It
     * is only used to fill the inputs once.
     */
    private var savedName : String = ""

    private var savedDescription : String = ""

    /**
     * This holds the conversation loaded in onViewCreated. While it is null, showProgress writes
     * nothing.
     */
    private var conversation : Conversation? = null

    // Its setter goes by another JVM name, as setLink is the view's call that names the avatar.
    @set:JvmName("setLinkText")
    var link : String = ""

    /**
     * This label in front of the link input is switched by setLoading between the public and the
     * joinchat prefix.
     */
    lateinit var tvLinkPrefix : TextView

    /**
     * Despite its name, this shows the given name on the avatar and does not touch the link.
     */
    override fun setLink(name: String) {
        circlePV.setName(name)
    }

    override fun setLinkWithState(link: String, isEnabled: Boolean) {
        this.link = link
        etChannelLink.setText(link.removePrefix("https://").removePrefix("http://").removePrefix("chat.example/"))
        etChannelLink.isEnabled = isEnabled
        presenter.updateConversation(etChannelName.text.toString(), etChannelDescription.text.toString(), etChannelLink.text.toString())
    }

    /**
     * This checks one radio button and unchecks the other, shows the status line only for public,
     * and picks the prefix label.
     */
    override fun setLoading(isPublic: Boolean) {
        rbPublic.isChecked = isPublic
        rbPrivate.isChecked = !isPublic
        tvChannelLinkError.visibility = if (isPublic) View.VISIBLE else View.GONE
        tvLinkPrefix.text = if (isPublic) "chat.example/" else "chat.example/joinchat/"
    }

    /**
     * The link and the loaded conversation, which may be null, are handed to
     * presenter.setChannelLink.
     */
    override fun showError(link: String) {
        presenter.setChannelLink(conversation, link)
    }

    /**
     * This marks the link as available and copies the link field into link. The done button and
     * showProgress later save that value.
     */
    override fun onCreateClicked() {
        tvChannelLinkError.textColor = currentTheme().accentColor()
        tvChannelLinkError.text = getString2(R.string.username_is_available)
        link = etChannelLink.text.toString()
        val name = etChannelName.text.toString()
        val description = etChannelDescription.text.toString()
        presenter.updateConversation(name, description, link)
    }

    /**
     * This only acts once a conversation is loaded. In public mode it stores link, adds the 0x100
     * flag, saves and posts the conversation object to EventBus subscribers.
     */
    override fun showProgress() {
        if(conversation != null){
            if(presenter.isEnabled()){
                conversation?.link = link
                // public channels carry the 0x100 flag
                conversation?.flags = conversation!!.flags or 0x100L
                val db = context.database
                db.saveConversation(conversation!!)
                EventBus.getDefault().post(conversation)
            }else{
                // In private mode it stores link, subtracts 256 from the flags when isVerified is
                // set, then saves and posts the same way.
                if (!presenter.isEnabled()){
                    conversation!!.link = link
                    if(conversation!!.isVerified)  conversation!!.flags = conversation!!.flags - 256
                    val db = context.database
                    db.saveConversation(conversation!!)
                    EventBus.getDefault().post(conversation)
                }else{
                    tvChannelLinkError.visibility = View.VISIBLE
                    tvChannelLinkError.text = getString2(R.string.check_link_already_taken)
                }
            }
        }
    }

    /**
     * This asks the presenter to request the link for channelId. The private-type click calls it.
     */
    override fun hideProgress() {
        presenter.requestChannelLink(channelId)
    }

    /**
     * onViewCreated calls this with false, so the done button stays hidden until the presenter
     * calls it with true.
     */
    override fun setPublic(isPublic: Boolean) {
        ivDone.visibility = if (isPublic) View.VISIBLE else View.GONE
    }

    /**
     * The conversation is passed to the presenter's context-taking saveConversation overload.
     */
    override fun setChannelType(conversation: Conversation) {
        presenter.saveConversation(conversation, context)
    }

    /**
     * This writes the taken message to the link status line.
     */
    override fun close() {
        tvChannelLinkError.textColor = R.color.contact
        tvChannelLinkError.text = getString2(R.string.check_username_already_taken)
    }

    /**
     * Nothing happens when there is no toolbar.
     */
    override fun setTitle(titleRes: Int) {
        toolbar?.setTitle(getString2(titleRes))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * This fires on every keystroke in the name or description. Each time, all three current texts
     * are sent, including the link field.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        presenter.updateConversation(etChannelName.text.toString(), etChannelDescription.text.toString(), etChannelLink.text.toString())
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * The AnkoContext owner is this fragment, which lets the layout hand its views back through
     * the setters below.
     */
    override fun onCreateView(context: Context): View? {
        return ChannelCreateLayout().createView(AnkoContext.Companion.create(context, this))
    }

    override fun onStart() {
        setStatusBarColor(BaseFragment.defaultStatusBarColor())
        setToolbarColor(BaseFragment.defaultToolbarColor())
        hasOptions(true)
        super.onStart()
    }

    /**
     * The presenter must exist first, because showLink, the click handlers and the watchers all
     * use it.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        presenter = ChannelLinkPresenter(this)
        // The id and the public flag come from the arguments that newInstance wrote. Without them, the id
        // is 0 and the channel starts as public.
        val savedInstanceState = arguments
        // This local hides the savedInstanceState parameter, so the original bundle is no longer
        // used here.
        channelId = if (savedInstanceState != null) savedInstanceState.getLong("channelId") else 0L
        presenter.setEnabled(if (savedInstanceState != null) savedInstanceState.getBoolean("isPublic") else true)

        // The back control is 56dp square with 16dp padding on each side, which leaves 24dp for
        // the icon. Clicking it turns clickability off first, so repeated taps cannot call goBack
        // twice.
        toolbar?.let { titleBar ->
            titleBar.ivControl.layoutParams = FrameLayout.LayoutParams(titleBar.dip(56), titleBar.dip(56))
            titleBar.ivControl.setPadding(titleBar.dip(16), titleBar.dip(16), titleBar.dip(16), titleBar.dip(16))
            titleBar.ivControl.setImageResource(R.drawable.ic_back)
            titleBar.ivControl.setIconColor(titleBar.context, titleBar.context.getAppTheme().accentColor())
            titleBar.ivControl.setRippleBorderless()
            titleBar.addView(titleBar.ivControl)
            titleBar.ivControl.setOnClickListener {
                it.isClickable = false
                goBack()
            }
        }

        // The database read happens synchronously. A null result leaves the name and description
        // empty.
        conversation = context.database.getConversation(channelId)
        savedName = conversation?.title ?: ""
        savedDescription = conversation?.description ?: ""

        presenter.showLink(conversation?.link)
        showChannelInfo(savedName, savedDescription)
        // The watchers are attached after showChannelInfo has filled the fields, so the initial
        // fill does not trigger updateConversation.
        etChannelName.addTextChangedListener(this)
        etChannelDescription.addTextChangedListener(this)

        setPublic(false)

        // Emptying the link field fires the link watcher with length 0. Since 0 is less than 4,
        // the status line then shows the minimum-length message until the user types.
        llPublic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter.setEnabled(true)
                tvChannelLinkError.visibility = View.VISIBLE
                rbPrivate.isChecked = false
                rbPublic.isChecked = true
                etChannelLink.isEnabled = true
                tvChannelLinkError.text = ""
                etChannelLink.setText("")
                etChannelLink.requestFocus()
                setLoading(true)
                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(etChannelLink, 1)
                presenter.updateConversation(etChannelName.text.toString(), etChannelDescription.text.toString(), etChannelLink.text.toString())
            }
        })

        // Switching to private disables the link field, requests the channel's link through
        // hideProgress and sets the joinchat prefix.
        llPrivate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter.setEnabled(false)
                tvChannelLinkError.visibility = View.GONE
                rbPublic.isChecked = false
                rbPrivate.isChecked = true
                etChannelLink.isEnabled = false
                hideProgress()
                setLoading(false)
                presenter.updateConversation(etChannelName.text.toString(), etChannelDescription.text.toString(), etChannelLink.text.toString())
            }
        })

        etChannelLink.addTextChangedListener(object : TextWatcher {
            // Characters are compared after lowercasing. So "A" is kept as "A", because "a" is
            // allowed.
            private val allowedChars = "abcdefghijklmnopqrstuvwxyz0123456789_".toCharArray()

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The cursor is moved to the end on every change.
                etChannelLink.setSelection(s.toString().length)
                // drop characters not allowed in a link, compared case-insensitively
                val newText = s.toString().filter { c ->
                    allowedChars.contains(c.toLowerCase())
                }
                // Calling setText with the cleaned text re-enters onTextChanged, and the return
                // skips checking the rejected text. For example, "my-chan" becomes "mychan", and
                // the second pass checks "mychan".
                if (s.toString() != newText) {
                    etChannelLink.setText(newText)
                    return
                }

                // Only text with nothing left to drop gets here, so the length is the link's own.
                if (s.toString().length < 4) {
                    showMinimumLengthError()
                    return
                }
                // Only public mode schedules an availability check. Private mode stops after the
                // length rule.
                if (presenter.isEnabled()) {
                    tvChannelLinkError.textColor = R.color.c9
                    tvChannelLinkError.setText(getString2(R.string.checking_for_username))
                    presenter.scheduleUsernameCheck(s.toString().trim())
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // The conversation is read from the database again here, not taken from the field. The
        // property link is saved, not the current field text. goBack runs even when no
        // conversation is found.
        ivDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (presenter.isEnabled())
                    link.removePrefix("https://").removePrefix("http://").removePrefix("chat.example/")
                val conversation = context.database.getConversation(channelId)
                if (conversation != null) {
                    presenter.saveConversation(conversation, etChannelName.text.toString(), etChannelDescription.text.toString(), link)
                }
                goBack()
            }
        })

        // The presenter is subscribed here and removed only through unregisterBus.
        EventBus.getDefault().register(presenter)
    }

    /**
     * The name is written both to the avatar and to the name input.
     */
    override fun showChannelInfo(name: String, description: String) {
        circlePV.setName(name)
        etChannelName.setText(name)
        etChannelDescription.setText(description)
    }

    /**
     * The link watcher calls this for links shorter than 4 characters, for example "abc".
     */
    override fun showMinimumLengthError() {
        tvChannelLinkError.textColor = R.color.contact
        tvChannelLinkError.setText(getString2(R.string.minimum_length_4))
    }

    override fun unregisterBus() {
        EventBus.getDefault().unregister(presenter)
    }

    /** The views that ChannelCreateLayout builds, under its names; its top bar is the title bar. */
    fun setBackgroundView(view: BackgroundView) = setTitleBar(view.titleBar)
    /**
     * Each setter fills one lateinit field. The layout must call all of them before onViewCreated
     * reads the fields.
     */
    fun setDoneButton(view: AppCompatImageView) { ivDone = view }
    fun setAvatarView(view: AvatarView) { circlePV = view }
    fun setTitleInput(view: EditText) { etChannelName = view }
    fun setDescriptionInput(view: EditText) { etChannelDescription = view }
    fun setPublicRadio(view: RadioButton) { rbPublic = view }
    fun setPublicContainer(view: LinearLayout) { llPublic = view }
    fun setPrivateRadio(view: RadioButton) { rbPrivate = view }
    fun setPrivateContainer(view: LinearLayout) { llPrivate = view }
    fun setLinkStatusView(view: TextView) { tvChannelLinkError = view }
    fun setLinkPrefixView(view: TextView) { tvLinkPrefix = view }
    fun setLinkInput(view: EditText) { etChannelLink = view }

}
