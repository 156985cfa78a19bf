/*
 * Builds a fixed-width tile: an AvatarView with id 2000 above a caption text view with id 2001.
 * Both are centered horizontally inside a container whose width is derived from 80. The caption is
 * narrower, with width derived from 72, is styled at 12sp in the theme's primary text color, and
 * has centered text. Neither the avatar nor the caption text is filled in here.
 */
package org.pelsarix.messenger.ui.chat.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.ui.base.component.AvatarView;

public final class SectionHeaderUi {

    /**
     * Static and non-final, so every tile built here reuses both ids.
     */
    private static int avatarId = 2000;
    private static int captionId = 2001;

    public View createView(i_2<? extends ViewGroup> ui) {

        Intrinsics.checkParameterIsNotNull(ui, "ui");

        b0 root = org.jetbrains.anko.a.c_4.b().b(a.a.a(a.a.a(ui), 0));

        b0 row = root;

        Context context = row.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The tile has a fixed width from 80 instead of filling its parent, so many tiles can be
        // laid side by side.
        int rowWidth = q.a(context, 80);
        int rowHeight = o.b();

        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(rowWidth, rowHeight);
        row.setLayoutParams(layoutParams);

        AvatarView avatarView = new AvatarView(a.a.a(a.a.a(row), 0), null);

        Context context2 = avatarView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        int w = q.a(context2, 56);

        Context context3 = avatarView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context3, "context");
        int h = q.a(context3, 56);

        LinearLayout.LayoutParams layoutParams2;
        layoutParams2 = new LinearLayout.LayoutParams(w, h);

        Context context4 = avatarView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context4, "context");
        layoutParams2.topMargin = q.a(context4, 8);
        // 1 is Gravity.CENTER_HORIZONTAL, which centers the 56-square avatar within the tile's
        // width.
        layoutParams2.gravity = 1;
        avatarView.setLayoutParams(layoutParams2);
        avatarView.setId(avatarId);

        a.a.a(row, avatarView);

        TextView textView = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(row), 0));

        Context context5 = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context5, "context");
        // The caption is narrower than the tile (72 against 80), and gravity 1 below centers it,
        // leaving equal space on both sides.
        int captionWidth = q.a(context5, 72);
        int captionHeight = o.b();

        LinearLayout.LayoutParams layoutParams3;
        layoutParams3 = new LinearLayout.LayoutParams(captionWidth, captionHeight);

        Context context6 = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context6, "context");
        layoutParams3.topMargin = q.a(context6, 2);
        Context context7 = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context7, "context");
        layoutParams3.bottomMargin = q.a(context7, 8);

        textView.setMaxLines(2);

        ViewUtilsKt.setSingleLineEllipsis(textView);
        layoutParams3.gravity = 1;
        textView.setLayoutParams(layoutParams3);
        textView.setId(captionId);
        textView.setTextSize(12f);
        // 17 is Gravity.CENTER, which centers the caption text inside its own 72-wide box.
        textView.setGravity(17);

        p.a(textView, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());

        a.a.a(row, textView);

        a.a.a(ui, root);

        return root;
    }

}
