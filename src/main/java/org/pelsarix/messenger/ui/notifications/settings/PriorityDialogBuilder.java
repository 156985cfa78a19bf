/*
 * Configures the priority dialog for NotificationSettingsFragment: it adds the content built by
 * PriorityGroupBuilder, sets the priority title and attaches a cancel button with the no-op
 * DialogCancelHandler.
 */
package org.pelsarix.messenger.ui.notifications.settings;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.d_2;
import org.jetbrains.anko.e_2;
import org.pelsarix.messenger.R;

final class PriorityDialogBuilder extends Lambda implements Function1 {
    public final void configureDialog(d_2<? extends DialogInterface> $receiver) {
        e_2.a($receiver, new PriorityGroupBuilder(this, $receiver));
        $receiver.a(R.string.priority);
        $receiver.b(android.R.string.cancel, DialogCancelHandler.INSTANCE);
    }

    @Override
    public Object invoke(Object builder) {
        this.configureDialog((d_2) builder);
        return Unit.INSTANCE;
    }

    /**
     * Passed on so PriorityGroupBuilder and PriorityCheckListener can reach the fragment's ids,
     * theme, priority label and open dialog.
     */
    final NotificationSettingsFragment fragment;

    PriorityDialogBuilder(NotificationSettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
