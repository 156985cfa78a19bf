// Stand-in for Jetbrains Anko's layout-param helpers (CustomLayoutPropertiesKt), not the real Anko.
@file:JvmName("CustomLayoutPropertiesKt")

package org.jetbrains.anko

import android.view.ViewGroup

/** Layout size that fills the parent. */
val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT

/** Layout size that wraps the content. */
val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/** Sets the same margin on all four sides; write-only. */
var ViewGroup.MarginLayoutParams.margin: Int
    get() = throw UnsupportedOperationException("margin is write-only")
    set(value) {
        leftMargin = value
        topMargin = value
        rightMargin = value
        bottomMargin = value
    }

/** Shrunk name of [matchParent] that Java callers use (`CustomLayoutPropertiesKt.a()`). */
fun a(): Int = matchParent

/** Shrunk name of [wrapContent] that Java callers use (`CustomLayoutPropertiesKt.b()`). */
fun b(): Int = wrapContent

/** Shrunk name of the [margin] setter that Java callers use (`CustomLayoutPropertiesKt.b(lp, 12)`). */
fun b(params: ViewGroup.MarginLayoutParams, value: Int) {
    params.margin = value
}
