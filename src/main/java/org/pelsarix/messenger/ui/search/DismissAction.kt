/*
 * Dialog button handler that dismisses whichever dialog it is handed.
 */
package org.pelsarix.messenger.ui.search

import android.content.DialogInterface

internal object DismissAction : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) = it.dismiss()
}
