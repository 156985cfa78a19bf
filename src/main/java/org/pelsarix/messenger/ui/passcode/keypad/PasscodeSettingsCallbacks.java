/*
 * Callbacks for the passcode settings screen's row clicks, passcode toggle and title updates.
 */
package org.pelsarix.messenger.ui.passcode.keypad;

public interface PasscodeSettingsCallbacks {
    void onAutoLockClick();

    void onFingerprintClick();

    void onPasscodeClick();

    void onPasscodeToggled();

    void setTitle(int titleResId);
}
