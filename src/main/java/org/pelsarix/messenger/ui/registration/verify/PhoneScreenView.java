/*
 * Calls a phone-entry screen exposes: progress, hiding the keyboard, adding a fragment, hint,
 * title and phone text, and done and next steps.
 */
package org.pelsarix.messenger.ui.registration.verify;

import org.pelsarix.messenger.ui.animation.BaseFragment;

public interface PhoneScreenView {

    void showProgress();

    void hideKeyboard();

    void addComponent(BaseFragment fragment);

    void setHint(int id);

    void onDone();

    void onNextClicked();

    void showPhone(String phoneNumber);

    void setTitle(int id);
}
