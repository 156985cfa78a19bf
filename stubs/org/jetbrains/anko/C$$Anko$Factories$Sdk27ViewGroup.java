// Stand-in for Jetbrains Anko's layout factories, not the real Anko library.
package org.jetbrains.anko;

import android.content.Context;

import kotlin.r.c.l;

/** Factories of layouts, each making a new layout in the context it is given. */
public final class C$$Anko$Factories$Sdk27ViewGroup {

    public static final C$$Anko$Factories$Sdk27ViewGroup INSTANCE = new C$$Anko$Factories$Sdk27ViewGroup();

    private final l<Context, _LinearLayout> LINEAR_LAYOUT = _LinearLayout::new;

    private C$$Anko$Factories$Sdk27ViewGroup() {
    }

    public l<Context, _LinearLayout> getLINEAR_LAYOUT() {
        return LINEAR_LAYOUT;
    }
}
