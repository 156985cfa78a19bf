/*
 * Reacts to a choice in the priority dialog's radio group. It maps the checked button id to a
 * priority value, saves that value under the priority preference key, updates the fragment's
 * priority label and dismisses the dialog.
 */
package org.pelsarix.messenger.ui.notifications.settings;

import android.widget.RadioGroup;

import app.image.Preferences;

import org.jetbrains.anko.c0;
import org.pelsarix.messenger.R;

public final class PriorityCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * This is the radio group the listener is attached to, and its context is used for the
     * preference writes.
     */
    final c0 layout;
    final PriorityGroupBuilder groupBuilder;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids equal the stored values, so checking the High button (id 1) stores 1 and shows
        // R.string.high.
        if (checkedId == this.groupBuilder.dialogBuilder.fragment.getLowPriorityId()) {
            Preferences.Companion.putLong(this.layout.getContext(),
                    Preferences.Companion.getKeyPriority(),
                    NotificationSettingsFragment.companion.getPriorityLow());
            this.groupBuilder.dialogBuilder.fragment.getTvPriority().setText(R.string.low);
        } else if (checkedId == this.groupBuilder.dialogBuilder.fragment.getHighPriorityId()) {
            Preferences.Companion.putLong(this.layout.getContext(),
                    Preferences.Companion.getKeyPriority(),
                    NotificationSettingsFragment.companion.getPriorityHigh());
            this.groupBuilder.dialogBuilder.fragment.getTvPriority().setText(R.string.high);
        } else if (checkedId == this.groupBuilder.dialogBuilder.fragment.getMaxPriorityId()) {
            Preferences.Companion.putLong(this.layout.getContext(),
                    Preferences.Companion.getKeyPriority(),
                    NotificationSettingsFragment.companion.getPriorityMax());
            this.groupBuilder.dialogBuilder.fragment.getTvPriority().setText(R.string.max);
        }

        // Runs on every change, including an id that matches none of the three, in which case
        // nothing is stored but the dialog still closes.
        this.groupBuilder.dialogBuilder.fragment.getDialog().dismiss();
    }

    PriorityCheckListener(c0 layout, PriorityGroupBuilder groupBuilder) {
        this.layout = layout;
        this.groupBuilder = groupBuilder;
    }
}
