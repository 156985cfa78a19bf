// Stand-in for Jetbrains Anko's dimension helpers (DimensionsKt), not the real Anko.
@file:JvmName("DimensionsKt")

package org.jetbrains.anko

import android.content.Context
import android.view.View

/** Converts [value] density-independent pixels to pixels with the display density. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/** Converts [value] scale-independent pixels to pixels with the font-scaled density. */
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()

fun View.dip(value: Int): Int = context.dip(value)

/** Shrunk name of [dip] that Java callers use (`DimensionsKt.a(ctx, 16)`). */
fun a(context: Context, value: Int): Int = context.dip(value)

/** Shrunk name of [dip] as an extension (`context.a(56)`), beside the alert builder's `a`. */
@JvmName("dipOf")
fun Context.a(value: Int): Int = dip(value)

/** Shrunk name of [sp] that Java callers use (`DimensionsKt.b(ctx, 14)`). */
fun b(context: Context, value: Int): Int = context.sp(value)
