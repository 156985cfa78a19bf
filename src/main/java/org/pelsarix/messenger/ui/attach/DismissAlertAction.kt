/*
 * Dialog callback that dismisses whatever dialog it is handed.
 */
package org.pelsarix.messenger.ui.attach

import android.content.DialogInterface

internal object DismissAlertAction: (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
