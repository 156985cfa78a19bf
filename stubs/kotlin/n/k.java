// Stand-in alias for the shrunk name of Kotlin's kotlin.collections.CollectionsKt, not the real kotlin-stdlib.
package kotlin.n;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Collection helpers under their shrunk names; each member hands on to the real one. The member
 * that ends in a mask and a marker is the "$default" form: a set bit in the mask takes the
 * parameter's default value instead of the argument.
 */
public final class k {

    private k() {
    }

    /** binarySearch$default(fromIndex = 0, toIndex = size, comparison) */
    public static <T> int a(List<? extends T> list, int fromIndex, int toIndex,
            Function1<? super T, Integer> comparison, int mask, Object marker) {
        return CollectionsKt.binarySearch(list, (mask & 1) != 0 ? 0 : fromIndex,
                (mask & 2) != 0 ? list.size() : toIndex, comparison);
    }

    /** removeAll(predicate) on a mutable list */
    public static <T> boolean a(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }

    /** arrayListOf(vararg elements) */
    @SafeVarargs
    public static <T> ArrayList<T> a(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    /** listOf(vararg elements) */
    @SafeVarargs
    public static <T> List<T> b(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** toList */
    public static <T> List<T> c(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }
}
