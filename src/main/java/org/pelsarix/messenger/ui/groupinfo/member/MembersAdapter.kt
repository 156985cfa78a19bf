/*
 * Turns a sorted list of member profiles into rows. The fragment adds and removes profiles, and
 * each row shows an avatar, the name, the phone or last-seen text and an admin icon. Taps go to
 * the listener, and the row's profile is looked up by adapter position at click time, so it
 * matches the list as it is then.
 */
package org.pelsarix.messenger.ui.groupinfo.member

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Profile
import app.image.DateFormatter
import app.image.formatPhoneNumber
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.base.component.SortedList

class MembersAdapter : RecyclerView.Adapter<MembersAdapter.ViewHolder>() {

    var listener: OnItemClickListener? = null
    /**
     * The fragment sets this to the conversation's ownerId, and bind compares each profile id with
     * it.
     */
    var groupId = 0L
    val profiles = SortedList(ProfileComparator(), this)

    fun removeProfile(profile: Profile) {
        profiles.remove(profile)
    }

    fun updateProfile(profile: Profile) {
        profiles.add(profile)
    }

    override fun getItemCount(): Int {
        return profiles.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.bind(profiles[i])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(MembersItemUI().createView(AnkoContext.a(viewGroup.context, viewGroup)))
    }

    interface OnItemClickListener {

        fun onItemClick(profile: Profile)
        fun onItemLongClick(profile: Profile, position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        /**
         * Each id must exist in the view MembersItemUI builds, or the !! throws when the holder is
         * created.
         */
        private val avatar: AvatarView = itemView.findViewById(MembersItemUI.circleProfileViewId)!!
        private val phoneText: TextView = itemView.findViewById(MembersItemUI.tvPhoneId)!!
        private val nameText: TextView = itemView.findViewById(MembersItemUI.tvNameId)!!
        private val adminIcon: AppCompatImageView = itemView.findViewById(MembersItemUI.ivAdminId)!!

        fun bind(profile: Profile) {
            avatar.setAvatar(profile.photo, profile.fullName, itemView.context)
            nameText.text = profile.fullName
            // A null or blank phone falls back to the last-seen text built from lastOnlineAt.
            phoneText.text = if (!profile.phone.isNullOrBlank()) profile.phone else DateFormatter.formatLastSeen(profile.lastOnlineAt, itemView.context)
            phoneText.formatPhoneNumber()
            // INVISIBLE rather than GONE keeps the icon's space, so the names line up on every
            // row.
            if (profile.id == groupId) adminIcon.visibility = View.VISIBLE else adminIcon.visibility = View.INVISIBLE
        }

        override fun onClick(view: View) {
            val position = getAdapterPosition()
            if (position == RecyclerView.NO_POSITION) return
            listener?.onItemClick(profiles[position])
        }

        override fun onLongClick(view: View?): Boolean {
            val position = getAdapterPosition()
            // Returning true even here consumes the long press, so no click follows it.
            if (position == RecyclerView.NO_POSITION) return true
            listener?.onItemLongClick(profiles[position], position)

            return true
        }
    }

    class ProfileComparator : SortedList.Callback<Profile> {
        override fun areContentsTheSame(first: Profile, second: Profile): Int {
            // Compares the lowercased name with the id appended as text, so equal names are split
            // by id digits, not by numeric id: "anna12" comes before "anna3" because '1' < '3'.
            return first.fullName.toLowerCase().plus(first.id).compareTo(second.fullName.toLowerCase().plus(second.id))
        }

        override fun areItemsTheSame(oldItem: Profile, newItem: Profile): Int {
            // Compares ids as numbers, so ids 3 and 12 give -1 and equal ids give 0.
            return if (oldItem.id < newItem.id) -1
            else if (oldItem.id == newItem.id) 0
            else 1
        }

    }
}
