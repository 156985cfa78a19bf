/*
 * Builds the caption screen's view tree in code and hands its key views to the CaptionFragment
 * reached through ui.c(). The root frame holds, in this order, a scroll view wrapping the photo
 * view, a title bar, and a bottom bar with an emoji button, a caption EditText and a done button.
 * Because later children of a FrameLayout draw over earlier ones, both bars overlay the photo.
 * Each view goes to its fragment setter after it is attached, so every one of those fragment
 * fields is set by the time createView returns.
 */
package org.pelsarix.messenger.ui.caption.input;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;

import org.jetbrains.anko.e0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class CaptionBarUI {
    public View createView(i_2<CaptionFragment> ui) {
        l<Context, v> viewFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View view = viewFactory.b(internals.a(internals.a(ui), 0));
        v root = (v) view;
        int width = o.a();
        int height = o.a();
        root.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        p.a(root, R.color.black);
        l<Context, e0> scrollFactory = org.jetbrains.anko.c_2.f_4.e();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        View scrollView = scrollFactory.b(internals2.a(internals2.a(root), 0));
        ScrollView scroll = (e0) scrollView;
        scroll.setLayoutParams(new FrameLayout.LayoutParams(o.a(),
                o.b()));
        scroll.setEnabled(true);
        CaptionFragment captionFragment = ui.c();
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        Context scrollContext = internals3.a(internals3.a(scroll), 0);
        e.c.a.a.k photoView = new e.c.a.a.k(scrollContext, null);
        photoView.setLayoutParams(new FrameLayout.LayoutParams(o.b(), o.b()));
        org.jetbrains.anko.m0.a.a.a(scroll, photoView);
        captionFragment.setPhotoView(photoView);
        org.jetbrains.anko.m0.a.a.a(root, scrollView);
        // CaptionFragment is a BaseFragment, so the title bar is registered through the base
        // type's setTitleBar.
        BaseFragment fragment = (CaptionFragment) ui.c();
        org.jetbrains.anko.m0.a internals4 = org.jetbrains.anko.m0.a.a;
        Context titleContext = internals4.a(internals4.a(root), 0);
        TitleBarView titleBar = new TitleBarView(titleContext);
        p.a(titleBar, R.color.blackTransparent);
        int titleWidth = o.a();
        Context titleCtx = titleBar.getContext();
        int titleHeight =
                q.a(titleCtx,
                56);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(titleWidth,
                titleHeight));
        p.a(titleBar.getTvTitle(), R.color.white);
        org.jetbrains.anko.m0.a.a.a(root, titleBar);
        fragment.setTitleBar(titleBar);
        // Fetched before the bottom bar is built but used only at the end, to register the
        // finished bar through setLayout.
        CaptionFragment captionFragment2 = ui.c();
        l<Context, v> bottomFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals5 = org.jetbrains.anko.m0.a.a;
        View bottomView = bottomFactory.b(internals5.a(internals5.a(root), 0));
        v bottomBar = (v) bottomView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(o.a(),
                o.b());
        Context bottomCtx = bottomBar.getContext();
        // A minimum height rather than a fixed one lets the bar grow when the caption field wraps
        // onto more lines.
        bottomBar.setMinimumHeight(q.a(bottomCtx, 56));
        params.gravity = 80;
        bottomBar.setLayoutParams(params);
        p.a(bottomBar, R.color.blackTransparent);
        CaptionFragment captionFragment3 = ui.c();
        org.jetbrains.anko.m0.a internals6 = org.jetbrains.anko.m0.a.a;
        Context emojiCtx = internals6.a(internals6.a(bottomBar), 0);
        androidx.appcompat.widget.AppCompatImageView emojiButton = new androidx.appcompat.widget.AppCompatImageView(emojiCtx, null);
        Context emojiButtonCtx = emojiButton.getContext();
        int emojiWidth = q.a(emojiButtonCtx, 56);
        Context emojiButtonCtx2 = emojiButton.getContext();
        int emojiHeight = q.a(emojiButtonCtx2, 56);
        emojiButton.setLayoutParams(new FrameLayout.LayoutParams(emojiWidth, emojiHeight));
        r.a(emojiButton, R.drawable.ic_emoji);
        Context emojiPadCtx = emojiButton.getContext();
        int emojiPadding = q.a(emojiPadCtx, 16);
        emojiButton.setPadding(emojiPadding, emojiPadding, emojiPadding, emojiPadding);
        ViewUtilsKt.setIconColor(emojiButton, ui.b(), ui.c().getThemeColors().getIconColor());
        ViewUtilsKt.setRippleEffect(emojiButton);
        org.jetbrains.anko.m0.a.a.a(bottomBar, emojiButton);
        captionFragment3.setEmojiButton(emojiButton);
        CaptionFragment captionFragment4 = ui.c();
        org.jetbrains.anko.m0.a internals7 = org.jetbrains.anko.m0.a.a;
        Context inputCtx = internals7.a(internals7.a(bottomBar), 0);
        com.vanniktech.emoji.EmojiEditText etCaption = new com.vanniktech.emoji.EmojiEditText(inputCtx, null);
        FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(o.a(),
                o.b());
        Context inputCtx2 = etCaption.getContext();
        // Both side margins reuse the 56 value that sizes the two buttons, so the text field
        // leaves room for the emoji button on one side and the done button on the other.
        inputParams.leftMargin = q.a(inputCtx2, 56);
        Context inputCtx3 = etCaption.getContext();
        inputParams.rightMargin = q.a(inputCtx3, 56);
        etCaption.setLayoutParams(inputParams);
        Context inputCtx4 = etCaption.getContext();
        etCaption.setMinimumHeight(q.a(inputCtx4, 56));
        etCaption.setHint(ViewUtilsKt.getLocalizedString(ui.c(), R.string.say_something));
        etCaption.setInputType(147457);
        // The field grows up to four lines and then scrolls inside itself; the bottom bar grows
        // with it through its minimum height.
        etCaption.setMaxLines(4);
        etCaption.setTextSize(15f);
        p.a(etCaption, R.color.white);
        r.a(etCaption, true);
        etCaption.requestFocus();
        r.a(etCaption, ContextCompat.getColor(ui.b(), R.color.colorDividerLight));
        // setBackgroundTintList exists only from API 21, so older devices keep the field's default
        // background tint.
        if (Build.VERSION.SDK_INT >= 21) {
            etCaption.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(ui.b(), R.color.white)));
        }
        org.jetbrains.anko.m0.a.a.a(bottomBar, etCaption);
        captionFragment4.setEtCaption(etCaption);
        CaptionFragment captionFragment5 = ui.c();
        org.jetbrains.anko.m0.a internals8 = org.jetbrains.anko.m0.a.a;
        Context doneCtx = internals8.a(internals8.a(bottomBar), 0);
        androidx.appcompat.widget.AppCompatImageView doneButton = new androidx.appcompat.widget.AppCompatImageView(doneCtx, null);
        Context doneCtx2 = doneButton.getContext();
        int doneWidth = q.a(doneCtx2, 56);
        Context doneCtx3 = doneButton.getContext();
        int doneHeight = q.a(doneCtx3, 56);
        FrameLayout.LayoutParams doneParams = new FrameLayout.LayoutParams(doneWidth, doneHeight);
        doneParams.gravity = 8388613;
        doneButton.setLayoutParams(doneParams);
        Context doneCtx4 = doneButton.getContext();
        int donePadding = q.a(doneCtx4, 16);
        doneButton.setPadding(donePadding, donePadding, donePadding, donePadding);
        r.a(doneButton, R.drawable.ic_done);
        ViewUtilsKt.setIconColor(doneButton, ui.b(), ui.c().getThemeColors().getIconColor());
        org.jetbrains.anko.m0.a.a.a(bottomBar, doneButton);
        captionFragment5.setIvDone(doneButton);
        org.jetbrains.anko.m0.a.a.a(root, bottomView);
        // The cast holds because the bottom bar comes from the same factory as root, which is
        // returned as a FrameLayout.
        captionFragment2.setLayout((FrameLayout) bottomView);
        // The root is attached to ui last, after every fragment setter has run.
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return (FrameLayout) view;
    }
}
