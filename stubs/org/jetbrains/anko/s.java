// Stand-in for Jetbrains Anko's shrunk system-service helper (s), not the real Anko.
package org.jetbrains.anko;

import android.content.Context;
import android.view.WindowManager;

/** Shrunk holder of the system-service getters. */
public final class s {

    private s() {
    }

    /** {@code windowManager}: the context's window manager service. */
    public static WindowManager a(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
