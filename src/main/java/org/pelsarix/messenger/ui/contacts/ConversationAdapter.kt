package org.pelsarix.messenger.ui.contacts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Conversation
import app.chat.model.Message2
import app.image.DateFormatter
import app.image.getLocalizedString
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.chatlayouts.ChatItemLayout

/**
 * Rows of conversations (ChatItemLayout), newest last message first. accountId is the signed-in
 * account (its own messages show "You" as sender); type is the kind of conversation the list is for.
 */
class ConversationAdapter(val accountId: Long, val type: Long) : RecyclerView.Adapter<ConversationAdapter.ViewHolder>() {

    interface Listener {
        fun onConversationSelected(conversation: Conversation)
        fun onConversationLongClick(conversation: Conversation) {}
    }

    val items = ArrayList<Conversation>()
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun dateOf(c: Conversation) = c.message?.date ?: 0L

    /** Adds the conversation, or replaces the row of the same id, at its place by last message date. */
    fun add(c: Conversation) {
        val old = items.indexOfFirst { it.id == c.id }
        if (old >= 0) {
            items.removeAt(old)
            notifyItemRemoved(old)
        }
        var at = items.indexOfFirst { dateOf(it) < dateOf(c) || (dateOf(it) == dateOf(c) && it.lastMessageId < c.lastMessageId) }
        if (at < 0) at = items.size
        items.add(at, c)
        notifyItemInserted(at)
    }

    fun remove(c: Conversation) {
        val at = items.indexOfFirst { it.id == c.id }
        if (at >= 0) {
            items.removeAt(at)
            notifyItemRemoved(at)
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ChatItemLayout().createView(AnkoContext.create(parent.context, parent)))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatar: AvatarView = itemView.findViewById<AvatarView>(ChatItemLayout.getAvatarId())!!
        private val title: TextView = itemView.findViewById<TextView>(ChatItemLayout.getTitleId())!!
        private val verified: View = itemView.findViewById<View>(ChatItemLayout.getVerifiedIconId())!!
        private val seen: View = itemView.findViewById<View>(ChatItemLayout.getSeenIconId())!!
        private val time: TextView = itemView.findViewById<TextView>(ChatItemLayout.getTimeId())!!
        private val sender: TextView = itemView.findViewById<TextView>(ChatItemLayout.getSenderId())!!
        private val colon: View = itemView.findViewById<View>(ChatItemLayout.getColonId())!!
        private val text: TextView = itemView.findViewById<TextView>(ChatItemLayout.getMessageId())!!
        private val unread: TextView = itemView.findViewById<TextView>(ChatItemLayout.getUnreadId())!!

        init {
            itemView.setOnClickListener { items.getOrNull(adapterPosition)?.let { listener?.onConversationSelected(it) } }
            itemView.setOnLongClickListener { items.getOrNull(adapterPosition)?.let { listener?.onConversationLongClick(it) }; true }
        }

        fun bind(c: Conversation) {
            val ctx = itemView.context
            avatar.setAvatar(c.photo, c.title, ctx)
            title.text = c.title
            verified.visibility = if (c.isVerified) View.VISIBLE else View.GONE
            val m = c.message
            val own = m != null && m.fromId == accountId
            time.text = if (m != null && m.date > 0) DateFormatter.format(m.date) else ""
            seen.visibility = if (own && m!!.status == Message2.STATUS_READ) View.VISIBLE else View.GONE
            val from = when {
                m == null || m.messageId == 0L -> ""
                own -> getLocalizedString(ctx, R.string.you)
                c.type != Conversation.TYPE_PRIVATE -> m.sender?.fullName ?: ""
                else -> ""
            }
            sender.text = from
            sender.visibility = if (from.isEmpty()) View.GONE else View.VISIBLE
            colon.visibility = sender.visibility
            text.text = if (m == null) "" else preview(m)
            unread.text = c.unreadCount.toString()
            unread.visibility = if (c.unreadCount > 0) View.VISIBLE else View.GONE
            unread.alpha = if (c.isNotifyEnabled) 1f else 0.5f
        }

        private fun preview(m: Message2): String {
            val ctx = itemView.context
            val res = when (m.type) {
                Message2.TYPE_PHOTO -> R.string.photo
                Message2.TYPE_VIDEO -> R.string.video
                Message2.TYPE_VOICE -> R.string.voice_message
                Message2.TYPE_MUSIC -> R.string.music
                Message2.TYPE_FILE -> R.string.file
                Message2.TYPE_CONTACT -> R.string.contact
                Message2.TYPE_LOCATION -> R.string.location
                Message2.TYPE_STICKER -> R.string.sticker
                Message2.TYPE_HISTORY_CLEARED -> R.string.history_was_cleared
                else -> 0
            }
            return when {
                m.type == Message2.TYPE_HISTORY_CLEARED -> getLocalizedString(ctx, res)
                m.text.isNotBlank() -> m.text
                m.actionTitle.isNotBlank() -> m.actionTitle
                res != 0 -> getLocalizedString(ctx, res)
                else -> ""
            }
        }
    }
}
