// Stand-in alias for the shrunk name of Kotlin's kotlin.collections.ArraysKt, not the real kotlin-stdlib.
package kotlin.n;

import kotlin.collections.ArraysKt;

/** Array helpers under their shrunk names; each member hands on to the real one. */
public final class e_2 {

    private e_2() {
    }

    /** toIntArray */
    public static int[] a(Integer[] array) {
        return ArraysKt.toIntArray(array);
    }
}
