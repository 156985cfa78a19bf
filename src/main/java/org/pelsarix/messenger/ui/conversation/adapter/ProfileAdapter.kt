/*
 * Shows profiles as RecyclerView rows, keeping them in a SortedList built from ProfileComparator
 * and this adapter. Callers add entries through submitProfile. The item count and each bound row
 * come from that list. A row tap is passed to the listener with the profile at the holder's
 * current position.
 */
package org.pelsarix.messenger.ui.conversation.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Profile
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.find
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.base.component.SortedList
import org.pelsarix.messenger.ui.chat.rows.SectionHeaderUi

class ProfileAdapter :
    RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    val profileList = SortedList<Profile>(ProfileComparator(), this)
    var listener: OnProfileClickListener?=null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {

        val sectionHeaderUi = SectionHeaderUi()
        val dd = sectionHeaderUi.createView(AnkoContext.create(parent.context, parent, false))
        return ProfileViewHolder(dd)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(profileList.get(position))
        // Each rebind replaces the previous listener, so a recycled row carries only one click
        // listener.
        holder.itemView.setOnClickListener {
            Log.d("PAGERAPP"," click")
           // The position is read from the holder on click, so inserts made after binding
           // are taken into account.
           val currentPosition = holder.adapterPosition
           if (currentPosition != RecyclerView.NO_POSITION) {
               listener?.onProfileClick(profileList.get(currentPosition))
           }
        }
    }

    override fun getItemCount(): Int {
        return profileList.size
    }
    fun submitProfile(profile: Profile){
        profileList.add(profile)
    }

    inner class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun bind(profile: Profile) {
            // Both views are looked up by fixed ids, so the row built by SectionHeaderUi must
            // carry those ids for find to succeed.
            val avatarImageView = itemView.find<AvatarView>(2000)
            val titleTextView = itemView.find<TextView>(2001)
            avatarImageView?.setAvatar(profile.photo, profile.fullName, itemView.context)
            titleTextView.text = "${profile.firstname} ${profile.lastname}"

        }
    }

    private class ProfileComparator : SortedList.Callback<Profile> {
        /**
         * Returns an ordering integer on id, not a Boolean: ids 3 and 7 give -1, and equal ids
         * give 0.
         */
        override fun areItemsTheSame(oldItem: Profile, newItem: Profile): Int {
            return when {
                oldItem.id < newItem.id -> -1
                oldItem.id == newItem.id -> 0
                else -> 1
            }
        }

        // Orders by lower-cased full name followed by the id
        override fun areContentsTheSame(i1: Profile, i2: Profile): Int {
            // The id is appended as text, so the full name decides first and the id only breaks
            // ties: "ann" with id 7 becomes "ann7" and sorts before "bob1".
            val c1 = i1.fullName.toLowerCase() + i1.id.toString()
            val c2 = i2.fullName.toLowerCase() + i2.id.toString()
            return c1.compareTo(c2)
        }

    }

    interface OnProfileClickListener{
        fun onProfileClick(profile: Profile)
    }
}
