package org.pelsarix.messenger.ui.cloud.browser.items

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.getAppTheme
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.q

/**
 * One row of the cloud list (CloudMediaAdapter): the file's or folder's icon, its name over its
 * description and the transfer's progress, the mark of a copy kept on the device and the actions button.
 */
class CloudMediaItemUI {

    fun createView(ui: AnkoContext<ViewGroup>): View {
        val ctx = ui.b()
        val theme = getAppTheme(ctx)
        val row = LinearLayout(ctx)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, q.a(ctx, 64))
        row.gravity = Gravity.CENTER_VERTICAL
        val icon = AppCompatImageView(ctx, null)
        icon.id = ivIconId
        icon.setPadding(q.a(ctx, 12), q.a(ctx, 12), q.a(ctx, 12), q.a(ctx, 12))
        row.addView(icon, LinearLayout.LayoutParams(q.a(ctx, 56), q.a(ctx, 56)))

        val column = LinearLayout(ctx)
        column.orientation = LinearLayout.VERTICAL
        for ((id, color) in listOf(tvNameId to theme.chatListNameText, tvDescriptionId to theme.chatSeenTimeText)) {
            val text = TextView(ctx)
            text.id = id
            text.maxLines = 1
            text.ellipsize = TextUtils.TruncateAt.END
            text.setTextColor(ContextCompat.getColor(ctx, color))
            text.textSize = if (id == tvNameId) 16f else 13f
            column.addView(text)
        }
        val progress = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal)
        progress.id = progressId
        progress.visibility = View.INVISIBLE
        column.addView(progress, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, q.a(ctx, 4)))
        row.addView(column, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        val offline = AppCompatImageView(ctx, null)
        offline.id = ivOfflineIndicatorId
        offline.visibility = View.GONE
        row.addView(offline, LinearLayout.LayoutParams(q.a(ctx, 20), q.a(ctx, 20)))
        val actions = AppCompatImageView(ctx, null)
        actions.id = ivActionsId
        actions.setPadding(q.a(ctx, 12), q.a(ctx, 12), q.a(ctx, 12), q.a(ctx, 12))
        row.addView(actions, LinearLayout.LayoutParams(q.a(ctx, 48), q.a(ctx, 48)))
        return row
    }

    /** The ids that the adapter's holder finds the row's views by; unique within a row. */
    companion object {
        val ivIconId = 1
        val tvNameId = 2
        val tvDescriptionId = 3
        val progressId = 4
        val ivOfflineIndicatorId = 5
        val ivActionsId = 6
    }
}
