/*
 * Logs every SDP create and set outcome at debug level, prefixed with the name passed in and
 * tagged with Pager's debug tracing tag; subclasses build on it.
 */
package org.pelsarix.messenger.network.observers;

import android.util.Log;

import org.pelsarix.messenger.application.Pager;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public abstract class LoggingSdpObserver implements SdpObserver {


    /**
     * An empty holder with a private constructor, so the single instance below is the only one.
     */
    public static final class Companion {

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
    private String name;

    public LoggingSdpObserver(String name) {
        this.name = name;
    }


    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.d(Pager.Companion.getDebugTracing(), name + ": onCreateSuccess -> " + sessionDescription);
    }

    @Override
    public void onSetSuccess() {
        Log.d(Pager.Companion.getDebugTracing(), name + ": onSetSuccess");
    }

    @Override
    public void onCreateFailure(String msg) {
        // Failures go to Log.d like successes, not to a warning or error level.
        Log.d(Pager.Companion.getDebugTracing(), name + ": onCreateFailure -> " + msg);
    }

    @Override
    public void onSetFailure(String msg) {
        Log.d(Pager.Companion.getDebugTracing(), name + ": onSetFailure -> " + msg);
    }



}
