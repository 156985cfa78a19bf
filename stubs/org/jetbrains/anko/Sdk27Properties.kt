// Stand-in for Jetbrains Anko's SDK view property helpers (Sdk27PropertiesKt), not the real Anko.
@file:JvmName("Sdk27PropertiesKt")

package org.jetbrains.anko

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Reading any of these properties throws UnsupportedOperationException here, where Anko throws its
 * own AnkoException.
 */
private fun writeOnly(name: String): Nothing = throw UnsupportedOperationException("$name is write-only")

/** Background colour given as a colour value; write-only. */
var View.backgroundColor: Int
    get() = writeOnly("backgroundColor")
    set(color) = setBackgroundColor(color)

/** Background given as a drawable resource id; write-only. */
var View.backgroundResource: Int
    get() = writeOnly("backgroundResource")
    set(resId) = setBackgroundResource(resId)

/** Image given as a drawable resource id; write-only. */
var ImageView.imageResource: Int
    get() = writeOnly("imageResource")
    set(resId) = setImageResource(resId)

/** Image given as a bitmap; write-only. */
var ImageView.imageBitmap: Bitmap?
    get() = writeOnly("imageBitmap")
    set(bitmap) = setImageBitmap(bitmap)

/** Text colour given as a colour value; write-only. */
var TextView.textColor: Int
    get() = writeOnly("textColor")
    set(color) = setTextColor(color)
