/*
 * Handles the name step of registration. It checks that a first name was given, then posts a
 * sign-up request carrying the phone, code hash and code from the verification step. It keeps the
 * title in step with connection state, and a Profile event moves the screen on.
 */
package org.pelsarix.messenger.ui.presenter.phone;

import app.chat.model.Profile;
import app.profile.event.MessageStatus;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.registration.name.NameScreenView;

import uz.pager.network.core.api.auth.SignUpRequest;

public final class RegisterPresenter {

    private NameScreenView view;

    public RegisterPresenter(NameScreenView view) {
        this.view = view;
    }

    public final void registerUser(long phone, String codeHash, int code, String firstname, String lastname) {
        // isBlank treats whitespace-only input such as "  " as empty. The last name is not checked
        // and may be empty.
        boolean empty = StringsKt.isBlank(((CharSequence) (firstname)));
        if (empty) {
            view.showError(R.string.enter_firstname);
            return;
        }

        // The button shows loading once validation passes. Nothing in this class sets the text
        // back.
        view.setButtonText(R.string.loading);
        SignUpRequest signUpRequest = new SignUpRequest(phone, codeHash, code, firstname, lastname);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(signUpRequest, false, 2, null));
    }

    /**
     * Connection states map onto the title text; connected and synced both show the phone title,
     * and waiting and disconnected share one message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onConnectionEvent(MessageStatus event) {

        // Any state not listed here leaves the title unchanged.
        byte state;
        if ((state = event.getValue()) == MessageStatus.Companion.getUpdating()) {
            view.setTitle(R.string.updating);
        } else if (state == MessageStatus.Companion.getConnected()) {
            view.setTitle(R.string.your_phone);
        } else if (state == MessageStatus.Companion.getSynced()) {
            view.setTitle(R.string.your_phone);
        } else if (state == MessageStatus.Companion.getConnecting()) {
            view.setTitle(R.string.connecting);
        } else if (state == MessageStatus.Companion.getWaitingForNetwork()) {
            view.setTitle(R.string.waiting_for_connection);
        } else if (state == MessageStatus.Companion.getDisconnected()) {
            view.setTitle(R.string.waiting_for_connection);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSignIn(Profile profile) {
        // This does the same as PhoneVerifyPresenter.onSignIn when a Profile event arrives.
        view.onNextClicked();
    }
}
