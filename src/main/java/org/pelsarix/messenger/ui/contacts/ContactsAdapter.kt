/*
 * Feeds a RecyclerView with contact rows kept in a SortedList ordered by ProfileSorter, together
 * with two fixed section header rows stored as placeholder profiles. The sort key begins with the
 * type string, so each header lands ahead of the profiles whose type sorts after it.
 * getItemViewType marks header rows so that onCreateViewHolder picks the section layout for them
 * and the profile layout for all other rows. onBindViewHolder chooses a bind method by profile
 * type. Clicks and long clicks on non-header rows are forwarded to listener.
 */
package org.pelsarix.messenger.ui.contacts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Profile
import app.image.DateFormatter
import app.image.Preferences
import app.image.formatPhoneNumber
import app.image.getAppTheme
import app.image.getLocalizedString
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.base.component.SortedList
import org.pelsarix.messenger.ui.chatlayouts.ProfileHeaderLayout
import org.pelsarix.messenger.ui.chatlayouts.SectionHeaderLayout

class ContactsAdapter : RecyclerView.Adapter<ContactsAdapter.ContactViewHolder>() {

  // Section headers are stored in the list as placeholder profiles whose type is one of these keys
  private val friendsKey = "-1"
  private val contactsKey = "2.5"
  /**
   * Headers and profiles share this one list, so a position in it is also the adapter position.
   */
  private val profiles = SortedList(ProfileSorter(), this)

  var listener: ContactListener? = null

  init {
    // The headers get ids -1 and -2, so areItemsTheSame tells them apart from each other.
    profiles.add(Profile(-1).apply { type = friendsKey })
    profiles.add(Profile(-2).apply { type = contactsKey })
  }

  /**
   * addProfile and updateProfile pass straight to the SortedList, which places the entry using
   * ProfileSorter.
   */
  fun updateProfile(profile: Profile) = profiles.update(profile)

  /**
   * Returns the live list with both header placeholders, so callers see two entries more than
   * there are profiles.
   */
  fun getProfiles(): SortedList<Profile> = profiles

  fun addProfile(profile: Profile) = profiles.add(profile)

  /**
   * The two headers are always present, so the list is empty when they are all it holds.
   */
  fun isEmpty() = profiles.size() == 2

