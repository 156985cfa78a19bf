/*
 * Builds one list row in code: a root layout with a ripple effect holds an icon view and a nested
 * layout with a name text and a size text, each colored from the app theme. The icon and the two
 * texts get the fixed ids 3, 1 and 2. AudiosAdapter.ViewHolder reads these ids back through the
 * Companion getters to find the views. The ids only need to differ within one row, since each
 * lookup runs on a single row view. createView adds the finished root to the given ui and also
 * returns it.
 */
package org.pelsarix.messenger.ui.audios.list;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;

public final class AudiosItemUI {

    /**
     * The Companion getters return the same static fields as the static getters below, so either
     * route yields the same ids.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getIvId() {
            return AudiosItemUI.ivId;
        }

        public final int getTvNameId() {
            return AudiosItemUI.tvNameId;
        }

        public final int getTvSizeId() {
            return AudiosItemUI.tvSizeId;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    public static final AudiosItemUI.Companion Companion = new AudiosItemUI.Companion(null);

    /**
     * Mutable statics with no setter here; any change would apply to every row built and looked up
     * afterwards.
     */
    private static int tvNameId = 1;
    private static int tvSizeId = 2;
    private static int ivId = 3;

    public static final int getIvId() {
        return ivId;
    }
    public static final int getTvNameId() {
        return tvNameId;
    }

    public static final int getTvSizeId() {
        return tvSizeId;
    }


    public AudiosItemUI() {
    }

    /**
     * Each call creates a fresh set of views and keeps no state between calls.
     */
    public View createView(i_2<? extends ViewGroup> ui) {
        Intrinsics.checkParameterIsNotNull(ui,"ui");

        b0 linearLayout = c_2.f_4.b().b(a.a.a(a.a.a(ui), 0));
        b0 rootLayout = linearLayout;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(o.a(), o.b());
        rootLayout.setLayoutParams(layoutParams);
        ViewUtilsKt.setRippleEffect(rootLayout);

        // Square icon with the same padding on all four sides, tinted with the theme's accent
        // color; the adapter later swaps its drawable between the music and check circle images.
        androidx.appcompat.widget.AppCompatImageView ivIcon = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(rootLayout), 0), null);
        androidx.appcompat.widget.AppCompatImageView iconView = ivIcon;
        iconView.setLayoutParams(new LinearLayout.LayoutParams(q.a(iconView.getContext(), 56), q.a(iconView.getContext(), 56)));
        iconView.setPadding(q.a(iconView.getContext(), 12), q.a(iconView.getContext(), 12),
                q.a(iconView.getContext(), 12), q.a(iconView.getContext(), 12));
        ViewUtilsKt.setIconColor(iconView, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getAccentColor());
        iconView.setId(ivId);
        a.a.a(rootLayout, ivIcon);

        // Text column placed after the icon; it holds the name view and then the size view.
        LinearLayout linearLayout2 = org.jetbrains.anko.a.c_4.b().b(a.a.a(a.a.a(rootLayout), 0));
        LinearLayout linearLayout3 = linearLayout2;
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(o.b(), o.b());
        layoutParams2.gravity = 16;
        linearLayout3.setLayoutParams(layoutParams2);

        TextView tvName = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(linearLayout3), 0));
        TextView textView = tvName;
        textView.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        // The name uses the theme's primary text color and the size the secondary one, both from
        // the theme of ui's context.
        p.a(textView, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());
        textView.setId(tvNameId);
        a.a.a(linearLayout3, tvName);

        TextView tvSize = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(linearLayout3), 0));
        TextView textView2 = tvSize;
        textView2.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
        p.a(textView2, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());
        textView2.setId(tvSizeId);
        a.a.a(linearLayout3, tvSize);

        a.a.a(rootLayout, linearLayout2);

        a.a.a(ui, linearLayout);

        return linearLayout;
    }
}
