package org.pelsarix.messenger.ui.passcode.keypad;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import org.pelsarix.messenger.R;

/**
 * This class adapts fingerprint results into two callbacks: success, and a message string
 * resource.
 */
public final class FingerprintAuthenticator extends FingerprintManagerCompat.AuthenticationCallback {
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

    public final void authenticate(FingerprintManagerCompat manager, FingerprintManagerCompat.CryptoObject cryptoObject, CancellationSignal cancellationSignal) {
        // The arguments are the crypto object, flags 0, the caller's cancellation signal and this
        // instance as the callback. The null handler means callbacks are delivered on the default
        // thread. The caller cancels the scan through the signal.
        manager.authenticate(cryptoObject, 0, cancellationSignal, this, null);
    }

    @Override
    public void onAuthenticationError(int code, CharSequence message) {
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        this.callbacks.onSuccess();
    }

    /**
     * This is called when a finger is read but does not match. The user sees a "not recognized"
     * message and can try again.
     */
    @Override
    public void onAuthenticationFailed() {
        this.callbacks.showMessage(R.string.fingerprint_not_recognized);
    }

    /**
     * Help codes and messages are likewise ignored.
     */
    @Override
    public void onAuthenticationHelp(int code, CharSequence message) {
    }
}
