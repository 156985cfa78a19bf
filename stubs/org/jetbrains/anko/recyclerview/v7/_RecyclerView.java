// Stand-in for Jetbrains Anko's _RecyclerView, not the real Anko library.
package org.jetbrains.anko.recyclerview.v7;

import android.content.Context;

/** The recycler view that the recycler view factory makes. */
public class _RecyclerView extends org.jetbrains.anko.n0.a.b {

    public _RecyclerView(Context ctx) {
        super(ctx);
    }
}
