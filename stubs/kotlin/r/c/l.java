// Stand-in alias for the shrunk name of Kotlin's kotlin.jvm.functions.Function1, not the real kotlin-stdlib.
package kotlin.r.c;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function under its shrunk name. Java code implements it by overriding {@link #b};
 * Kotlin code and the standard library call {@link #invoke}, which hands on to {@code b}.
 */
public interface l<P1, R> extends Function1<P1, R> {

    R b(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return b(p1);
    }
}
