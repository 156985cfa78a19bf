package org.pelsarix.messenger.network.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Has no fields, so only the type of the object carries meaning.
 */
public final class StringArg {

    public StringArg(String s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }
}
