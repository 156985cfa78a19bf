/*
 * Supplies the cancel-button callback for the priority dialog as one shared instance; invoking it
 * with the dialog does nothing and returns Unit.
 */
package org.pelsarix.messenger.ui.notifications.settings;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DialogCancelHandler extends Lambda implements Function1 {
    public static final DialogCancelHandler INSTANCE = new DialogCancelHandler();

    public final void onCancelClicked(DialogInterface it) {
    }

    @Override
    public Object invoke(Object dialog) {
        this.onCancelClicked((DialogInterface) dialog);
        return Unit.INSTANCE;
    }

    DialogCancelHandler() {
        // Arity 1 tells the Kotlin Lambda base that invoke takes a single argument.
        super(1);
    }
}
