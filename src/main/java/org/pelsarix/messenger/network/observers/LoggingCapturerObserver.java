/*
 * Logs WebRTC capturer start and stop at debug level, prefixing each line with the name given to
 * the constructor and tagging it with Pager's debug tracing tag; subclasses add the real handling.
 */
package org.pelsarix.messenger.network.observers;

import android.util.Log;

import org.pelsarix.messenger.application.Pager;
import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;

public abstract class LoggingCapturerObserver implements CapturerObserver {

    private String name;


    public LoggingCapturerObserver(String name) {
        this.name = name;
    }


    @Override
    public void onCapturerStarted(boolean success) {
        Log.d(Pager.Companion.getDebugTracing(), name + ": onCapturerStarted -> " + success);
    }

    @Override
    public void onCapturerStopped() {
        Log.d(Pager.Companion.getDebugTracing(), name + ": onCapturerStopped");
    }

    /**
     * Frames are ignored here; a subclass must override this to use them.
     */
    @Override
    public void onFrameCaptured(VideoFrame videoFrame) {
    }




}
