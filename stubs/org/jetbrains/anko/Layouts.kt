// Stand-in for Jetbrains Anko's layout classes (_LinearLayout, _FrameLayout, _RelativeLayout) and their shrunk names, not the real Anko library.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView

/** Shrunk name of the linear layout the builders make; every [_LinearLayout] is one. */
open class b0(ctx: Context) : LinearLayout(ctx)

/** Shrunk name of the frame layout the builders make; every [_FrameLayout] is one. */
open class v(ctx: Context) : FrameLayout(ctx)

/** Shrunk name of the relative layout the builders make; every [_RelativeLayout] is one. */
open class d0(ctx: Context) : RelativeLayout(ctx)

/** The radio group the builders make. */
open class c0(ctx: Context) : RadioGroup(ctx)

/** The scroll view the builders make. */
open class e0(ctx: Context) : ScrollView(ctx)

open class _LinearLayout(ctx: Context) : b0(ctx) {

    /** Gives this child wrap-content linear layout params, set up by [init]. */
    fun <T : View> T.lparams(init: LinearLayout.LayoutParams.() -> Unit): T {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.init()
        layoutParams = params
        return this
    }
}

open class _FrameLayout(ctx: Context) : v(ctx) {

    /** Gives this child frame layout params of the given size and gravity, set up by [init]. */
    fun <T : View> T.lparams(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        gravity: Int = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY,
        init: FrameLayout.LayoutParams.() -> Unit = {}
    ): T {
        val params = FrameLayout.LayoutParams(width, height, gravity)
        params.init()
        layoutParams = params
        return this
    }
}

/**
 * Anko's _RelativeLayout also has lparams helpers for its children; this stub adds none.
 */
open class _RelativeLayout(ctx: Context) : d0(ctx)
