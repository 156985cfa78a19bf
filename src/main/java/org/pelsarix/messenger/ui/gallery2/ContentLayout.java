package org.pelsarix.messenger.ui.gallery2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import e.c.a.a.k;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;

public final class ContentLayout {

    public View createView(final i_2<PhotoItem> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        Function1<Context, v> invoke = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        v frame = invoke.invoke(internals.a(internals.a(ui), 0));
        v frameLayout = frame;
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));

        PhotoItem localItem = ui.c();
        k photoView = new k(internals.a(internals.a(frameLayout), 0), null);
        photoView.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        r.a((View) photoView, -16777216);
        internals.a(frameLayout, photoView);
        localItem.setPhotoView(photoView);

        internals.a(ui, frame);
        return frame;
    }
}
