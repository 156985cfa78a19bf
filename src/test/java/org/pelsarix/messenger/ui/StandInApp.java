/*
 * Helpers the app tests share, all run on the test thread. startServer has to run before the app
 * reads its server settings. until, drawFrames and tapDrawerEntry advance the main looper
 * themselves, so work the app posts there actually runs. texts, find and row walk the view tree
 * depth first and read only visible views.
 */
package org.pelsarix.messenger.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.image.Preferences;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.pelsarix.messenger.ui.home.MainTabsFragment;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

/** What the app tests share: the in-process stand-in server the app's setting points at, waiting on the main looper, reading the screen. */
public final class StandInApp {
    private StandInApp() {
    }

    /** Starts the stand-in server on free loopback ports (log: null for none) and points the app's server and media settings at it. */
    public static StandInServer startServer(PrintStream log) throws Exception {
        StandInServer server = new StandInServer(0, log);
        server.start();
        // Callers start the server before launching anything, so the app's first read of these
        // settings finds this server.
        Preferences.Companion.putString(RuntimeEnvironment.getApplication(), Preferences.serverUrlKey, server.getUrl());
        Preferences.Companion.putString(RuntimeEnvironment.getApplication(), Preferences.mediaUrlKey, server.getMediaUrl());
        return server;
    }

    /** Runs the main looper until {@code done} holds; fails after {@code millis}. */
    public static void until(String what, long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        // The check comes before idling, so a condition that already holds returns at once.
        // Between idles, a 20 ms sleep lets the server and network threads progress, since idling
        // runs only main-looper work.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // until declares no checked exception, so an interrupt fails the test as an
                // AssertionError.
                throw new AssertionError(e);
            }
        }
    }

    /** Draws the window a frame at a time for {@code millis} of the clock, as a display does: slides (the drawer's) and scrolls run their course. */
    public static void drawFrames(View window, long millis) {
        // The window must already have a nonzero size, or createBitmap throws; one bitmap is
        // reused for every frame.
        Bitmap display = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // One frame per 16 ms of looper time: millis 500 gives frames at 0, 16, …, 496, which is
        // 32 frames.
        for (long frame = 0; frame < millis; frame += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            window.draw(new Canvas(display));
        }
    }

    /** Taps the main screen's drawer entry with this title (the list scrolled to its end, where every entry shows). */
    public static void tapDrawerEntry(MainTabsFragment main, String entry) {
        // Only laid-out children are searched, so the idle after scrolling has to come before the
        // loop.
        main.drawerList.scrollToPosition(main.drawerList.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < main.drawerList.getChildCount(); i++) {
            // Every row that contains the entry is clicked, not just the first.
            if (texts(main.drawerList.getChildAt(i)).contains(entry)) main.drawerList.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of a view and its children, top to bottom (as a user reads them). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't VISIBLE hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so an empty label adds nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The visible view showing exactly this text, the one drawn on top when several do; null for none. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            // Children are searched last to first because later children are drawn over earlier
            // ones.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the list's row that shows this text; empty when no row does. */
    public static List<String> row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = texts(list.getChildAt(i));
            // The first row in child order whose texts contain the text is returned.
            if (texts.contains(text)) return texts;
        }
        return new ArrayList<>();
    }
}
