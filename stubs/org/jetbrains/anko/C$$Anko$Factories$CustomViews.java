// Stand-in for Jetbrains Anko's custom view factories, not the real Anko library.
package org.jetbrains.anko;

import android.content.Context;
import android.widget.LinearLayout;

import kotlin.r.c.l;

/** Factories of Anko's own composite views. */
public final class C$$Anko$Factories$CustomViews {

    public static final C$$Anko$Factories$CustomViews INSTANCE = new C$$Anko$Factories$CustomViews();

    private final l<Context, _LinearLayout> VERTICAL_LAYOUT_FACTORY = ctx -> {
        _LinearLayout layout = new _LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    };

    private C$$Anko$Factories$CustomViews() {
    }

    public l<Context, _LinearLayout> getVERTICAL_LAYOUT_FACTORY() {
        return VERTICAL_LAYOUT_FACTORY;
    }
}
