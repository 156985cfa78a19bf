// Stand-in for the shrunk name of Jetbrains Anko's support layout factories, not the real Anko library.
package org.jetbrains.anko.o0.a.a;

import android.content.Context;

import kotlin.r.c.l;

import org.jetbrains.anko.o0.a.b;
import org.jetbrains.anko.o0.a.d_2;
import org.jetbrains.anko.o0.a.f_2;

/** Factories of the support library's layouts, each making a new layout in the context it is given. */
public final class d_4 {

    private d_4() {
    }

    /** A drawer layout. */
    public static l<Context, b> a() {
        return b::new;
    }

    /** A nested scroll view. */
    public static l<Context, d_2> b() {
        return d_2::new;
    }

    /** A view pager. */
    public static l<Context, f_2> c() {
        return f_2::new;
    }
}
