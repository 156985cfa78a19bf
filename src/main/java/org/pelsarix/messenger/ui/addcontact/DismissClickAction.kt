/*
 * Dialog button action that only dismisses its dialog, used by showMessage.
 */
package org.pelsarix.messenger.ui.addcontact

import android.content.DialogInterface

internal object DismissClickAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
