// Stand-in for Jetbrains Anko's shrunk dimension helpers (q = DimensionsKt), not the real Anko.
package org.jetbrains.anko;

import android.content.Context;

/** Shrunk holder of the dimension helpers; each member hands on to {@link DimensionsKt}. */
public final class q {

    private q() {
    }

    /** {@code dip}: density-independent pixels to pixels. */
    public static int a(Context context, int value) {
        return DimensionsKt.dip(context, value);
    }

    /** {@code sp}: scale-independent pixels to pixels. */
    public static int b(Context context, int value) {
        return DimensionsKt.sp(context, value);
    }
}
