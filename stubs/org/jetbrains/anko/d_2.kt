// Stand-in for the shrunk name of Jetbrains Anko's AlertBuilder, not the real Anko.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

/** The shrunk view of [AlertBuilder]: each member hands on to the real one. */
interface d_2<out D : DialogInterface> : AlertBuilder<D> {

    /** [show]. */
    fun a(): D = show()

    /** [ctx]. */
    fun b(): Context = ctx

    /** Sets [message]. */
    fun a(message: CharSequence) {
        this.message = message
    }

    /** Sets [titleResource]. */
    fun a(titleResource: Int) {
        this.titleResource = titleResource
    }

    /** Sets [messageResource]. */
    fun b(messageResource: Int) {
        this.messageResource = messageResource
    }

    /** [positiveButton] with a text resource. */
    fun a(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) =
        positiveButton(buttonTextResource, onClicked)

    /** [negativeButton] with a text resource. */
    fun b(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) =
        negativeButton(buttonTextResource, onClicked)

    /** [positiveButton] with a text. */
    fun b(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) =
        positiveButton(buttonText, onClicked)

    /** [negativeButton] with a text. */
    fun a(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) =
        negativeButton(buttonText, onClicked)
}
