/*
 * Builds the full voice-call screen in code and returns its root, a RelativeLayout that keeps the
 * display on. Views are set up in a fixed order: a dimmed background image, a full-size remote
 * video surface, a small self-preview surface, a video switch at the right edge, a container
 * holding the name text, the status text and a bottom row of four call buttons, and finally a
 * full-size screen-off panel. Each view goes to a CallFragment setter as soon as it is configured,
 * which is how the fragment reaches it afterwards; both video surfaces, the answer button and the
 * screen-off panel start hidden.
 */
package org.pelsarix.messenger.ui.voicecall;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.image.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b;
import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.d0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.call.screen2.CallFragment;
import org.webrtc.SurfaceViewRenderer;

/**
 * Holds no fields, so each call to createView builds a new view tree, and all later state lives in
 * the CallFragment it fills.
 */
public final class VoiceCallLayout {

    // Builds the call screen and hands each created view to the owning fragment
    public View createView(i_2<CallFragment> ui) {
        // A null builder fails here, before any view exists, so no fragment setter is called with
        // a half-built screen.
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = c_2.f_4.d().b(internals.a(internals.a(ui), 0));
        d0 rootLayout = (d0) rootView;
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.a()));
        p.a((View) rootLayout, (int) R.color.colorVoiceCall);
        // A clickable root consumes taps on its empty areas instead of letting them reach whatever
        // lies behind the call screen, and setKeepScreenOn stops the display from timing out while
        // this view is shown.
        rootLayout.setClickable(true);
        rootLayout.setKeepScreenOn(true);
        // The owner is fetched from the builder before each view is created, and the finished view
        // reaches that owner's setter only after its properties are set and the attach call with
        // its parent has run.
        CallFragment owner = ui.c();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        Context context = internals2.a(internals2.a(rootLayout), 0);
        androidx.appcompat.widget.AppCompatImageView ivBackground = new androidx.appcompat.widget.AppCompatImageView(context, null);
        ivBackground.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.a()));
        ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // CENTER_CROP fills the full-size bounds and trims the overflowing side; alpha 0.2 draws
        // the image at one fifth of its opacity.
        ivBackground.setAlpha(0.2f);
        internals2.a(rootLayout, (View) ivBackground);
        owner.setIvBackground(ivBackground);
        CallFragment owner2 = ui.c();
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        Context context2 = internals3.a(internals3.a(rootLayout), 0);
        SurfaceViewRenderer surfaceView = new SurfaceViewRenderer(context2, null);
        surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.a()));
        // 8 is View.GONE, so the remote video surface takes no space and shows nothing until the
        // fragment changes its visibility.
        surfaceView.setVisibility(8);
        internals3.a(rootLayout, (View) surfaceView);
        owner2.setSurfaceView(surfaceView);
        CallFragment owner3 = ui.c();
        org.jetbrains.anko.m0.a internals4 = org.jetbrains.anko.m0.a.a;
        Context context3 = internals4.a(internals4.a(rootLayout), 0);
        SurfaceViewRenderer surfaceViewSelf = new SurfaceViewRenderer(context3, null);
        Context context4 = surfaceViewSelf.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context4, "context");
        int selfWidth = q.a(context4, 80);
        Context context5 = surfaceViewSelf.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context5, "context");
        // The preview is the only surface with a fixed box: its width comes from q.a with 80, its
        // height from q.a with 100, and a further value from q.a with 16 is passed to o.b.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(selfWidth, q.a(context5, 100));
        Context context6 = surfaceViewSelf.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context6, "context");
        o.b(layoutParams, q.a(context6, 16));
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        surfaceViewSelf.setLayoutParams(layoutParams);
        surfaceViewSelf.setVisibility(8);
        // Two SurfaceViews overlap here, and Android leaves their stacking undefined unless told
        // otherwise; these calls place the preview above the remote surface. Both must be called
        // before the view's window is attached, so they belong in this setup code.
        surfaceViewSelf.setZOrderOnTop(true);
        surfaceViewSelf.setZOrderMediaOverlay(true);
        internals4.a(rootLayout, (View) surfaceViewSelf);
        owner3.setSurfaceViewSelf(surfaceViewSelf);
        CallFragment owner4 = ui.c();
        // switchView and videoSwitch name the same Switch object; one name is used for setup, the
        // other for the attach call and the owner's setter.
        Switch switchView = b.l_2.i().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(rootLayout), 0));
        Switch videoSwitch = switchView;
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(o.b(), o.b());
        Context context7 = videoSwitch.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context7, "context");
        o.b(layoutParams2, q.a(context7, 12));
        // 11 is RelativeLayout.ALIGN_PARENT_RIGHT, pinning the switch to the root's right edge;
        // the rule takes effect only because the root is a RelativeLayout.
        layoutParams2.addRule(11);
        kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
        videoSwitch.setLayoutParams(layoutParams2);
        videoSwitch.setThumbResource(R.drawable.call_switch_thumb);
        org.jetbrains.anko.m0.a.a.a(rootLayout, (View) switchView);
        owner4.setSwitchVideo(switchView);
        org.jetbrains.anko.m0.a internals5 = org.jetbrains.anko.m0.a.a;
        // The info container gets no owner setter; only the views created inside it are passed to
        // the owner.
        View infoView = org.jetbrains.anko.a.c_4.b().b(internals5.a(internals5.a(rootLayout), 0));
        b0 infoLayout = (b0) infoView;
        infoLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
        Context context8 = infoLayout.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context8, "context");
        p.g(infoLayout, q.a(context8, 88));
        CallFragment owner5 = ui.c();
        // Only the name text passes R.style.NavMenuText in the slot where every other view passes
        // 0.
        View nameView = b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(infoLayout), (int) R.style.NavMenuText));
        TextView tvName = (TextView) nameView;
        tvName.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // Gravity 1 is CENTER_HORIZONTAL; setTextSize(float) takes scaled pixels, so the size 25
        // follows the user's font-size setting.
        tvName.setGravity(1);
        ViewUtilsKt.setSingleLineEllipsis(tvName);
        ViewUtilsKt.setMaxLength(tvName, 35);
        tvName.setTextSize(25.0f);
        r.c(tvName, -1);
        tvName.setText("Sherlock Holmes");
        ViewUtilsKt.setSingleLineEllipsis(tvName);
        org.jetbrains.anko.m0.a.a.a(infoLayout, (View) tvName);
        owner5.setTvName((TextView) nameView);
        CallFragment owner6 = ui.c();
        org.jetbrains.anko.m0.a internals6 = org.jetbrains.anko.m0.a.a;
        View statusView = b.l_2.j().b(internals6.a(internals6.a(infoLayout), 0));
        TextView tvStatus = (TextView) statusView;
        tvStatus.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        tvStatus.setGravity(1);
        ViewUtilsKt.setSingleLineEllipsis(tvStatus);
        tvStatus.setTextSize(12.0f);
        r.c(tvStatus, -1);
        // The status text starts as the loading string, resolved through the owner fragment rather
        // than through a context taken from the builder.
        tvStatus.setText(ViewUtilsKt.getString2(ui.c(), R.string.loading));
        ViewUtilsKt.setSingleLineEllipsis(tvStatus);
        org.jetbrains.anko.m0.a.a.a(infoLayout, (View) statusView);
        owner6.setTvStatus((TextView) statusView);
        org.jetbrains.anko.m0.a internals7 = org.jetbrains.anko.m0.a.a;
        View bottomView = org.jetbrains.anko.a.c_4.b().b(internals7.a(internals7.a(infoLayout), 0));
        b0 bottomLayout = (b0) bottomView;
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
        // 80 is Gravity.BOTTOM, so the button row is pushed to the lower edge of this full-size
        // container.
        bottomLayout.setGravity(80);
        org.jetbrains.anko.m0.a internals8 = org.jetbrains.anko.m0.a.a;
        View buttonsView = c_2.f_4.b().b(internals8.a(internals8.a(bottomLayout), 0));
        b0 buttonsLayout = (b0) buttonsView;
        buttonsLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // 17 is Gravity.CENTER, so the buttons sit centred as a group within the row's width.
        buttonsLayout.setGravity(17);
        CallFragment owner7 = ui.c();
        org.jetbrains.anko.m0.a internals9 = org.jetbrains.anko.m0.a.a;
        Context context9 = internals9.a(internals9.a(buttonsLayout), 0);
        // The loudspeaker and microphone are plain image views framed by the same disabled circle
        // background, while answer and hang-up are FABs; all four share a size computed from 56
        // and an o.b value computed from 16.
        androidx.appcompat.widget.AppCompatImageView ivLoudSpeaker = new androidx.appcompat.widget.AppCompatImageView(context9, null);
        Context context10 = ivLoudSpeaker.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context10, "context");
        int speakerSize = q.a(context10, 56);
        Context context11 = ivLoudSpeaker.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context11, "context");
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(speakerSize, q.a(context11, 56));
        Context context12 = ivLoudSpeaker.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context12, "context");
        o.b(layoutParams3, q.a(context12, 16));
        kotlin.Unit unit3 = kotlin.Unit.INSTANCE;
        ivLoudSpeaker.setLayoutParams(layoutParams3);
        Context context13 = ivLoudSpeaker.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context13, "context");
        int speakerPadding = q.a(context13, 16);
        // The same padding on all four sides of a box whose width and height come from identical
        // inputs keeps the icon centred.
        ivLoudSpeaker.setPadding(speakerPadding, speakerPadding, speakerPadding, speakerPadding);
        r.a((ImageView) ivLoudSpeaker, (int) R.drawable.ic_volume_up);
        r.b((View) ivLoudSpeaker, (int) R.drawable.circle_voice_call_button_disabled);
        ViewUtilsKt.setIconColor(ivLoudSpeaker, ui.b(), R.color.white);
        internals9.a(buttonsLayout, (View) ivLoudSpeaker);
        owner7.setIvLoudSpeaker(ivLoudSpeaker);
        CallFragment owner8 = ui.c();
        // Buttons go to the row's attach call in the order loudspeaker, answer, hang-up,
        // microphone.
        View answerView = org.jetbrains.anko.l0.a.c_4.a().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(buttonsLayout), 0));
        FloatingActionButton fabAnswer = (FloatingActionButton) answerView;
        Context context14 = fabAnswer.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context14, "context");
        int answerSize = q.a(context14, 56);
        Context context15 = fabAnswer.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context15, "context");
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(answerSize, q.a(context15, 56));
        Context context16 = fabAnswer.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context16, "context");
        o.b(layoutParams4, q.a(context16, 16));
        kotlin.Unit unit4 = kotlin.Unit.INSTANCE;
        fabAnswer.setLayoutParams(layoutParams4);
        r.a((ImageView) fabAnswer, (int) R.drawable.ic_phone);
        ViewUtilsKt.setIconColor(fabAnswer, ui.b(), R.color.white);
        // GONE takes no space, so until the answer button is shown the three remaining buttons are
        // centred without a gap.
        fabAnswer.setVisibility(8);
        org.jetbrains.anko.m0.a.a.a(buttonsLayout, (View) answerView);
        owner8.setFabAnswer(fabAnswer);
        CallFragment owner9 = ui.c();
        View hangupView = org.jetbrains.anko.l0.a.c_4.a().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(buttonsLayout), 0));
        FloatingActionButton fabHangup = (FloatingActionButton) hangupView;
        Context context17 = fabHangup.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context17, "context");
        int hangupSize = q.a(context17, 56);
        Context context18 = fabHangup.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context18, "context");
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(hangupSize, q.a(context18, 56));
        Context context19 = fabHangup.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context19, "context");
        o.b(layoutParams5, q.a(context19, 16));
        kotlin.Unit unit5 = kotlin.Unit.INSTANCE;
        fabHangup.setLayoutParams(layoutParams5);
        r.a((ImageView) fabHangup, (int) R.drawable.ic_call_end);
        ViewUtilsKt.setIconColor(fabHangup, ui.b(), R.color.white);
        // -65536 is 0xFFFF0000, opaque red; a single-colour ColorStateList tints the hang-up FAB
        // the same way in every state.
        fabHangup.setBackgroundTintList(ColorStateList.valueOf(-65536));
        org.jetbrains.anko.m0.a.a.a(buttonsLayout, (View) hangupView);
        owner9.setFabHangup(fabHangup);
        CallFragment owner10 = ui.c();
        org.jetbrains.anko.m0.a internals10 = org.jetbrains.anko.m0.a.a;
        Context context20 = internals10.a(internals10.a(buttonsLayout), 0);
        androidx.appcompat.widget.AppCompatImageView ivMicrophone = new androidx.appcompat.widget.AppCompatImageView(context20, null);
        Context context21 = ivMicrophone.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context21, "context");
        int micSize = q.a(context21, 56);
        Context context22 = ivMicrophone.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context22, "context");
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(micSize, q.a(context22, 56));
        Context context23 = ivMicrophone.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context23, "context");
        o.b(layoutParams6, q.a(context23, 16));
        kotlin.Unit unit6 = kotlin.Unit.INSTANCE;
        ivMicrophone.setLayoutParams(layoutParams6);
        Context context24 = ivMicrophone.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context24, "context");
        int micPadding = q.a(context24, 16);
        ivMicrophone.setPadding(micPadding, micPadding, micPadding, micPadding);
        r.a((ImageView) ivMicrophone, (int) R.drawable.ic_voice);
        r.b((View) ivMicrophone, (int) R.drawable.circle_voice_call_button_disabled);
        ViewUtilsKt.setIconColor(ivMicrophone, ui.b(), R.color.white);
        internals10.a(buttonsLayout, (View) ivMicrophone);
        owner10.setIvMicrophone(ivMicrophone);
        // Containers are passed up innermost first, buttons to bottom, bottom to info and info to
        // root, each only after every child inside it has been configured and passed to it.
        org.jetbrains.anko.m0.a.a.a(bottomLayout, buttonsView);
        org.jetbrains.anko.m0.a.a.a(infoLayout, bottomView);
        org.jetbrains.anko.m0.a.a.a(rootLayout, infoView);
        CallFragment owner11 = ui.c();
        View screenOffView = c_2.f_4.a().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(rootLayout), 0));
        v screenOffLayout = (v) screenOffView;
        screenOffLayout.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        // The screen-off panel fills the root, starts GONE and is clickable, so while shown it
        // consumes every tap on its area; it is the last view passed to the root before the root
        // goes back to the builder.
        screenOffLayout.setVisibility(8);
        r.a((View) screenOffLayout, -16777216);
        screenOffLayout.setClickable(true);
        org.jetbrains.anko.m0.a.a.a(rootLayout, (View) screenOffView);
        owner11.setScreenOffView((FrameLayout) screenOffView);
        // The return cast to RelativeLayout succeeds only if the d0 produced at the start is a
        // RelativeLayout; otherwise it throws ClassCastException.
        org.jetbrains.anko.m0.a.a.a(ui, rootView);
        return (RelativeLayout) rootView;
    }
}
