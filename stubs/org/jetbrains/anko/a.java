// Stand-in for the shrunk names of Jetbrains Anko's custom view factories, not the real Anko library.
package org.jetbrains.anko;

import android.content.Context;
import android.widget.ProgressBar;

import kotlin.r.c.l;

/** Holder of the shrunk factory class {@link c_4}. */
public final class a {

    private a() {
    }

    /** Shrunk name of {@link C$$Anko$Factories$CustomViews}. */
    public static final class c_4 {

        private c_4() {
        }

        /** A horizontal progress bar. */
        public static l<Context, ProgressBar> a() {
            return ctx -> new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        }

        /** A vertical {@link _LinearLayout}, which callers may name by its shrunk super class {@link b0}. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public static <T extends b0> l<Context, T> b() {
            return (l) C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT_FACTORY();
        }
    }
}
