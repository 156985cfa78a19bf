package org.pelsarix.messenger.ui.attach

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.db.parsers.getConversation
import app.image.database
import org.pelsarix.messenger.ui.animation.BaseFragment

// The chat screen's entry only: it keeps the conversation id and shows the conversation's title.
// The chat screen proper (ConversationLayout, ChatPresenter, MessageAdapter) is not joined yet.
class ChatFragment : BaseFragment() {

    companion object ChatFragmentFactory {
        fun newInstance(id: Long): ChatFragment = ChatFragment().apply {
            arguments = Bundle().apply { putLong("id", id) }
        }
    }

    override fun createView(context: Context): View {
        val id = arguments?.getLong("id") ?: 0L
        val tvTitle = TextView(context)
        tvTitle.text = database(context).getConversation(id)?.title ?: ""
        return tvTitle
    }
}
