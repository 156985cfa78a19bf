// Stand-in for the shrunk names of Jetbrains Anko's layout factories, not the real Anko library.
package org.jetbrains.anko;

import android.content.Context;

import kotlin.r.c.l;

/** Holder of the shrunk factory class {@link f_4}. */
public final class c_2 {

    private c_2() {
    }

    /**
     * Shrunk name of {@link C$$Anko$Factories$Sdk27ViewGroup}. A layout factory gives the Anko
     * layout class (say {@link _FrameLayout}), which callers may name by its shrunk super class
     * ({@link v}) or by its own name.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class f_4 {

        private f_4() {
        }

        public static <T extends v> l<Context, T> a() {
            return (l) (l<Context, _FrameLayout>) _FrameLayout::new;
        }

        public static <T extends b0> l<Context, T> b() {
            return (l) C$$Anko$Factories$Sdk27ViewGroup.INSTANCE.getLINEAR_LAYOUT();
        }

        public static l<Context, c0> c() {
            return c0::new;
        }

        public static <T extends d0> l<Context, T> d() {
            return (l) (l<Context, _RelativeLayout>) _RelativeLayout::new;
        }

        public static l<Context, e0> e() {
            return e0::new;
        }
    }
}
