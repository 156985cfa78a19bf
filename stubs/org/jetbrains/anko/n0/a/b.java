// Stand-in for the shrunk name of Jetbrains Anko's _RecyclerView, not the real Anko library.
package org.jetbrains.anko.n0.a;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The recycler view the builders make; every {@link org.jetbrains.anko.recyclerview.v7._RecyclerView} is one. */
public class b extends RecyclerView {

    public b(Context ctx) {
        super(ctx);
    }
}
