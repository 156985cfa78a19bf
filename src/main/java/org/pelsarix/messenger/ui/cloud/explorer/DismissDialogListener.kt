/*
 * A shared dialog-button handler that only dismisses the dialog it receives.
 */
package org.pelsarix.messenger.ui.cloud.explorer

import android.content.DialogInterface

internal object DismissDialogListener : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }

}
