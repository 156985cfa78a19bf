// Stand-in alias for the shrunk name of Kotlin's kotlin.reflect.KProperty1, not the real kotlin-stdlib.
package kotlin.t;

import kotlin.reflect.KProperty1;

/** A one-receiver property under its shrunk name; it adds nothing to {@link KProperty1}. */
public interface e_2<T, V> extends KProperty1<T, V> {
}
