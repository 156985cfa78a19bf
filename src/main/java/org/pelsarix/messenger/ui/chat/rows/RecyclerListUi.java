/*
 * Builds a container with one child view that gets id 1000. The child is given a new
 * LinearLayout.LayoutParams from the same two size calls as the container. It is passed with the
 * container, and the container is passed with ui and returned.
 */
package org.pelsarix.messenger.ui.chat.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;

public final class RecyclerListUi {

    /**
     * Static and non-final, so every view built here carries the same id. Lookups by this id must
     * be made within the returned root.
     */
    private static int listId = 1000;

    public View createView(i_2<? extends ViewGroup> ui) {

        Intrinsics.checkParameterIsNotNull(ui, "ui");

        b0 root = org.jetbrains.anko.a.c_4.b().b(a.a.a(a.a.a(ui), 0));

        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(o.a(), o.b());

        root.setLayoutParams(layoutParams);

        org.jetbrains.anko.n0.a.b recyclerView = org.jetbrains.anko.n0.a.a.b.a().b(a.a.a(a.a.a(root), 0));

        LinearLayout.LayoutParams layoutParams2;
        layoutParams2 = new LinearLayout.LayoutParams(o.a(), o.b());

        recyclerView.setId(listId);
        recyclerView.setLayoutParams(layoutParams2);

        a.a.a(root, recyclerView);

        a.a.a(ui, root);

        return root;
    }

}
