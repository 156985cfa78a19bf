// Stand-in for Jetbrains Anko's plain view factories, not the real Anko library.
package org.jetbrains.anko;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kotlin.r.c.l;

/** Factories of plain views, each making a new view in the context it is given. */
public final class C$$Anko$Factories$Sdk27View {

    public static final C$$Anko$Factories$Sdk27View INSTANCE = new C$$Anko$Factories$Sdk27View();

    private final l<Context, TextView> TEXT_VIEW = TextView::new;
    private final l<Context, View> VIEW = View::new;

    private C$$Anko$Factories$Sdk27View() {
    }

    public l<Context, TextView> getTEXT_VIEW() {
        return TEXT_VIEW;
    }

    public l<Context, View> getVIEW() {
        return VIEW;
    }
}
