/*
 * Lets the user pick contacts for a new group or channel, then passes the picked ids to the next
 * setup screen. A boolean flag, stored under the "creatingGroup" key by newInstance and by
 * onSaveInstanceState, is read back in onViewCreated to build the GroupSetupPresenter and to
 * choose the target screen. Each start reloads contacts from the database into the contact list.
 * Taps reach the presenter through onContactChanged, and it answers through the view callbacks,
 * which move profiles between the contact list and the chip list.
 */
package org.pelsarix.messenger.ui.channel.invite

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import app.chat.model.Profile
import app.db.parsers.getProfiles
import app.image.database
import app.image.getAppTheme
import app.image.getStringResource
import app.image.setIconColor
import app.image.setRippleBorderless
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.q
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.AppRecyclerView
import org.pelsarix.messenger.ui.channel.create.CreateChannelFragment
import org.pelsarix.messenger.ui.group.create.GroupCreateFragment
import org.pelsarix.messenger.ui.group.presenter.GroupSetupPresenter
import org.pelsarix.messenger.ui.selection.adapters.ChipsAdapter
import org.pelsarix.messenger.ui.selection.adapters.ContactsAdapter

class ContactSelectFragment : BaseFragment(), InviteContactsView, ContactSelectionListener {

  companion object Factory {

    /**
     * The key here must match the one read in onViewCreated, because requireArguments there throws
     * if the fragment was built without these arguments.
     */
    fun newInstance(creatingGroup: Boolean): ContactSelectFragment {
      val contactSelectFragment = ContactSelectFragment()
      val args = Bundle()
      args.putBoolean("creatingGroup", creatingGroup)
      contactSelectFragment.arguments = args
      return contactSelectFragment
    }
  }

  lateinit var presenter: GroupSetupPresenter
  lateinit var doneButton: AppCompatImageView
  lateinit var contactsList: RecyclerView
  lateinit var chipsList: AppRecyclerView
  lateinit var noMembersView: TextView
  /**
   * Starts true; onViewCreated reads it from the arguments, or from the saved state when recreated.
   */
  private var creatingGroup: Boolean = true
  /**
   * Read-only view of the flag, so outside code can check the mode without changing it.
   */
  val isCreatingGroup: Boolean get() = creatingGroup

  /**
   * Both adapters belong to the fragment instance, so a rebuilt view reuses them; loadContacts
   * empties them before refilling.
   */
  private val contactsAdapter = ContactsAdapter()
  val chipsAdapter = ChipsAdapter()

  override fun onResume() {
    setEnterAnimation(BaseFragment.defaultEnterAnimation())
    setExitAnimation(BaseFragment.defaultExitAnimation())
    setAdjustResize(false)
    super.onResume()
  }

  /**
   * Reloading on every start means a return from the background rebuilds both lists from the
   * database.
   */
  override fun onStart() { super.onStart(); loadContacts() }

  // Sets up the toolbar back button and the done action.
  override fun setUpToolbar() {
    toolbar?.run {
      val ctx = context
      // The same 56 by 16 sizing is used for the back button in GroupCreateFragment.
      ivControl.layoutParams = FrameLayout.LayoutParams(q.a(ctx, 56), q.a(ctx, 56))
      ivControl.setPadding(q.a(ctx, 16), q.a(ctx, 16), q.a(ctx, 16), q.a(ctx, 16))
      ivControl.setImageResource(R.drawable.ic_back)
      setIconColor(ivControl, ctx, getAppTheme(ctx).iconColor)
      setRippleBorderless(ivControl)
      addView(ivControl)
      ivControl.setOnClickListener {
        // Disabling the button before navigating makes a second quick tap do nothing.
        it.isClickable = false
        navigateBack()
      }
    }

    // The listener is set even when toolbar is null; only the back button depends on it.
    doneButton.setOnClickListener {
      if (isCreatingGroup) {
        (activity as MainActivity).showFragment(
            GroupCreateFragment.newInstance(chipsAdapter.getSelectedIds()),
            true
        )
      } else {
        (activity as MainActivity).showFragment(CreateChannelFragment.newInstance(chipsAdapter.getSelectedIds()), true)
      }
    }
  }

  /**
   * Resetting first keeps repeated starts from adding the same contacts twice, and it also empties
   * the chip selection. Only profiles of Profile.contactType are loaded.
   */
  fun loadContacts() {
    chipsAdapter.resetItems()
    contactsAdapter.resetItems()

    val profiles = getProfiles(database(requireContext()), listOf(Profile.contactType))

    profiles.forEach {
      contactsAdapter.updateProfile(it)
    }
    // An empty result shows the no-members view instead of an empty list.
    setNoMembersVisible(profiles.isEmpty())
  }

  override fun setDoneVisible(visible: Boolean) {
    doneButton.visibility = if (visible) View.VISIBLE else View.GONE
  }

  override fun showContact(profile: Profile) {
    chipsAdapter.refreshProfile(profile)
  }

  override fun hideContact(profile: Profile) {
    contactsAdapter.updateProfile(profile)
  }

  /**
   * The presenter is told about the profile before it gets the new chip list; it is lateinit, so
   * this must not run before onViewCreated.
   */
  override fun onContactChanged(profile: Profile) {
    presenter.showProfile(profile)
    // The count comes from the chip adapter's current items.
    presenter.onMemberCountChanged(chipsAdapter.getItems())
  }

  fun setNoMembersVisible(show: Boolean) {
    noMembersView.visibility = if (show) View.VISIBLE else View.GONE
  }

  override fun selectContact(profile: Profile) {
    chipsAdapter.addProfile(profile)
  }

  // Configures the contact list and the chip list with their adapters.
  override fun clearSelection() {
    contactsList.run {
      layoutManager = LinearLayoutManager(activity)
      itemAnimator = null
    }
    chipsList.run {
      layoutManager = FlexboxLayoutManager(requireContext()).apply {
        // Chips run in rows, packed at the start of each row.
        setFlexDirection(0)
        setJustifyContent(0)
      }
      itemAnimator = null
      adapter = chipsAdapter
    }
    chipsAdapter.setClickListener(this)
    // The contact adapter is attached after the chip list is set up, and both report clicks back
    // to this fragment.
    contactsList.adapter = contactsAdapter
    contactsAdapter.setClickListener(this)
  }

  override fun setTitle(titleRes: Int) {
    toolbar?.run {
      setTitle(getStringResource(this@ContactSelectFragment, titleRes))
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saved so that a recreated fragment keeps its group or channel mode, without falling back to
    // the arguments.
    outState.putBoolean("creatingGroup", creatingGroup)
  }

  override fun onCreateView(context: Context): View =
      InviteContactsUi().createView(AnkoContext.a(context, this))

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Without saved state the flag comes from the arguments.
    creatingGroup = if (savedInstanceState == null) {
      requireArguments().getBoolean("creatingGroup")
    } else {
      savedInstanceState.getBoolean("creatingGroup")
    }
    // The presenter is built only after the flag is resolved, so it gets the final mode.
    presenter = GroupSetupPresenter(this, creatingGroup)
  }
}
