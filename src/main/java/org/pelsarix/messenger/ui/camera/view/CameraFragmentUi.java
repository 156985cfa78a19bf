/*
 * Builds the camera screen's view tree in code and hands every view it creates to the fragment's
 * setters, which is how CameraFragment's view fields get filled. The root holds, in the order they
 * are attached, the full-size fotoapparatView, a full-size black preview layout containing
 * ivPreview and a progress bar, the ivBack icon, and a row of flash, fab and switch controls. The
 * initial states match the fragment's capture mode: the preview layout is invisible, the progress
 * bar is gone, the fab shows ic_camera and the flash icon shows ic_flash_off. Icon colors, the fab
 * tint and the ripple color come from the fragment's getAppTheme().
 */
package org.pelsarix.messenger.ui.camera.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.d0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.l0.f_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

public final class CameraFragmentUi {

    /**
     * ui is typed to CameraFragment; createView passes one built from its context and itself, and
     * the returned CoordinatorLayout becomes the fragment's view.
     */
    public View createLayout(i_2<CameraFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");

        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

        l<Context, f_2> rootFactory = org.jetbrains.anko.l0.b.d_4.c();
        View view = rootFactory.b(internals.a(internals.a(ui), 0));
        f_2 root = (f_2) view;
        root.setLayoutParams(new CoordinatorLayout.LayoutParams(o.a(), o.a()));
        r.a(root, Color.BLACK);
        // A clickable root consumes taps that no child handles, so they do not fall through to
        // views behind this screen.
        root.setClickable(true);

        g.a.p.b fotoapparatView = new g.a.p.b(internals.a(internals.a(root), 0), null, 0, 4, null);
        fotoapparatView.setLayoutParams(new CoordinatorLayout.LayoutParams(o.a(), o.a()));
        internals.a(root, fotoapparatView);
        // Stored for showOptions, which builds the camera on this view.
        ui.c().setFotoapparatView(fotoapparatView);

        l<Context, d0> relativeFactory = c_2.f_4.d();
        View previewView = relativeFactory.b(internals.a(internals.a(root), 0));
        RelativeLayout previewLayout = (d0) previewView;
        previewLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(o.a(), o.a()));
        // Starts invisible; CameraFragment checks this visibility to tell capture mode from
        // preview mode.
        previewLayout.setVisibility(View.INVISIBLE);
        r.a(previewLayout, Color.BLACK);

