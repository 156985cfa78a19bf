// Stand-in for Jetbrains Anko's view-building functions, not the real Anko library.
package org.jetbrains.anko

import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView

/** Adds a vertical [_LinearLayout], set up by [init], to this parent. */
inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
    ankoView({ ctx -> _LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL } }, 0, init)

/** Adds a horizontal [_LinearLayout], set up by [init], to this parent. */
inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout =
    ankoView({ ctx -> _LinearLayout(ctx) }, 0, init)

/** Adds a [_FrameLayout], set up by [init], to this parent. */
inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit): FrameLayout =
    ankoView({ ctx -> _FrameLayout(ctx) }, 0, init)

/** Adds a [TextView], set up by [init], to this parent. */
inline fun ViewManager.textView(init: TextView.() -> Unit): TextView =
    ankoView({ ctx -> TextView(ctx) }, 0, init)
