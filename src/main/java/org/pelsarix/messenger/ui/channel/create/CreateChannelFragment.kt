/*
 * Builds a screen for creating a channel from a name, a description and the contact ids passed in
 * its arguments, and hands the work to a CreateChatPresenter built with the fragment itself as the
 * listener. Edits to the name field go to the presenter through afterTextChanged, and the done
 * icon sends name, description and contact ids to createChat. Through the CreateChannelListener
 * methods the fragment toggles the done icon, shows a non-cancelable progress message and sets the
 * avatar name. When a ConversationLoaded event arrives, the dialog is dismissed and the chat
 * screen for the new conversation's id is opened.
 */
package org.pelsarix.messenger.ui.channel.create

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless
import app.profile.event.ConversationLoaded
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.g_2
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.q
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.attach.ChatFragment
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.group.presenter.CreateChatPresenter

class CreateChannelFragment : BaseFragment(), CreateChannelListener, TextWatcher {

	lateinit var circlePV: AvatarView
	lateinit var etChannelName: EditText
	lateinit var etChannelDescription: EditText

	lateinit var presenter: CreateChatPresenter

	private var progressDialog : ProgressDialog? = null

	lateinit var ivDone : AppCompatImageView

	/**
	 * Filled from the SELECTED_CONTACTS_ID argument in onViewCreated and passed unchanged to
	 * createChat on each done click.
	 */
	var selectedContactIds : ArrayList<String> = ArrayList()


	override fun onStart() {
		setEnterAnimation(BaseFragment.ANIMATION_ENTER)
		setExitAnimation(BaseFragment.ANIMATION_EXIT)
		setToolbarVisible(true)

		// EventBus rejects registering the same subscriber twice, so registration is skipped when
		// it is already in place.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this)

		super.onStart()
	}

	override fun onStop() {
		// No ConversationLoaded event reaches the fragment while it is stopped.
		EventBus.getDefault().unregister(this)
		super.onStop()
	}

	override fun afterTextChanged(s: Editable?) {
		// Reads the whole field rather than the Editable passed in, so the presenter always gets
		// the full current title.
		presenter.onTitleChanged(etChannelName.text.toString())
	}

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
	}

	/**
	 * MAIN delivery runs the dialog dismissal and fragment switch on the UI thread, whatever
	 * thread posted the event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onChannelCreated(event: ConversationLoaded){
		progressDialog?.dismiss()

		(getHostActivity() as MainActivity).openFragment(ChatFragment.newInstance(event.conversation.id), true)

	}

	override fun setPublic(isPublic: Boolean) {

		// GONE also takes the icon out of layout, so while it is hidden no click can reach
		// createChat.
		if(isPublic){
			ivDone.visibility = View.VISIBLE
		} else {
			ivDone.visibility = View.GONE
		}

	}

	override fun setPrivacy(stringRes: Int) {

		// The dialog is created once and reused, so later calls only replace the message and show
		// it again; it stays up until onChannelCreated dismisses it.
		if(progressDialog == null)
			progressDialog = g_2.a(getHostContext(), "", null) { setCancelable(false) }
		progressDialog?.setMessage(getString2(stringRes))
		progressDialog?.show()



	}

	override fun onCreateView(context: Context): View? {
		return CreateChannelUi().createView(AnkoContext.a(context, this))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Either missing arguments or a missing key falls back to an empty list.
		selectedContactIds = getArgs()?.getStringArrayList("SELECTED_CONTACTS_ID") ?: arrayListOf()

		// presenter is lateinit and first set here, so the text watcher and the done click both
		// depend on onViewCreated having run.
		presenter = CreateChatPresenter(this)
		presenter.reset()

		ivDone.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {

				// The fields are read when the click happens, so the latest edits are sent.
				presenter.createChat(etChannelName.text.toString(), etChannelDescription.text.toString(), selectedContactIds)
			}
		})

		etChannelName.addTextChangedListener(this)

		// Registration happens in onViewCreated and again in onStart, paired with unregistration in onStop.
		EventBus.getDefault().register(this)
	}

	override fun setName(name: String) {
		circlePV.setName(name)
	}

	override fun onCreateClicked() {
		getToolbar()?.apply {

			ivControl.apply {
				layoutParams = FrameLayout.LayoutParams(
					q.a(context, 56), q.a(context, 56))

				setPadding(
					q.a(context, 16),
					q.a(context, 16),
					q.a(context, 16), q.a(context, 16))

				setImageResource(R.drawable.ic_back)
				setIconColor(context, getAppTheme(context).iconColor)
				setRippleBorderless()
			}

			addView(ivControl)

			ivControl.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View?) {
					// Disabling the view before navigating stops a quick second tap from calling
					// navigateBack again.
					v?.isClickable = false
					navigateBack()
				}
			})
		}
	}

	companion object {
		fun newInstance(selectedContactsId : ArrayList<String>) : CreateChannelFragment {
			val fragment = CreateChannelFragment()
			val args = Bundle()
			// This key has to match the one read back in onViewCreated.
			args.putStringArrayList("SELECTED_CONTACTS_ID", selectedContactsId)
			fragment.setArgs(args)
			return fragment
		}
	}
}