        androidx.appcompat.widget.AppCompatImageView ivPreview = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(previewLayout), 0), null);
        ivPreview.setLayoutParams(new CoordinatorLayout.LayoutParams(o.a(), o.a()));
        internals.a(previewLayout, ivPreview);
        ui.c().setIvPreview(ivPreview);

        l<Context, ProgressBar> progressFactory = org.jetbrains.anko.b.l_2.e();
        View progressView = progressFactory.b(internals.a(internals.a(previewLayout), 0));
        ProgressBar progressBar = (ProgressBar) progressView;
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(q.a(progressBar.getContext(), 56), q.a(progressBar.getContext(), 56));
        progressParams.addRule(13);
        progressBar.setLayoutParams(progressParams);
        // Hidden until the fab starts a capture.
        progressBar.setVisibility(View.GONE);
        internals.a(previewLayout, progressView);
        ui.c().setProgressBar(progressBar);

        // The preview layout is attached only after both of its children are built, and it is
        // registered as rlPreview, the view whose visibility decides what the fab and the back
        // icon do.
        internals.a(root, previewView);
        ui.c().setRlPreview((RelativeLayout) previewView);

        androidx.appcompat.widget.AppCompatImageView ivBack = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(root), 0), null);
        ivBack.setLayoutParams(new LinearLayout.LayoutParams(q.a(ivBack.getContext(), 56), q.a(ivBack.getContext(), 56)));
        // Only the icon, color and padding are set here; the click handler is added in
        // onViewCreated.
        r.a(ivBack, R.drawable.ic_clear);
        ViewUtilsKt.setIconColor(ivBack, ui.b(), ui.c().getAppTheme().getIconColor());
        int backPadding = q.a(ivBack.getContext(), 16);
        ivBack.setPadding(backPadding, backPadding, backPadding, backPadding);
        internals.a(root, ivBack);
        ui.c().setIvBack(ivBack);

        l<Context, b0> linearFactory = c_2.f_4.b();
        View controlsView = linearFactory.b(internals.a(internals.a(root), 0));
        LinearLayout controls = (b0) controlsView;
        CoordinatorLayout.LayoutParams controlsParams = new CoordinatorLayout.LayoutParams(o.b(), o.b());
        controlsParams.gravity = 81;
        controls.setLayoutParams(controlsParams);
        controls.setGravity(17);

        androidx.appcompat.widget.AppCompatImageView ivFlash = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(controls), 0), null);
        LinearLayout.LayoutParams flashParams = new LinearLayout.LayoutParams(q.a(ivFlash.getContext(), 56), q.a(ivFlash.getContext(), 56));
        // The flash icon's right margin and the switch icon's left margin use the same value of
        // 24, so the fab sits evenly between them.
        flashParams.rightMargin = q.a(ivFlash.getContext(), 24);
        o.c(flashParams, q.a(ivFlash.getContext(), 16));
        ivFlash.setLayoutParams(flashParams);
        // Starts as ic_flash_off to match flashOn being false; the flash click handler swaps it.
        r.a(ivFlash, R.drawable.ic_flash_off);
        ViewUtilsKt.setIconColor(ivFlash, ui.b(), ui.c().getAppTheme().getIconColor());
        r.b(ivFlash, R.drawable.circle_attach_hide);
        int flashPadding = q.a(ivFlash.getContext(), 16);
        ivFlash.setPadding(flashPadding, flashPadding, flashPadding, flashPadding);
        internals.a(controls, ivFlash);
        ui.c().setFlashButton(ivFlash);

        l<Context, FloatingActionButton> fabFactory = org.jetbrains.anko.l0.a.c_4.a();
        View fabView = fabFactory.b(internals.a(internals.a(controls), 0));
        FloatingActionButton fab = (FloatingActionButton) fabView;
        // ic_camera matches capture mode; showPreview replaces it with ic_done in preview mode and
        // restores it afterwards.
        r.a(fab, R.drawable.ic_camera);
        LinearLayout.LayoutParams fabParams = new LinearLayout.LayoutParams(q.a(fab.getContext(), 56), q.a(fab.getContext(), 56));
        o.c(fabParams, q.a(fab.getContext(), 16));
        fab.setLayoutParams(fabParams);
        // The fab tint, ripple and icon colors all come from the same theme object, read at build
        // time.
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getAccentColor())));
        fab.setRippleColor(ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getRippleColor()));
        ViewUtilsKt.setIconColor(fab, ui.b(), ui.c().getAppTheme().getIconColor());
        internals.a(controls, fabView);
        ui.c().setFab(fab);

        androidx.appcompat.widget.AppCompatImageView ivSwitch = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(controls), 0), null);
        LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(q.a(ivSwitch.getContext(), 56), q.a(ivSwitch.getContext(), 56));
        switchParams.leftMargin = q.a(ivSwitch.getContext(), 24);
        o.c(switchParams, q.a(ivSwitch.getContext(), 16));
        ivSwitch.setLayoutParams(switchParams);
        r.a(ivSwitch, R.drawable.ic_retry);
        ViewUtilsKt.setIconColor(ivSwitch, ui.b(), ui.c().getAppTheme().getIconColor());
        r.b(ivSwitch, R.drawable.circle_attach_hide);
        int switchPadding = q.a(ivSwitch.getContext(), 16);
        ivSwitch.setPadding(switchPadding, switchPadding, switchPadding, switchPadding);
        internals.a(controls, ivSwitch);
        ui.c().setIvSwitch(ivSwitch);

        // The row is attached to the root only after all three controls have been added to it.
        internals.a(root, controlsView);

        internals.a(ui, view);
        return (CoordinatorLayout) view;
    }
}
