// Stand-in for the shrunk name of Jetbrains Anko's AsyncKt, not the real Anko.
package org.jetbrains.anko;

import java.util.concurrent.Future;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class k {
    private k() {
    }

    /** doAsync. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Future<Unit> a(T receiver, Function1<? super Throwable, Unit> exceptionHandler, Function1<? super h_2<T>, Unit> task) {
        return AsyncKt.doAsync(receiver, (Function1) exceptionHandler, (Function1) task);
    }

    /** doAsync with its defaults: bit 1 of mask leaves out the exception handler. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Future<Unit> a(T receiver, Function1<? super Throwable, Unit> exceptionHandler, Function1<? super h_2<T>, Unit> task, int mask, Object marker) {
        return AsyncKt.doAsync$default(receiver, (Function1) exceptionHandler, (Function1) task, mask, marker);
    }

    /** uiThread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> boolean a(h_2<T> context, Function1<? super T, Unit> f) {
        return AsyncKt.uiThread((AnkoAsyncContext<T>) context, (Function1) f);
    }
}
