// Stand-in for Jetbrains Anko's shrunk view property helpers (p = CustomViewPropertiesKt), not the real Anko.
package org.jetbrains.anko;

import android.view.View;
import android.widget.TextView;

/** Shrunk holder of the view property setters; each member hands on to {@link CustomViewPropertiesKt}. */
public final class p {

    private p() {
    }

    /** {@code backgroundColorResource}. */
    public static void a(View view, int colorId) {
        CustomViewPropertiesKt.setBackgroundColorResource(view, colorId);
    }

    /** {@code textColorResource}. */
    public static void a(TextView view, int colorId) {
        CustomViewPropertiesKt.setTextColorResource(view, colorId);
    }

    /** {@code bottomPadding}. */
    public static void b(View view, int value) {
        CustomViewPropertiesKt.setBottomPadding(view, value);
    }

    /** {@code horizontalPadding}. */
    public static void c(View view, int value) {
        CustomViewPropertiesKt.setHorizontalPadding(view, value);
    }

    /** {@code leftPadding}. */
    public static void d(View view, int value) {
        CustomViewPropertiesKt.setLeftPadding(view, value);
    }

    /** {@code rightPadding}. */
    public static void f(View view, int value) {
        CustomViewPropertiesKt.setRightPadding(view, value);
    }

    /** {@code topPadding}. */
    public static void g(View view, int value) {
        CustomViewPropertiesKt.setTopPadding(view, value);
    }

    /** {@code verticalPadding}. */
    public static void h(View view, int value) {
        CustomViewPropertiesKt.setVerticalPadding(view, value);
    }
}
