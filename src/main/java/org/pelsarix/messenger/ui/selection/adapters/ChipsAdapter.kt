/*
 * Keeps the picked contacts in name order and shows each as a rounded, accent-coloured chip with
 * its name. addProfile and refreshProfile set the selection flag and change the list together, so
 * the flag and the chips stay in step. A chip tap goes to the ContactSelectionListener, and
 * getSelectedIds gives the list to the create screens.
 */
package org.pelsarix.messenger.ui.selection.adapters

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Profile
import app.image.getAppTheme
import com.google.android.flexbox.FlexboxLayoutManager
import org.jetbrains.anko.q
import org.pelsarix.messenger.ui.base.component.SortedList
import org.pelsarix.messenger.ui.channel.invite.ContactSelectionListener
import org.pelsarix.messenger.ui.contacts.ContactsAdapter.ProfileSorter

/**
 * The picked contacts as chips (their names) above the contact list. A picked contact is marked by
 * its selection flag (Profile.isOnline on the picker's own copies); a tap on a chip hands the contact
 * to the listener, which unpicks it.
 */
class ChipsAdapter : RecyclerView.Adapter<ChipsAdapter.Holder>() {

  /**
   * Kept in ProfileSorter's order, and it notifies this adapter itself, so adds and removes
   * animate without explicit notify calls.
   */
  private val items = SortedList(ProfileSorter(), this)
  private var listener: ContactSelectionListener? = null

  fun getItems(): SortedList<Profile> = items

  fun setClickListener(listener: ContactSelectionListener) {
    this.listener = listener
  }

  fun resetItems() = items.clear()

  /** Picks the contact: it shows as a chip. */
  fun addProfile(profile: Profile) {
    // The flag is set before the add, so the contact row in the list below shows it as picked.
    profile.isOnline = true
    items.add(profile)
  }

  /** Unpicks the contact: its chip goes. */
  fun refreshProfile(profile: Profile) {
    profile.isOnline = false
    items.remove(profile)
  }

  /** The picked contacts' ids, as the create screens take them. */
  fun getSelectedIds(): ArrayList<String> = items.toList().mapTo(ArrayList()) { it.id.toString() }

  override fun getItemCount() = items.size()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
    val ctx = parent.context
    val chip = TextView(ctx)
    // The picker lays the chips out in rows (FlexboxLayoutManager), which takes only its own params.
    chip.layoutParams = FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .apply { setMargins(q.a(ctx, 4), q.a(ctx, 4), q.a(ctx, 4), q.a(ctx, 4)) }
    chip.setPadding(q.a(ctx, 12), q.a(ctx, 6), q.a(ctx, 12), q.a(ctx, 6))
    chip.setTextColor(ContextCompat.getColor(ctx, android.R.color.white))
    // A rounded background in the theme's accent colour, made for each chip.
    chip.background = GradientDrawable().apply {
      cornerRadius = q.a(ctx, 16).toFloat()
      setColor(ContextCompat.getColor(ctx, getAppTheme(ctx).accentColor))
    }
    return Holder(chip)
  }

  override fun onBindViewHolder(holder: Holder, position: Int) {
    (holder.itemView as TextView).text = items[position].fullName
  }

  inner class Holder(chip: TextView) : RecyclerView.ViewHolder(chip) {
    init {
      // Skipped while the row is being removed and has no position, so a fast tap never reads a
      // stale index.
      chip.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener?.onContactChanged(items[adapterPosition]) }
    }
  }
}
