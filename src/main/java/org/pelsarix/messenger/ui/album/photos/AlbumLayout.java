/*
 * Builds the album screen inside a full-size frame. Each working view is handed to the
 * PhotoAlbumFragment from ui.c() so the fragment can drive it later: a title bar, a thin strip
 * under it, the photo RecyclerView, an add button and a hidden no-photos text. The title bar goes
 * in through the BaseFragment setter, and the other views through PhotoAlbumFragment setters. The
 * background, icon and text colours all come from the fragment's app theme.
 */
package org.pelsarix.messenger.ui.album.photos;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class AlbumLayout {
    public FrameLayout createView(i_2<PhotoAlbumFragment> ui) {
        Function1<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View root = frameFactory.invoke(internals.a(internals.a(ui), 0));
        v frame = (v) root;

        int frameWidth = o.a();
        int frameHeight = o.a();
        frame.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight));
        p.a(frame, ui.c().getAppTheme().getBackgroundColor());
        // A clickable root consumes touches that land on its empty space, so they do not reach
        // views behind this screen.
        frame.setClickable(true);

        BaseFragment navigation1 = ui.c();
        Context context = internals.a(internals.a(frame), 0);

        // TitleBarView
        TitleBarView view = new TitleBarView(context);
        int titleWidth = o.a();
        Context context1 = view.getContext();
        int n = q.a(context1, 56);
        view.setLayoutParams(new FrameLayout.LayoutParams(titleWidth, n));

        internals.a(frame, view);
        navigation1.setTitleBar(view);
        Function1<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        View view3 = viewFactory.invoke(internals.a(internals.a(frame), 0));
        int shadowWidth = o.a();
        Context context2 = view3.getContext();

        int n1 = q.a(context2, 2);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(shadowWidth, n1);

        Context context3 = view3.getContext();

        // Uses the same q.a argument, 56, as the title bar's height, so the strip starts where the
        // bar ends.
        layoutParams.topMargin = q.a(context3, 56);
        view3.setLayoutParams(layoutParams);
        r.b(view3, R.drawable.pre_lollipop_elevation);
        internals.a(frame, view3);

        PhotoAlbumFragment navigation2 = ui.c();
        Function1<Context, org.jetbrains.anko.n0.a.b> recyclerFactory = org.jetbrains.anko.n0.a.a.b.a();
        View recycler = recyclerFactory.invoke(internals.a(internals.a(frame), 0));
        org.jetbrains.anko.n0.a.b recyclerview1 = (org.jetbrains.anko.n0.a.b) recycler;
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(o.a(), o.a());
        Context context4 = recyclerview1.getContext();

        // 58 is the title bar's 56 plus the strip's 2, so the first row starts below both.
        layoutParams1.topMargin = q.a(context4, 58);
        Context context5 = recyclerview1.getContext();

        p.b(recyclerview1, q.a(context5, 88));
        recyclerview1.setLayoutParams(layoutParams1);

        // With clipping to padding turned off, rows scroll through the list's padding area instead
        // of being cut off at its inner edge.
        recyclerview1.setClipToPadding(false);
        // With no item animator, list changes appear at once, without item animations.
        recyclerview1.setItemAnimator(null);

        internals.a(frame, recycler);

        navigation2.setRecyclerView((RecyclerView) recycler);
        PhotoAlbumFragment navigation3 = ui.c();

        context = internals.a(internals.a(frame), 0);

        androidx.appcompat.widget.AppCompatImageView fab = new androidx.appcompat.widget.AppCompatImageView(context, null);
        Context context6 = fab.getContext();

        int fabWidth = q.a(context6, 56);
        Context context7 = fab.getContext();

        int fabHeight = q.a(context7, 56);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(fabWidth, fabHeight);

        // bottom | end
        layoutParams2.gravity = 8388693;
        Context context8 = fab.getContext();

        layoutParams2.rightMargin = q.a(context8, 16);
        Context context9 = fab.getContext();

        layoutParams2.bottomMargin = q.a(context9, 16);
        fab.setLayoutParams(layoutParams2);
        r.a(fab, R.drawable.ic_add);

        Context context10 = fab.getContext();

        // Padding of 16 on each side inside the 56 by 56 button leaves the icon an inner area of
        // 24 by 24 in the same units.
        int padding = q.a(context10, 16);
        fab.setPadding(padding, padding, padding, padding);
        r.b(fab, R.drawable.fab);
        ViewUtilsKt.setIconColor(fab, ui.b(),
                ui.c().getAppTheme().getIconColor());

        // setElevation exists only from API 21, so on older versions the button gets no elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            Context context11 = fab.getContext();

            fab.setElevation(q.a(context11, 4));
        }

        internals.a(frame, fab);
        navigation3.setFab(fab);

        PhotoAlbumFragment navigation4 = ui.c();
        Function1<Context, TextView> textFactory = org.jetbrains.anko.b.l_2.j();
        View noPhotosView = textFactory.invoke(internals.a(internals.a(frame), 0));
        TextView noPhotosText = (TextView) noPhotosView;
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(o.b(), o.b());
        // 17 is Gravity.CENTER, which centres the text in the frame.
        layoutParams3.gravity = 17;
        noPhotosText.setLayoutParams(layoutParams3);

        noPhotosText.setText(ViewUtilsKt.getString(ui.c(), R.string.no_photos));
        // 4 is View.INVISIBLE, so the text starts hidden but still takes part in layout. The
        // fragment receives it through setNoPhotosView and can change that.
        noPhotosText.setVisibility(4);
        p.a(noPhotosText, ui.c().getAppTheme().getTextColor());

        internals.a(frame, noPhotosView);
        navigation4.setNoPhotosView(noPhotosText);

        internals.a(ui, root);

        return (FrameLayout) root;

    }


}
