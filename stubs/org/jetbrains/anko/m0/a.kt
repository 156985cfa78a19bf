// Stand-in for the shrunk name of Jetbrains Anko's AnkoInternals, not the real Anko library.
package org.jetbrains.anko.m0

import android.content.Context
import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.internals.AnkoInternals

/** The shrunk members of [AnkoInternals]; Java reaches them through the static field [a]. */
open class a {

    /** The context of [manager]. */
    fun a(manager: ViewManager): Context = AnkoInternals.getContext(manager)

    /** [ctx], wrapped in [theme] when one is given. */
    fun a(ctx: Context, theme: Int): Context = AnkoInternals.wrapContextIfNeeded(ctx, theme)

    /** Adds [view] to [manager]. */
    fun a(manager: ViewManager, view: View) = AnkoInternals.addView(manager, view)

    companion object {
        @JvmField
        val a: org.jetbrains.anko.m0.a = a()
    }
}
