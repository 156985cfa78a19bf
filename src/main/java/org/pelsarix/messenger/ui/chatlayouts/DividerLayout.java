/*
 * Builds a section separator: a root LinearLayout holding a thin line in the theme's divider
 * color, a band in the section background color, then a second divider-colored line, added in that
 * order. The class holds no ids or state. Each createView call builds a fresh set of views, reads
 * the theme colors from ui.b() at that moment, and hands the root to ui once all three children
 * are in place.
 */
package org.pelsarix.messenger.ui.chatlayouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;

public final class DividerLayout {

    public View createView(i_2<? extends ViewGroup> ui) {
        l<Context, b0> factory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = factory.b(internals.a(internals.a(ui), 0));
        b0 root = (b0) rootView;
        int width = o.a();
        int height = o.b();
        root.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        l<Context, View> factory1 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals1 = org.jetbrains.anko.m0.a.a;
        View topLine = factory1.b(internals1.a(internals1.a(root), 0));
        // A height of 1 is a raw pixel count and is not passed through q.a like the band's height,
        // so the line is one pixel on every screen density.
        topLine.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        p.a(topLine, ViewUtilsKt.getAppTheme(ui.b()).getDividerColor());
        org.jetbrains.anko.m0.a.a.a(root, topLine);
        l<Context, View> factory2 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        View spacer = factory2.b(internals2.a(internals2.a(root), 0));
        int width1 = o.a();
        Context context = spacer.getContext();
        // The band's height is derived from 16 through q.a using the band's own context, unlike
        // the two lines.
        int height1 = q.a(context, 16);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(width1, height1));
        p.a(spacer, ViewUtilsKt.getAppTheme(ui.b()).getSectionBackgroundColor());
        org.jetbrains.anko.m0.a.a.a(root, spacer);
        l<Context, View> factory3 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        // The bottom line repeats the top line's size and color, so the band is framed by the same
        // line on both edges.
        View bottomLine = factory3.b(internals3.a(internals3.a(root), 0));
        bottomLine.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
        p.a(bottomLine, ViewUtilsKt.getAppTheme(ui.b()).getDividerColor());
        org.jetbrains.anko.m0.a.a.a(root, bottomLine);
        // The root is attached to ui last, after the top line, band and bottom line.
        org.jetbrains.anko.m0.a.a.a(ui, rootView);

        return (LinearLayout) rootView;
    }
}
