// Stand-in for Jetbrains Anko's AlertBuilder and its okButton/noButton helpers, not the real Anko.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import android.view.View

/** Builds a dialog of type [D] step by step; [show] builds it and shows it. */
interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context

    var title: CharSequence
    var titleResource: Int
    var message: CharSequence
    var messageResource: Int
    var customView: View

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun show(): D
}

/** A positive button labelled with the platform's "OK". */
fun AlertBuilder<*>.okButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(android.R.string.ok, handler)

/** A negative button labelled with the platform's "No". */
fun AlertBuilder<*>.noButton(handler: (dialog: DialogInterface) -> Unit) =
    negativeButton(android.R.string.no, handler)
