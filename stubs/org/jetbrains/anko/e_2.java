// Stand-in for Jetbrains Anko's shrunk custom-view dialog helper (e_2), not the real Anko.
package org.jetbrains.anko;

import android.content.Context;
import android.view.ViewManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Shrunk holder of {@code customView}, which builds a dialog's content with the layout DSL. */
public final class e_2 {

    private e_2() {
    }

    /** {@code customView}: runs {@code dsl} on a fresh layout context and sets the view it adds. */
    public static void a(AlertBuilder<?> builder, Function1<? super ViewManager, Unit> dsl) {
        Context context = builder.getCtx();
        AnkoContext<Context> ui = AnkoContext.Companion.create(context, context, false);
        dsl.invoke(ui);
        builder.setCustomView(ui.getView());
    }
}
