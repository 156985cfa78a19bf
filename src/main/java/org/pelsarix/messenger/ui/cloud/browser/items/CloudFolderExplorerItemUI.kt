package org.pelsarix.messenger.ui.cloud.browser.items

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.getAppTheme
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.q

/** One folder of the cloud screen's path strip (FolderExplorerAdapter): its name. */
class CloudFolderExplorerItemUI {

    fun createView(ui: AnkoContext<ViewGroup>): View {
        val ctx = ui.b()
        val name = TextView(ctx)
        name.id = tvId
        name.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        name.gravity = Gravity.CENTER_VERTICAL
        name.setPadding(q.a(ctx, 8), 0, q.a(ctx, 8), 0)
        name.setTextColor(ContextCompat.getColor(ctx, getAppTheme(ctx).chatListNameText))
        return name
    }

    companion object {
        val tvId = 1
    }
}
