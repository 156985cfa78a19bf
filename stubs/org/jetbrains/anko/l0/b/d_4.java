// Stand-in for the shrunk name of Jetbrains Anko's design layout factories, not the real Anko library.
package org.jetbrains.anko.l0.b;

import android.content.Context;

import kotlin.r.c.l;

import org.jetbrains.anko.l0.c_2;
import org.jetbrains.anko.l0.e_2;
import org.jetbrains.anko.l0.f_2;

/** Factories of the design library's layouts, each making a new layout in the context it is given. */
public final class d_4 {

    private d_4() {
    }

    /** An app bar layout. */
    public static l<Context, c_2> a() {
        return c_2::new;
    }

    /** A collapsing toolbar layout. */
    public static l<Context, e_2> b() {
        return e_2::new;
    }

    /** A coordinator layout. */
    public static l<Context, f_2> c() {
        return f_2::new;
    }
}
