/*
 * Names a new group, shows the chosen members and starts group creation through
 * GroupCreatePresenter. The contact ids arrive in the arguments from newInstance, are copied into
 * selectedContactIds in onViewCreated and are used both to list members and to create the chat.
 * After that, the fragment waits on the EventBus for a ConversationLoaded event. When the event
 * arrives, it closes the progress dialog and opens the chat. Registration starts in onViewCreated,
 * is dropped in onStop and comes back in onStart.
 */
package org.pelsarix.messenger.ui.group.create

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.parsers.getProfile
import app.image.database
import app.image.getAppTheme
import app.image.getStringResource
import app.image.setIconColor
import app.image.setRippleBorderless
import app.profile.event.ConversationLoaded
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.g_2
import org.jetbrains.anko.q
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.attach.ChatFragment
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.group.presenter.GroupCreatePresenter
import org.pelsarix.messenger.ui.selection.adapters.ContactsAdapter

class GroupCreateFragment : BaseFragment(), GroupCreateView {

  companion object Factory {

    /**
     * The list is stored under SELECTED_CONTACTS_ID, the same key onViewCreated reads.
     */
    fun newInstance(selectedContactsId: ArrayList<String>): GroupCreateFragment {
      val createFragment = GroupCreateFragment()
      val args = Bundle()
      args.putStringArrayList("SELECTED_CONTACTS_ID", selectedContactsId)
      createFragment.arguments = args
      return createFragment
    }
  }

  lateinit var presenter: GroupCreatePresenter
  lateinit var groupNameInput: EditText
  lateinit var membersList: RecyclerView
  lateinit var avatarView: AvatarView
  lateinit var doneButton: AppCompatImageView
  /**
   * Created lazily by showMemberCount and reused after that.
   */
  private var progressDialog: ProgressDialog? = null

  lateinit var membersAdapter: ContactsAdapter
  var selectedContactIds = ArrayList<String>()

  override fun onResume() {
    setEnterAnimation(BaseFragment.defaultEnterAnimation())
    setExitAnimation(BaseFragment.defaultExitAnimation())
    // Passes true here, while ContactSelectFragment passes false.
    setAdjustResize(true)
    super.onResume()
  }

  /**
   * Registers again on start when returning from the background, after an earlier stop.
   */
  override fun onStart() {
    super.onStart()
    // On the first start, onViewCreated has already registered, so this check prevents a second
    // registration, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
  }

  /**
   * Unregisters from the EventBus on stop, balancing the register in onViewCreated or onStart.
   */
  override fun onStop() { EventBus.getDefault().unregister(this); super.onStop() }

  /**
   * Runs on the main thread, so the dialog and fragment calls are allowed here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onGroupCreated(event: ConversationLoaded) {
    // The dialog may never have been created; then only the navigation happens.
    progressDialog?.run { dismiss() }
    (activity as MainActivity).showFragment(
        ChatFragment.newInstance(event.conversation.id), true
    )
  }

  // Shows the group name on the avatar.
  override fun showError(name: String) = avatarView.setName(name)

  // Shows a non-cancelable progress dialog with the given message.
  override fun showMemberCount(res: Int) {
    // The first call builds the dialog, and later calls only change the message and show it again.
    if (progressDialog == null) {
      progressDialog = g_2.a(requireContext(), "") { setCancelable(false) }
    }
    progressDialog?.run {
      setMessage(getStringResource(this@GroupCreateFragment, res))
      show()
    }
  }

  override fun setCreateEnabled(show: Boolean) {
    doneButton.visibility = if (show) View.VISIBLE else View.GONE
  }

  // Sets up the toolbar back button.
  override fun showLoading() {
    toolbar?.run {
      val ctx = context
      ivControl.layoutParams = FrameLayout.LayoutParams(q.a(ctx, 56), q.a(ctx, 56))
      ivControl.setPadding(q.a(ctx, 16), q.a(ctx, 16), q.a(ctx, 16), q.a(ctx, 16))
      ivControl.setImageResource(R.drawable.ic_back)
      setIconColor(ivControl, ctx, getAppTheme(ctx).iconColor)
      setRippleBorderless(ivControl)
      addView(ivControl)
      ivControl.setOnClickListener {
        it.isClickable = false
        navigateBack()
      }
    }
  }

  override fun onCreateView(context: Context): View =
      GroupCreateUi().createView(AnkoContext.a(context, this))

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing argument gives an empty list, not null.
    selectedContactIds = arguments?.getStringArrayList("SELECTED_CONTACTS_ID") ?: arrayListOf()
    presenter = GroupCreatePresenter(this)

    // The reset happens before the text listener is added, so it runs before any text edit reaches
    // the presenter.
    presenter.reset()
    groupNameInput.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
          presenter.onSearchChanged(s.toString()).let {}

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun afterTextChanged(s: Editable?) {}
    })

    membersAdapter = ContactsAdapter(false)
    membersList.run {
      layoutManager = LinearLayoutManager(requireContext())
      itemAnimator = null
      adapter = membersAdapter
    }

    // Uses the name text at tap time, together with the ids from the arguments.
    doneButton.setOnClickListener {
      presenter.createChat(
          groupNameInput.text.toString(),
          selectedContactIds
      )
    }

    // Runs after membersAdapter is assigned, so a showMembers call that this triggers can fill the
    // list.
    presenter.onContactsSelected(selectedContactIds)

    EventBus.getDefault().register(this)
  }

  /**
   * Each id is looked up in the database; ids with no stored profile are skipped, and found ones
   * are added one by one.
   */
  override fun showMembers(selectedContactsList: ArrayList<Long>) {
    selectedContactsList.forEach {
      getProfile(database(requireContext()), it)?.let { membersAdapter.updateProfile(it) }
    }
  }
}
