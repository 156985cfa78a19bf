// Stand-in for the shrunk name of Jetbrains Anko's appcompat view factories, not the real Anko library.
package org.jetbrains.anko.k0.a.a;

import android.content.Context;

import kotlin.r.c.l;

import org.jetbrains.anko.k0.a.j_2;

/** Factories of the appcompat library's views. */
public final class b_3 {

    private b_3() {
    }

    /** A toolbar. */
    public static l<Context, j_2> a() {
        return j_2::new;
    }
}
