/*
 * Builds one photo row: an ImageView whose width and height both come from q.a(context, 100), with
 * p.f applied using q.a(context, 8). The view is tagged with the shared static id ivId and
 * registered with ui through the anko internals object before it is returned.
 * ProfilePhotosAdapter's holder later looks the image up by that same id, so both classes depend
 * on ivId keeping its value.
 */
package org.pelsarix.messenger.ui.profile.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.r.c.l;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;

public final class ProfilePhotoItemUi {
    public static final Companion Companion = new Companion(null);
    /**
     * Every row built here gets this same id. That works because each holder searches only inside
     * its own item view, never across the whole list.
     */
    private static int ivId = 1122;

    public static final class Companion {
        private Companion() {
        }

        public final int getIvId() {
            return ProfilePhotoItemUi.getIvId();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final int getIvId() {
        return ivId;
    }

    public View createView(i_2<? extends ViewGroup> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        l<Context, ImageView> imageViewFactory = org.jetbrains.anko.b.l_2.d();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View view = imageViewFactory.b(internals.a(internals.a(ui), 0));
        ImageView imageView = (ImageView) view;
        Context context = imageView.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
        int width = q.a(context, 100);
        Context context2 = imageView.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context2, "context");
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, q.a(context2, 100));
        Context context3 = imageView.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context3, "context");
        p.f(imageView, q.a(context3, 8));
        imageView.setLayoutParams(layoutParams);
        // View.findViewById returns the view itself when its own id matches. The holder therefore
        // finds this ImageView even though it is the row's root, not a child.
        imageView.setId(ivId);
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return imageView;
    }
}
