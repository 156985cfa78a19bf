/*
 * A dialog that runs a fingerprint scan for as long as it is on screen: onStart begins the scan
 * with a new cancellation signal and onStop cancels it. FingerprintAuthenticator reports back
 * through onSuccess, which closes the dialog and then runs the listener, and through showMessage,
 * which puts hints in the text line.
 */
package org.pelsarix.messenger.ui.passcode.keypad

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.CancellationSignal
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.image.getResString
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.theme.ChatTheme

/**
 * Asks for a fingerprint over the lock screen; a recognised finger closes it and calls the
 * listener, cancel just closes it (the keypad stays usable).
 */
class FingerprintDialog(context: Context, private val host: BaseFragment) : Dialog(context),
    FingerprintAuthenticator.FingerprintCallbacks {

    lateinit var ivFingerprint: AppCompatImageView
    lateinit var tvHint: TextView
    lateinit var tvCancel: TextView

    private var onAuthenticated: (() -> Unit)? = null

    private var cancellationSignal: CancellationSignal? = null

    val appTheme: ChatTheme
        get() = host.appTheme

    fun setOnAuthenticatedListener(listener: () -> Unit) {
        onAuthenticated = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FingerprintLayoutBuilder().buildLayout(AnkoContext.create(context, this)))
        tvCancel.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // A signal cannot be used again once cancelled, so each start makes a new one.
        val signal = CancellationSignal()
        cancellationSignal = signal
        FingerprintAuthenticator(context, this).authenticate(FingerprintManagerCompat.from(context), null, signal)
    }

    override fun onStop() {
        // Ends the scan when the dialog stops, whether it was dismissed by cancel or by success,
        // so the sensor does not go on listening.
        cancellationSignal?.cancel()
        cancellationSignal = null
        super.onStop()
    }

    override fun onSuccess() {
        // The dialog is closed before the listener runs, so the listener can move on to another
        // screen.
        dismiss()
        onAuthenticated?.invoke()
    }

    override fun showMessage(messageRes: Int) {
        tvHint.text = context.getResString(messageRes)
    }
}
