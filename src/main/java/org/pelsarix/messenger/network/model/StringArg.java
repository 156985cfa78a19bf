package org.pelsarix.messenger.network.model;

import kotlin.r.d.k;

/**
 * Has no fields, so only the type of the object carries meaning.
 */
public final class StringArg {

    public StringArg(String s) {
        k.b(s, "s");
    }
}
