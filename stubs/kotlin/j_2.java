// Stand-in alias for the shrunk name of Kotlin's kotlin.TuplesKt, not the real kotlin-stdlib.
package kotlin;

/** Tuple helpers under their shrunk names; each member hands on to the real one. */
public final class j_2 {

    private j_2() {
    }

    /** to */
    public static <A, B> Pair<A, B> a(A first, B second) {
        return TuplesKt.to(first, second);
    }
}
