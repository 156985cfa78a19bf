package org.pelsarix.messenger.ui.base.component.menu

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.ui.animation.BaseActivity
import org.pelsarix.messenger.ui.animation.BaseFragment

/**
 * A sheet at the bottom of the screen listing [menu] under [title] (no title line when empty); the
 * host lays it over the top screen with showBottomSheet. A tapped item goes to the listener, which
 * closes the sheet itself (hideBottomSheet) when it is done with it.
 */
class ReportSheet(private val title: String = "", private val menu: BottomMenu) : BaseFragment() {
    private var listener: BottomMenuListener? = null

    /** Set by BottomMenuUI. */
    lateinit var titleView: TextView
    lateinit var recyclerView: RecyclerView

    fun setListener(listener: BottomMenuListener) {
        this.listener = listener
    }

    /** Lays the sheet over [host]'s screen; a host that is a listener gets the tapped items, unless one was set. */
    fun show(host: BaseFragment) {
        if (listener == null) listener = host as? BottomMenuListener
        (host.hostActivity as? BaseActivity)?.showBottomSheet(this, true)
    }

    override fun onCreateView(context: Context): View {
        return BottomMenuUI().createView(AnkoContext.create(context, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.text = title
        titleView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        recyclerView.adapter = BottomMenuAdapter(menu, listener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener?.onDismiss()
    }
}
