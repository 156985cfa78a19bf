package org.pelsarix.messenger.ui.conversation.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Conversation
import app.chat.model.Profile
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.find
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.chat.rows.ConversationRowUi
import org.pelsarix.messenger.ui.chat.rows.LabelRowUi
import org.pelsarix.messenger.ui.chat.rows.RecyclerListUi

/**
 * The search screen's list (SearchFragment). Items with a negative id are section headers (their
 * title), the header of the user's type without a title holds the friends' row ([profileAdapter],
 * filled by [requestProfile]); the others are rows that open their chat or profile. Sections keep
 * one order: friends, chats, global search (type 4 rows), messages (rows that carry a found
 * message); a header comes first in its section, rows in the order they came.
 */
class ConversationAdapter(val profileAdapter: ProfileAdapter, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ConversationListener : ProfileAdapter.OnProfileClickListener {
        fun onConversationClick(conversation: Conversation)
    }

    val items = ArrayList<Conversation>()
    private var listener: ConversationListener? = null

    fun setListener(listener: ConversationListener) {
        this.listener = listener
        profileAdapter.listener = listener
    }

    fun requestProfile(profile: Profile) = profileAdapter.submitProfile(profile)

    private fun isHeader(c: Conversation) = c.id < 0

    private fun isMessage(c: Conversation) = (c.message?.messageId ?: 0L) != 0L

    private fun section(c: Conversation): Int = when {
        c.id == -103L -> 1
        c.id == -105L -> 2
        c.id == -102L -> 3
        isHeader(c) -> 0
        c.type == 5L -> 0
        c.type == 4L -> 2
        isMessage(c) -> 3
        else -> 1
    }

    private fun sameItem(a: Conversation, b: Conversation) =
        a.id == b.id && section(a) == section(b) && (a.message?.messageId ?: 0L) == (b.message?.messageId ?: 0L)

    /** Adds the item at the end of its section (a header at its start), or replaces the same item. */
    fun updateConversations(c: Conversation) {
        val old = items.indexOfFirst { sameItem(it, c) }
        if (old >= 0) {
            items[old] = c
            notifyItemChanged(old)
            return
        }
        var at = items.indexOfFirst { section(it) > section(c) || (section(it) == section(c) && isHeader(c) && !isHeader(it)) }
        if (at < 0) at = items.size
        items.add(at, c)
        notifyItemInserted(at)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val c = items[position]
        return when {
            !isHeader(c) -> ROW
            c.type == Conversation.ConversationType.user() && c.title.isNullOrEmpty() -> FRIENDS
            else -> HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ui = AnkoContext.create(parent.context, parent)
        return when (viewType) {
            HEADER -> object : RecyclerView.ViewHolder(LabelRowUi().createView(ui)) {}
            FRIENDS -> object : RecyclerView.ViewHolder(RecyclerListUi().createView(ui)) {}.also {
                val list = it.itemView.find<RecyclerView>(LIST_ID)
                list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                list.adapter = profileAdapter
            }
            else -> object : RecyclerView.ViewHolder(ConversationRowUi().createView(ui)) {}.also { holder ->
                holder.itemView.setOnClickListener {
                    items.getOrNull(holder.adapterPosition)?.let { listener?.onConversationClick(it) }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val c = items[position]
        val view = holder.itemView
        when (holder.itemViewType) {
            HEADER -> view.find<TextView>(LABEL_ID).text = c.title
            ROW -> {
                view.find<AvatarView>(AVATAR_ID).setAvatar(c.photo, c.title, view.context)
                view.find<TextView>(TITLE_ID).text = c.title
                view.find<TextView>(MESSAGE_ID).text = c.message?.text ?: c.description ?: ""
                view.find<View>(SENDER_ID).visibility = View.GONE
                view.find<View>(COLON_ID).visibility = View.GONE
            }
        }
    }

    companion object {
        private const val ROW = 0
        private const val HEADER = 1
        private const val FRIENDS = 2

        /** The ids that ConversationRowUi, LabelRowUi and RecyclerListUi give their views. */
        private const val AVATAR_ID = 1
        private const val TITLE_ID = 3
        private const val SENDER_ID = 7
        private const val MESSAGE_ID = 8
        private const val COLON_ID = 10
        private const val LIST_ID = 1000
        private const val LABEL_ID = 1001
    }
}
