package org.pelsarix.messenger.ui.gallery2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.ui.base.component.PhotoPagerView;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.animation.BaseFragment;

public final class GalleryLayout {

    public View createView(i_2<PhotoViewerFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");

        Function1<Context, b0> factory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        b0 wrap = factory.invoke(internals.a(internals.a(ui), 0));
        {
            b0 verticalLayout = wrap;
            verticalLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
            r.a(verticalLayout, -16777216);
            verticalLayout.setClickable(true);

            BaseFragment localFragment = ui.c();
            TitleBarView titleBar = new TitleBarView(internals.a(internals.a(verticalLayout), 0));
            r.a(titleBar, Color.parseColor("#64000000"));
            titleBar.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBar.getContext(), 56)));
            p.a(titleBar.getTvTitle(), ui.c().getTitleInfo().getTitle());
            internals.a(verticalLayout, titleBar);
            localFragment.setTitleBar(titleBar);

            PhotoViewerFragment photoViewerFragment = ui.c();
            PhotoPagerView pager = new PhotoPagerView(internals.a(internals.a(verticalLayout), 0), null);
            pager.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
            pager.setId(contentId);
            internals.a(verticalLayout, pager);
            photoViewerFragment.setPhotoPager(pager);
        }
        internals.a(ui, wrap);
        return wrap;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private static final int contentId;

    static {
        new Companion(null);
        contentId = 177;
    }
}
