/*
 * Handles the passcode keypad. It picks the prompt for the current PasscodeScreen state, reacts
 * once a four-character entry is complete, checks an entry against the saved code, and compares a
 * new code with its confirmation. Each method only calls back into the PasscodeView. Modes are
 * compared with the PasscodeScreen.Companion values, and any other mode makes no call.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.passcode.keypad.PasscodeScreen;
import org.pelsarix.messenger.ui.passcode.keypad.PasscodeView;

public final class PasscodePresenter {
    private final PasscodeView view;

    public PasscodePresenter(PasscodeView view) {
        this.view = view;
    }

    public final void initView() {
        this.view.onCancel();
        this.view.setTitle(R.string.passcode_lock);
    }

    /**
     * A null or empty saved code skips the check, so no callback fires. Otherwise passcode must be
     * non-null, because toString() is called on it. Example: with "1234" saved, typing "1234"
     * shows the message and typing "1235" shakes the dots.
     */
    public final void verifyPasscode(String savedPasscode, CharSequence passcode) {
        // The flag is 1 for a null or empty saved code and 0 otherwise.
        int isEmpty = savedPasscode != null && savedPasscode.length() != 0?0:1;
        if(isEmpty == 0) {
            if(savedPasscode.equals(passcode.toString())) {
                this.view.showMessageText(savedPasscode);
            } else {
                this.view.shakeDots();
            }
        }

    }

    public final void showPasscodePrompt(int mode) {
        if(mode == PasscodeScreen.Companion.getStateNew()) {
            this.view.setDotCount(R.string.enter_new_passcode);
        } else if(mode == PasscodeScreen.Companion.getStateEnter()) {
            this.view.setDotCount(R.string.enter_your_current_passcode);
        } else if(mode == PasscodeScreen.Companion.getStateConfirm()) {
            this.view.setDotCount(R.string.confirm_your_new_passcode);
        }

    }

    /**
     * Entries of any length other than four are ignored. For example, "123" does nothing, while
     * "1234" in the enter state calls showError with the entry.
     */
    public final void onPasscodeEntered(int mode, CharSequence passcode) {
        int isEmpty = passcode == null || passcode.length() == 0?1:0;
        if(isEmpty == 0) {
            // a passcode is complete at four digits
            if(passcode.length() == 4) {
                if(mode == PasscodeScreen.Companion.getStateEnter()) {
                    this.view.showError(passcode);
                } else if(mode == PasscodeScreen.Companion.getStateNew()) {
                    this.view.showHint(passcode);
                } else if(mode == PasscodeScreen.Companion.getStateConfirm()) {
                    this.view.showSubtitle(passcode);
                }
            }
        }

    }

    /**
     * passcode must be non-null, since equals is called on it. A match disables input and a
     * mismatch clears the entry.
     */
    public final void confirmNewPasscode(String passcode, CharSequence newPasscode) {
        if(passcode.equals(newPasscode.toString())) {
            this.view.disableInput();
        } else {
            this.view.clearPasscode();
        }

    }
}
