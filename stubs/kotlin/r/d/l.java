// Stand-in alias for the shrunk name of Kotlin's kotlin.jvm.internal.Lambda, not the real kotlin-stdlib.
package kotlin.r.d;

import kotlin.jvm.internal.Lambda;

/** Base class of compiled lambdas under its shrunk name; it takes the function's arity. */
public abstract class l<R> extends Lambda<R> {

    public l(int arity) {
        super(arity);
    }
}
