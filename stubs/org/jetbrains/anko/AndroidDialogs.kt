// Stand-in for Jetbrains Anko's alert helpers (AndroidDialogsKt), not the real Anko.
@file:JvmName("AndroidDialogsKt")

package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

/** An alert builder run through [init]; call [AlertBuilder.show] on the result to show it. */
fun Context.alert(init: d_2<DialogInterface>.() -> Unit): d_2<DialogInterface> =
    AndroidAlertBuilder(this).apply { init() }

/** An alert with the message (and the title, when given) from string resources. */
fun Context.alert(
    message: Int,
    title: Int? = null,
    init: (d_2<DialogInterface>.() -> Unit)? = null
): d_2<DialogInterface> = AndroidAlertBuilder(this).apply {
    if (title != null) titleResource = title
    messageResource = message
    if (init != null) init()
}

/** Shrunk name of [alert] with only a builder block. */
fun Context.a(init: d_2<DialogInterface>.() -> Unit): d_2<DialogInterface> = alert(init)
