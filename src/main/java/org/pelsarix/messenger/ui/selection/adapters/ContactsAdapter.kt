/*
 * Lists profiles in name order in a SortedList that updates this adapter itself, one
 * ProfileHeaderLayout row each with photo, name and last-seen time. When the adapter is
 * selectable, each row passes its profile to the ContactSelectionListener on tap; otherwise the
 * rows are inert.
 */
package org.pelsarix.messenger.ui.selection.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Profile
import app.image.DateFormatter
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.base.component.SortedList
import org.pelsarix.messenger.ui.channel.invite.ContactSelectionListener
import org.pelsarix.messenger.ui.chatlayouts.ProfileHeaderLayout
import org.pelsarix.messenger.ui.contacts.ContactsAdapter.ProfileSorter

/**
 * Contacts by name, one row each (photo, name, last seen). Selectable (the picker): a tap hands the
 * contact to the listener; not selectable: the members of a new group, shown only.
 */
class ContactsAdapter(private val selectable: Boolean = true) : RecyclerView.Adapter<ContactsAdapter.Holder>() {

  /**
   * Kept in ProfileSorter's order; update places a new or changed profile where that order puts
   * it.
   */
  private val profiles = SortedList(ProfileSorter(), this)
  private var listener: ContactSelectionListener? = null

  fun setClickListener(listener: ContactSelectionListener) {
    this.listener = listener
  }

  fun resetItems() = profiles.clear()

  /** Adds the contact, or shows it again where it already is. */
  fun updateProfile(profile: Profile) = profiles.update(profile)

  override fun getItemCount() = profiles.size()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      Holder(ProfileHeaderLayout().createView(AnkoContext.create(parent.context, parent)))

  override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(profiles[position])

  inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // The views are looked up by the ids ProfileHeaderLayout gives them; a missing view is skipped
    // when binding instead of crashing.
    private val avatarView: AvatarView? = itemView.findViewById(ProfileHeaderLayout.ids.avatarId)
    private val nameView: TextView? = itemView.findViewById(ProfileHeaderLayout.ids.titleId)
    private val statusView: TextView? = itemView.findViewById(ProfileHeaderLayout.ids.subtitleId)

    init {
      // The listener is attached only when rows are selectable, so the member list shown after
      // creation ignores taps.
      if (selectable) itemView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener?.onContactChanged(profiles[adapterPosition]) }
    }

    fun bind(profile: Profile) {
      avatarView?.setAvatar(profile.photo, profile.fullName, itemView.context)
      nameView?.text = profile.fullName
      // The last-seen time is formatted by DateFormatter against this row's context.
      statusView?.text = DateFormatter.format(profile.lastOnlineAt, itemView.context)
    }
  }
}
