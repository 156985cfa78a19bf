// Stand-in for the shrunk name of Jetbrains Anko's design view factories, not the real Anko library.
package org.jetbrains.anko.l0.a;

import android.content.Context;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import kotlin.r.c.l;

/** Factories of the design library's views, each making a new view in the context it is given. */
public final class c_4 {

    private c_4() {
    }

    /** A floating action button. */
    public static l<Context, FloatingActionButton> a() {
        return FloatingActionButton::new;
    }

    /** A navigation view. */
    public static l<Context, NavigationView> b() {
        return NavigationView::new;
    }
}
