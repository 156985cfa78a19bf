/*
 * Drives the phone-code step of sign-in by posting requests on the default EventBus and reacting
 * to replies delivered on the main thread. The phone, the registered flag, the code hash and the
 * last entered code are shared between calls. setPhone or onSendCode supplies the phone and hash
 * before submitCode sends a check. A matching check reply leads to continueFlow, which either
 * signs in or opens name registration, and a Profile event moves the screen on.
 */
package org.pelsarix.messenger.ui.presenter.phone;

import app.image.ExtensionsKt;
import app.chat.model.Profile;
import app.profile.event.MessageStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.holders.IndexedRequestHolder;
import org.pelsarix.messenger.network.model.CountFlagPair;
import org.pelsarix.messenger.ui.registration.name.RegisterNameFragment;
import org.pelsarix.messenger.ui.registration.verify.PhoneScreenView;

import uz.pager.network.core.api.auth.CheckCodeRequest;
import uz.pager.network.core.api.auth.SendCodeRequest;
import uz.pager.network.core.api.auth.SendCodeResponse;
import uz.pager.network.core.api.auth.SignInRequest;

public final class PhoneVerifyPresenter {

    private PhoneScreenView view;

    private long phone;
    private boolean registered;
    /**
     * The hash starts empty and is replaced by setPhone or onSendCode. It is sent unchanged in the
     * check, sign-in and registration steps.
     */
    private String codeHash = "";
    /**
     * The entered code stays 0 until submitCode runs.
     */
    private int enteredCode;

    public PhoneVerifyPresenter(PhoneScreenView view) {
        this.view = view;
    }

    public final void setPhone(long phone, boolean registered, String codehash) {

        ExtensionsKt.noOp("phone = " + phone + ", isregistered = " + registered);
        this.phone = phone;
        this.registered = registered;
        this.codeHash = codehash;
        view.showPhone(String.valueOf(phone));
        view.showProgress();
    }

    public final void clearInput() {
        view.hideKeyboard();
        view.onDone();
    }


    public final void requestCode() {

        // The request is built from whatever phone is stored at the time of the call.
        SendCodeRequest request = new SendCodeRequest(phone, (short) 0, 0L, 0L);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
        view.showProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCheckCode(CountFlagPair response) {

        // Both conditions must hold. For example, if the user entered 12345, a reply with count
        // 12345 and enabled true continues. The same count with enabled false, or a reply left
        // over from an earlier code, shows the wrong-code hint.
        if (enteredCode == response.getCount() && response.getEnabled()) {
            continueFlow();

        } else {
            view.setHint(R.string.wrong_code);
        }
    }

    public final void submitCode(int code) {
        // The code is stored before posting so that onCheckCode can compare the reply against it.
        this.enteredCode = code;
        CheckCodeRequest request = CheckCodeRequest.create(phone, codeHash, code);
        EventBus.getDefault().post(new IndexedRequestHolder(code, request));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onConnectionEvent(MessageStatus event) {

        byte value = event.getValue();

        // Any state not listed here leaves the title as it was.
        if (value == MessageStatus.Companion.getUpdating()) {
            view.setTitle(R.string.updating);
        } else if (value == MessageStatus.Companion.getConnected()) {
            view.setTitle(R.string.your_phone);
        } else if (value == MessageStatus.Companion.getSynced()) {
            view.setTitle(R.string.your_phone);
        } else if (value == MessageStatus.Companion.getConnecting()) {
            view.setTitle(R.string.connecting);
        } else if (value == MessageStatus.Companion.getWaitingForNetwork()) {
            view.setTitle(R.string.waiting_for_connection);
        } else if (value == MessageStatus.Companion.getDisconnected()) {
            view.setTitle(R.string.waiting_for_connection);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSendCode(SendCodeResponse response) {
        // The reply overrides the values given to setPhone, so continueFlow uses the latest
        // registered flag and hash.
        this.registered = response.phoneRegistered;
        String responseCodeHash = response.codeHash;
        this.codeHash = responseCodeHash;
    }

    public final void continueFlow() {
        // The same phone, hash and code feed either a sign-in request or the name screen. The name
        // screen later passes them to RegisterPresenter.registerUser.
        if (registered) {
            SignInRequest signInRequest = new SignInRequest(phone, codeHash, enteredCode);
            EventBus.getDefault().post(new GroupPhotoUploadEvent(signInRequest, false, 2, null));
        } else {
            view.addComponent(new RegisterNameFragment(phone, enteredCode, codeHash));
        }
    }

    /**
     * On sign-in the screen moves on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSignIn(Profile profile) {
        view.onNextClicked();
    }

}
