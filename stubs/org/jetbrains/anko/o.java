// Stand-in for Jetbrains Anko's shrunk layout-param helpers (o = CustomLayoutPropertiesKt), not the real Anko.
package org.jetbrains.anko;

import android.view.ViewGroup;

/** Shrunk holder of the layout-param helpers. */
public final class o {

    private o() {
    }

    /** {@code matchParent}. */
    public static int a() {
        return CustomLayoutPropertiesKt.getMatchParent();
    }

    /** {@code wrapContent}. */
    public static int b() {
        return CustomLayoutPropertiesKt.getWrapContent();
    }

    /** {@code horizontalMargin}: the same margin on the left and the right. */
    public static void a(ViewGroup.MarginLayoutParams params, int value) {
        params.leftMargin = value;
        params.rightMargin = value;
    }

    /** {@code margin}: the same margin on all four sides. */
    public static void b(ViewGroup.MarginLayoutParams params, int value) {
        CustomLayoutPropertiesKt.setMargin(params, value);
    }

    /** {@code verticalMargin}: the same margin at the top and the bottom. */
    public static void c(ViewGroup.MarginLayoutParams params, int value) {
        params.topMargin = value;
        params.bottomMargin = value;
    }
}
