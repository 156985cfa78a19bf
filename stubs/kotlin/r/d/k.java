// Stand-in alias for the shrunk name of Kotlin's kotlin.jvm.internal.Intrinsics, not the real kotlin-stdlib.
package kotlin.r.d;

import kotlin.jvm.internal.Intrinsics;

/** Intrinsics under their shrunk names; each member hands on to the real one. */
public final class k {

    private k() {
    }

    /** throwNpe */
    public static void a() {
        Intrinsics.throwNpe();
    }

    /** checkExpressionValueIsNotNull */
    public static void a(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    /** areEqual */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** compare */
    public static int a(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    /** checkParameterIsNotNull */
    public static void b(Object value, String paramName) {
        Intrinsics.checkParameterIsNotNull(value, paramName);
    }

    /** throwUninitializedPropertyAccessException */
    public static void c(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
