/*
 * Maps the passcode-lock screen's toggles onto PasscodeSettingsCallbacks calls, after initView has
 * set the title.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.passcode.keypad.PasscodeSettingsCallbacks;

public final class PasscodeLockPresenter {
    private final PasscodeSettingsCallbacks view;
    public PasscodeLockPresenter(PasscodeSettingsCallbacks view) {
        this.view = view;
    }

    public final void initView() {
        this.view.onPasscodeToggled();
        this.view.setTitle(R.string.passcode_lock);
    }

    /**
     * Enabling leads to onAutoLockClick and disabling to onFingerprintClick. The fingerprint
     * toggle below uses the same off branch, so either switch ends in one callback when turned
     * off.
     */
    public final void onPasscodeToggled(boolean enabled) {
        if(enabled) {
            this.view.onAutoLockClick();
        } else {
            this.view.onFingerprintClick();
        }

    }

    public final void onFingerprintToggled(boolean enabled) {
        if(enabled) {
            this.view.onPasscodeClick();
        } else {
            this.view.onFingerprintClick();
        }

    }
}
