/*
 * Builds one cell of the caption image list in code. A fixed-height container holds a
 * center-cropped main image, a plain icon and a themed selector icon, and each child is created
 * with a context taken from the container, set up, then attached. The main image and the selector
 * get the static ids 1 and 2, which the adapter's holder passes to findViewById; the plain icon
 * gets no id. The container is attached to ui only after all of its children and is then returned.
 */
package org.pelsarix.messenger.ui.caption.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;

import org.jetbrains.anko.d0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

public final class CaptionImageItemUI {

    /**
     * Exposes the ids statically, so the holder can look up views without a CaptionImageItemUI
     * instance.
     */
    public static final class Companion {

        private Companion() {
        }

        public final int getMainViewId() {
            return CaptionImageItemUI.mainViewId;
        }

        public final int getSelectorViewId() {
            return CaptionImageItemUI.selectorViewId;
        }
    }

    /**
     * These ids only need to differ from each other, because each lookup searches inside a single
     * row's view.
     */
    private static int mainViewId = 1;
    private static int selectorViewId = 2;
    public static final CaptionImageItemUI.Companion Companion = new CaptionImageItemUI.Companion();

    public View createView(i_2<? extends ViewGroup> ui) {
        l<Context, d0> viewFactory = org.jetbrains.anko.c_2.f_4.d();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View view = viewFactory.b(internals.a(internals.a(ui), 0));
        d0 container = (d0) view;
        int width = o.a();
        Context context = container.getContext();
        int height = q.a(context, 128);
        // The height is derived from the constant 128 and does not depend on the image, so every
        // cell has the same size.
        container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        l<Context, ImageView> imageFactory = org.jetbrains.anko.b.l_2.d();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        View imageView = imageFactory.b(internals2.a(internals2.a(container), 0));
        ImageView imageWidget = (ImageView) imageView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(o.a(),
                o.a());
        Context imageCtx = imageWidget.getContext();
        o.b(params, q.a(imageCtx,
                2));
        imageWidget.setLayoutParams(params);
        imageWidget.setId(mainViewId);
        // CENTER_CROP fills the whole cell and trims any overflow, so images of any aspect ratio
        // fit the fixed cell.
        imageWidget.setScaleType(ImageView.ScaleType.CENTER_CROP);
        org.jetbrains.anko.m0.a.a.a(container, imageView);
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        Context iconCtx = internals3.a(internals3.a(container), 0);
        // This icon has no id, so the adapter never finds or changes it; it is styled once here.
        androidx.appcompat.widget.AppCompatImageView icon = new androidx.appcompat.widget.AppCompatImageView(iconCtx, null);
        Context iconCtx2 = icon.getContext();
        int iconWidth = q.a(iconCtx2, 40);
        Context iconCtx3 = icon.getContext();
        int iconHeight = q.a(iconCtx3, 40);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        // The selector below gets the same size and the same two rules, so both icons take the
        // same spot; the selector is added later, so it draws on top.
        iconParams.addRule(10);
        iconParams.addRule(11);
        icon.setLayoutParams(iconParams);
        Context iconCtx4 = icon.getContext();
        int iconPadding = q.a(iconCtx4, 8);
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        r.a(icon, R.drawable.circle_white);
        org.jetbrains.anko.m0.a.a.a(container, icon);
        org.jetbrains.anko.m0.a internals4 = org.jetbrains.anko.m0.a.a;
        Context selectorCtx = internals4.a(internals4.a(container), 0);
        androidx.appcompat.widget.AppCompatImageView selectorIcon = new androidx.appcompat.widget.AppCompatImageView(selectorCtx, null);
        Context selectorCtx2 = selectorIcon.getContext();
        int selectorWidth = q.a(selectorCtx2, 40);
        Context selectorCtx3 = selectorIcon.getContext();
        int selectorHeight = q.a(selectorCtx3, 40);
        RelativeLayout.LayoutParams selectorParams = new RelativeLayout.LayoutParams(selectorWidth, selectorHeight);
        selectorParams.addRule(10);
        selectorParams.addRule(11);
        selectorIcon.setLayoutParams(selectorParams);
        selectorIcon.setId(selectorViewId);
        // The tint comes from the app theme's icon color, looked up through ui's context, so the
        // selector follows the current theme.
        ViewUtilsKt.setIconColor(selectorIcon, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getIconColor());
        Context selectorCtx4 = selectorIcon.getContext();
        int selectorPadding = q.a(selectorCtx4, 8);
        selectorIcon.setPadding(selectorPadding, selectorPadding, selectorPadding, selectorPadding);
        org.jetbrains.anko.m0.a.a.a(container, selectorIcon);
        // The cast on return holds because the container was built as a RelativeLayout subtype, as
        // its RelativeLayout params also show.
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return (RelativeLayout) view;
    }
}
