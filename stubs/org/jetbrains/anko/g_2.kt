// Stand-in for Jetbrains Anko's shrunk dialog helpers (g_2), not the real Anko.
package org.jetbrains.anko

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

/** Shrunk holder of the dialog helpers; the alert members hand on to [alert]. */
object g_2 {

    /** [alert] with only a builder block. */
    @JvmStatic
    fun a(context: Context, init: d_2<DialogInterface>.() -> Unit): d_2<DialogInterface> =
        context.alert(init)

    /**
     * [alert] with a message resource, as compiled with default arguments: bit 2 of [mask] leaves
     * [title] at its default (none).
     */
    @JvmStatic
    fun a(
        context: Context,
        message: Int,
        title: Int?,
        init: (d_2<DialogInterface>.() -> Unit)?,
        mask: Int,
        marker: Any?
    ): d_2<DialogInterface> = context.alert(message, if (mask and 2 != 0) null else title, init)

    /** An indeterminate (spinner) progress dialog, shown at once, that [init] can set up further. */
    @JvmStatic
    fun a(
        context: Context,
        message: CharSequence?,
        title: CharSequence? = null,
        init: (ProgressDialog.() -> Unit)? = null
    ): ProgressDialog = ProgressDialog(context).apply {
        isIndeterminate = true
        setProgressStyle(ProgressDialog.STYLE_SPINNER)
        if (message != null) setMessage(message)
        if (title != null) setTitle(title)
        if (init != null) init()
        show()
    }
}
