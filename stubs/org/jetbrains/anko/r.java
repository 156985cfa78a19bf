// Stand-in for Jetbrains Anko's shrunk SDK view property helpers (r = Sdk27PropertiesKt), not the real Anko.
package org.jetbrains.anko;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Shrunk holder of the SDK view property setters. */
public final class r {

    private r() {
    }

    /** {@code backgroundColor}: a colour value. */
    public static void a(View view, int color) {
        Sdk27PropertiesKt.setBackgroundColor(view, color);
    }

    /** {@code imageResource}: a drawable resource id. */
    public static void a(ImageView view, int resId) {
        Sdk27PropertiesKt.setImageResource(view, resId);
    }

    /** {@code hintTextColor}: a colour value. */
    public static void a(TextView view, int color) {
        view.setHintTextColor(color);
    }

    /** {@code cursorVisible}. */
    public static void a(TextView view, boolean visible) {
        view.setCursorVisible(visible);
    }

    /** {@code backgroundResource}: a drawable (or colour) resource id. */
    public static void b(View view, int resId) {
        Sdk27PropertiesKt.setBackgroundResource(view, resId);
    }

    /** {@code lines}: exact height in lines. */
    public static void b(TextView view, int lines) {
        view.setLines(lines);
    }

    /** {@code singleLine}. */
    public static void b(TextView view, boolean singleLine) {
        view.setSingleLine(singleLine);
    }

    /** {@code textColor}: a colour value. */
    public static void c(TextView view, int color) {
        Sdk27PropertiesKt.setTextColor(view, color);
    }
}