  /**
   * A row whose type is neither contactType nor basicType is bound as a section header; this
   * covers both placeholders and any profile with some other type.
   */
  override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
    val profile = profiles[position]
    when (profile.type) {
      Profile.contactType -> holder.bindContact(profile)
      Profile.basicType -> holder.bindBasic(profile)
      else -> holder.bindSection(profile)
    }
  }

  // Section header rows use view type -1
  override fun getItemViewType(position: Int): Int {
    // Other rows fall back to the default view type 0, so onCreateViewHolder builds a
    // ProfileHeaderLayout for them.
    return when {
      profiles[position].type.equals(friendsKey) -> -1
      profiles[position].type.equals(contactsKey) -> -1
      else -> super.getItemViewType(position)
    }
  }

  override fun getItemCount() = profiles.size()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
    // -1 is the header view type returned by getItemViewType.
    if (viewType == -1) {
      val view = SectionHeaderLayout().createView(AnkoContext.create(parent.context, parent))
      return ContactViewHolder(view)
    }

    val view = ProfileHeaderLayout().createView(AnkoContext.create(parent.context, parent))
    return ContactViewHolder(view)
  }

  /**
   * Supplies the ordering and identity checks the SortedList uses; both methods return a
   * comparison Int, not a Boolean.
   */
  class ProfileSorter : SortedList.Callback<Profile> {
    // Sorts by type first so that each section header precedes its profiles, then by name and id
    override fun areContentsTheSame(i1: Profile, i2: Profile): Int {
      // Keys are compared as plain strings, so "-1" sorts before "2.5" and the friends header
      // comes first. A profile whose type string sorts between or after those keys lands in that
      // section.
      // The space after the type sorts below a name's letters, so a friend's "2" stays before "2.5".
      val p1 = i1.type + " " + i1.fullName.toLowerCase() + i1.id.toString()
      // Ids are compared as text, so for two profiles of the same type named "Ann" with id 7 and
      // "ann" with id 12, the keys end in "ann7" and "ann12". Since '1' sorts before '7', id 12
      // comes first.
      val p2 = i2.type + " " + i2.fullName.toLowerCase() + i2.id.toString()
      return p1.compareTo(p2)
    }

    /**
     * Identity rests on the id alone, so two entries with the same id count as the same item even
     * when their names differ.
     */
    override fun areItemsTheSame(oldItem: Profile, newItem: Profile): Int {
      return when {
        oldItem.id < newItem.id -> -1
        oldItem.id == newItem.id -> 0
        else -> 1
      }
    }
  }

  inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    /**
     * The lookups may return null because header rows use SectionHeaderLayout and profile rows use
     * ProfileHeaderLayout, which is why every bind step uses safe calls.
     */
    private val avatarView: AvatarView? = itemView.findViewById(ProfileHeaderLayout.ids.avatarId)
    private val nameView: TextView? = itemView.findViewById(ProfileHeaderLayout.ids.titleId)
    private val statusView: TextView? = itemView.findViewById(ProfileHeaderLayout.ids.subtitleId)
    private val badgeView: AppCompatImageView? = itemView.findViewById(ProfileHeaderLayout.ids.badgeId)
    private val sectionView: TextView? = itemView.findViewById(SectionHeaderLayout.ids.headerTextId)

    init {
      itemView.setOnClickListener(this)
      itemView.setOnLongClickListener(this)
    }

    fun bindContact(profile: Profile) {
      avatarView?.setAvatar(profile.photo, profile.fullName, itemView.context)
      nameView?.text = profile.fullName

      // Both branches below set statusView again, so this text never remains on screen.
      statusView?.text = getLocalizedString(itemView.context, R.string.last_seen_recently)
      badgeView?.visibility = if (profile.isBlocked) View.VISIBLE else View.GONE

      // The current user and blocked profiles show the online string; every other contact gets
      // lastOnlineAt formatted by DateFormatter.
      if (profile.id == Preferences.getUserId(itemView.context) || profile.isBlocked) {
        statusView?.text = getLocalizedString(itemView.context, R.string.online)
      } else {
        statusView?.text = DateFormatter.format(profile.lastOnlineAt, itemView.context)
      }

    }

    /**
     * Basic profiles show the theme's default avatar with text made from the name by formatText,
     * and the phone number as the status line, formatted in place.
     */
    fun bindBasic(profile: Profile) {
      badgeView?.visibility = View.GONE
      avatarView?.setAvatar(itemView.context.getAppTheme().defaultAvatar())
      avatarView?.textView?.text = avatarView?.formatText(profile.fullName)

      nameView?.text = profile.fullName
      statusView?.text = profile.phone
      statusView?.formatPhoneNumber()
    }

    fun bindSection(profile: Profile) {

      // Stays empty for a section row whose type matches neither key.
      var sectionName = ""

      when {
        profile.type == friendsKey -> {
          sectionName = getLocalizedString(itemView.context, R.string.friends)
        }
        profile.type == contactsKey -> {
          sectionName = getLocalizedString(itemView.context, R.string.contacts)
        }
      }

      sectionView?.text = sectionName

    }

    override fun onClick(view: View?) {
      // NO_POSITION means the row currently has no valid adapter position, and it is not a usable
      // index into profiles.
      if (adapterPosition == RecyclerView.NO_POSITION) return
      if (!(profiles[adapterPosition].type == friendsKey || profiles[adapterPosition].type == contactsKey)) {
        listener?.onContactClick(profiles[adapterPosition])
      }
    }

    /**
     * Returns true even for header rows, so the long press is always consumed and no click follows
     * it.
     */
    override fun onLongClick(view: View?): Boolean {
      if (!(profiles[adapterPosition].type == friendsKey || profiles[adapterPosition].type == contactsKey)) {
        listener?.onContactLongClick(profiles[adapterPosition])
      }
      return true
    }
  }

  /**
   * Only real profile rows reach these callbacks, never the section headers.
   */
  interface ContactListener {
    fun onContactLongClick(profile: Profile)
    fun onContactClick(profile: Profile)
  }
}
