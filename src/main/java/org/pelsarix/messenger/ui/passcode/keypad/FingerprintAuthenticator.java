package org.pelsarix.messenger.ui.passcode.keypad;

import android.content.Context;

import org.pelsarix.messenger.R;

/**
 * This class adapts fingerprint results into two callbacks: success, and a message string
 * resource.
 */
public final class FingerprintAuthenticator extends d.f.e.a.a.b {
    private FingerprintCallbacks callbacks;

    public interface FingerprintCallbacks {
        void onSuccess();

        void showMessage(int messageRes);
    }

    /**
     * The context is accepted but not stored. Only the callbacks object is kept.
     */
    public FingerprintAuthenticator(Context context, FingerprintCallbacks fingerprintCallbacks) {
        this.callbacks = fingerprintCallbacks;
    }

    public final void authenticate(d.f.e.a.a manager, d.f.e.a.a.d_2 cryptoObject) {
        // The arguments are the crypto object, flags 0, a fresh cancellation signal and this
        // instance as the callback. The null handler means callbacks are delivered on the default
        // thread. The cancellation signal is not kept anywhere, so this instance has no way to
        // cancel the scan.
        manager.a(cryptoObject, 0, new androidx.core.os.a(), this, null);
    }

    @Override
    public void a(int code, CharSequence message) {
    }

    @Override
    public void a(d.f.e.a.a.c_2 result) {
        this.callbacks.onSuccess();
    }

    /**
     * This is called when a finger is read but does not match. The user sees a "not recognized"
     * message and can try again.
     */
    @Override
    public void a() {
        this.callbacks.showMessage(R.string.fingerprint_not_recognized);
    }

    /**
     * Help codes and messages are likewise ignored.
     */
    @Override
    public void b(int code, CharSequence message) {
    }
}
