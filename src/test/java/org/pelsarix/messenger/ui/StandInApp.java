package org.pelsarix.messenger.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.image.Preferences;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

/** What the app tests share: the in-process stand-in server the app's setting points at, and waiting on the main looper. */
public final class StandInApp {
    private StandInApp() {
    }

    /** Starts the stand-in server on free loopback ports (log: null for none) and points the app's server and media settings at it. */
    public static StandInServer startServer(PrintStream log) throws Exception {
        StandInServer server = new StandInServer(0, log);
        server.start();
        Preferences.Companion.putString(RuntimeEnvironment.getApplication(), Preferences.serverUrlKey, server.getUrl());
        Preferences.Companion.putString(RuntimeEnvironment.getApplication(), Preferences.mediaUrlKey, server.getMediaUrl());
        return server;
    }

    /** Runs the main looper until {@code done} holds; fails after {@code millis}. */
    public static void until(String what, long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
