/*
 * Dialog callback that ignores its dialog and only returns Unit.
 */
package org.pelsarix.messenger.ui.attach

import android.content.DialogInterface

internal object EmptyDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = Unit
}
