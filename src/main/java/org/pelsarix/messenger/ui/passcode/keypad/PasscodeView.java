/*
 * Declares what a passcode screen must support: resetting or locking entry, cancelling, showing
 * progress as dots, and showing various texts.
 */
package org.pelsarix.messenger.ui.passcode.keypad;

public interface PasscodeView {
    void clearPasscode();

    void disableInput();

    void onCancel();

    void setDotCount(int count);

    void setTitle(int titleRes);

    void showError(CharSequence error);

    void showHint(CharSequence hint);

    void showMessageText(String message);

    void showSubtitle(CharSequence subtitle);

    void shakeDots();
}
