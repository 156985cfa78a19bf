// Stand-in for the shrunk name of Jetbrains Anko's recycler view factories, not the real Anko library.
package org.jetbrains.anko.n0.a.a;

import android.content.Context;

import kotlin.r.c.l;

import org.jetbrains.anko.recyclerview.v7._RecyclerView;

public final class b {

    private b() {
    }

    /**
     * Gives a factory of {@link _RecyclerView}, which callers may name by its shrunk super class
     * {@link org.jetbrains.anko.n0.a.b} or by its own name.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends org.jetbrains.anko.n0.a.b> l<Context, T> a() {
        return (l) (l<Context, _RecyclerView>) _RecyclerView::new;
    }
}
