/*
 * Cancel handler passed with the no_sorry button of the single-session termination dialog in
 * SessionsFragment; invoking it only null-checks the dialog argument and returns Unit, so no
 * session is touched.
 */
package org.pelsarix.messenger.ui.session.details;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DeleteDialogCancel extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final DeleteDialogCancel INSTANCE = new DeleteDialogCancel();

    @Override
    public Unit invoke(DialogInterface it) {
        ignore(it);
        return Unit.INSTANCE;
    }

    DeleteDialogCancel() {
        super(1);
    }

    public final void ignore(DialogInterface it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }
}
