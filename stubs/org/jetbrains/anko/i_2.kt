// Stand-in for the shrunk name of Jetbrains Anko's AnkoContext, not the real Anko library.
package org.jetbrains.anko

import android.content.Context
import android.view.ViewManager

/**
 * The shrunk view of [AnkoContext]: [b] is its context, [c] its owner. Every [AnkoContext] is one,
 * so a context made under either name can be handed to a builder that asks for this one.
 */
interface i_2<out T> : ViewManager {

    fun b(): Context

    fun c(): T

    companion object {
        @JvmField
        val e: a = a()
    }

    /** The shrunk companion: makes contexts as [AnkoContext.Companion.create] does. */
    open class a {

        fun <T> a(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> =
            AnkoContextImpl(ctx, owner, setContentView)

        companion object {
            /** The shrunk call with defaults: bit 4 of [mask] leaves [setContentView] at false. */
            @JvmStatic
            fun <T> a(
                companion: a,
                ctx: Context,
                owner: T,
                setContentView: Boolean,
                mask: Int,
                marker: Any?
            ): AnkoContext<T> = companion.a(ctx, owner, if (mask and 4 != 0) false else setContentView)
        }
    }
}
