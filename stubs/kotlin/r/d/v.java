// Stand-in alias for the shrunk name of Kotlin's kotlin.jvm.internal.Reflection, not the real kotlin-stdlib.
package kotlin.r.d;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Reflection entry points under their shrunk names; each member hands on to the real one. */
public final class v {

    private v() {
    }

    /** getOrCreateKotlinClass */
    public static KClass a(Class javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
