// Stand-in for Jetbrains Anko's AnkoContext and AnkoContextImpl, not the real Anko library.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup

/**
 * The parent that a layout builder adds its root view to. It holds the context the views are made
 * with and the owner (a fragment, an activity, an adapter's parent) the builder works for.
 */
interface AnkoContext<out T> : i_2<T> {
    val ctx: Context
    val owner: T
    val view: View

    companion object Companion : i_2.a() {

        fun <T> create(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> =
            AnkoContextImpl(ctx, owner, setContentView)

        /** Like [create], but a later root view replaces the earlier one instead of failing. */
        fun <T> createReusable(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> =
            ReusableAnkoContext(ctx, owner, setContentView)
    }
}

/**
 * Keeps the first view added to it as [view]. With [setContentView] the view also becomes the
 * content of the activity behind [ctx].
 */
open class AnkoContextImpl<T>(
    override val ctx: Context,
    override val owner: T,
    private val setContentView: Boolean
) : AnkoContext<T> {

    private var myView: View? = null

    override val view: View
        get() = myView ?: throw IllegalStateException("No view was added to this AnkoContext")

    override fun b(): Context = ctx

    override fun c(): T = owner

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (myView != null) alreadyHasView()
        myView = view
        if (params != null) view.layoutParams = params
        if (setContentView) setContentViewOf(ctx, view)
    }

    protected open fun alreadyHasView(): Unit =
        throw IllegalStateException("This AnkoContext already holds a view: $myView")

    private fun setContentViewOf(context: Context, view: View) {
        when (context) {
            is Activity -> context.setContentView(view)
            is ContextWrapper -> setContentViewOf(context.baseContext, view)
            else -> throw IllegalStateException("$context is not an Activity, cannot set its content view")
        }
    }

    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
        throw UnsupportedOperationException("AnkoContext cannot update a view's layout")
    }

    override fun removeView(view: View?) {
        throw UnsupportedOperationException("AnkoContext cannot remove a view")
    }
}

internal class ReusableAnkoContext<T>(ctx: Context, owner: T, setContentView: Boolean) :
    AnkoContextImpl<T>(ctx, owner, setContentView) {

    override fun alreadyHasView() {}
}
