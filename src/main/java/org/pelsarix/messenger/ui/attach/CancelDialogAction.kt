/*
 * Dialog callback that cancels the dialog it is handed.
 */
package org.pelsarix.messenger.ui.attach

import android.content.DialogInterface

internal object CancelDialogAction: (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.cancel()
    }
}
