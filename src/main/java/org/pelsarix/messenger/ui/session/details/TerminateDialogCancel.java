/*
 * Cancel handler given to the no_sorry button of the terminate-all-other-sessions dialog in
 * SessionsFragment; it only null-checks the dialog argument and returns Unit, so no session is
 * ended and the screen stays open.
 */
package org.pelsarix.messenger.ui.session.details;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TerminateDialogCancel extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final TerminateDialogCancel INSTANCE = new TerminateDialogCancel();

    @Override
    public Unit invoke(DialogInterface it) {
        ignore(it);
        return Unit.INSTANCE;
    }

    TerminateDialogCancel() {
        super(1);
    }

    public final void ignore(DialogInterface it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }
}
