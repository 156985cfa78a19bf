// Stand-in for Jetbrains Anko's view property helpers (CustomViewPropertiesKt), not the real Anko.
@file:JvmName("CustomViewPropertiesKt")

package org.jetbrains.anko

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Every write-only getter here throws UnsupportedOperationException, whereas Anko's write-only
 * getters throw its own AnkoException.
 */
private fun writeOnly(name: String): Nothing = throw UnsupportedOperationException("$name is write-only")

/** Background colour given as a colour resource id; write-only. */
var View.backgroundColorResource: Int
    get() = writeOnly("backgroundColorResource")
    set(colorId) = setBackgroundColor(ContextCompat.getColor(context, colorId))

/** Background drawable (null clears it). */
var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

/** Text colour given as a colour resource id; write-only. */
var TextView.textColorResource: Int
    get() = writeOnly("textColorResource")
    set(colorId) = setTextColor(ContextCompat.getColor(context, colorId))

/** The same padding on all four sides; write-only. */
var View.padding: Int
    get() = writeOnly("padding")
    set(value) = setPadding(value, value, value, value)

/** The same padding on the left and the right, keeping top and bottom; write-only. */
var View.horizontalPadding: Int
    get() = writeOnly("horizontalPadding")
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

/** The same padding at the top and the bottom, keeping left and right; write-only. */
var View.verticalPadding: Int
    get() = writeOnly("verticalPadding")
    set(value) = setPadding(paddingLeft, value, paddingRight, value)

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)
