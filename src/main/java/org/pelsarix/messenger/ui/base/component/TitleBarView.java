/*
 * A FrameLayout title bar whose constructor builds a single-line, centered title TextView styled
 * from the app theme and adds it to the layout. The two image views are created as fields and
 * exposed only through getters and setters. setTitle and getTitle read and write the text of
 * whichever TextView tvTitle currently refers to.
 */
package org.pelsarix.messenger.ui.base.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;

public final class TitleBarView extends FrameLayout {
    private AppCompatImageView ivControl;
    private TextView tvTitle;
    private AppCompatImageView ivMenu;

    public final AppCompatImageView getIvControl() {
        return ivControl;
    }

    /**
     * Replaces only the field reference; the new view is not added to the layout by this setter.
     */
    public final void setIvControl(AppCompatImageView iv) {
        ivControl = iv;
    }

    public final AppCompatImageView getIvMenu() {
        return ivMenu;
    }

    public final void setIvMenu(AppCompatImageView iv) {
        ivMenu = iv;
    }

    public final void setTitle(int textId) {
        // tvTitle is used without a null check, so after setTvTitle(null) this setter and getTitle
        // throw NullPointerException.
        tvTitle.setText(textId);
    }

    public final TextView getTvTitle() {
        return tvTitle;
    }

    public final void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public final void setTitle(String s) {
        tvTitle.setText(s);
    }

    public final String getTitle() {
        return tvTitle.getText().toString();
    }

    public TitleBarView(Context context) {
        super(context);
        ivControl = new AppCompatImageView(context);
        tvTitle = new TextView(context);
        ivMenu = new AppCompatImageView(context);
        p.a(this, ViewUtilsKt.getAppTheme(context).getPrimaryColor());
        ViewUtilsKt.setTextStyle(tvTitle, context, android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Title);
        p.a(tvTitle, ViewUtilsKt.getAppTheme(context).getPrimaryTextColor());
        LayoutParams layoutParams = new LayoutParams(org.jetbrains.anko.o.a(), org.jetbrains.anko.o.a());
        // Equal start and end margins keep the title symmetric, so centered text stays centered
        // across the whole bar.
        layoutParams.setMarginEnd(q.a(getContext(), 56));
        layoutParams.setMarginStart(q.a(getContext(), 56));
        tvTitle.setLayoutParams(layoutParams);
        r.b(tvTitle, true);
        r.b(tvTitle, 1);
        ViewUtilsKt.setSingleLineEllipsis(tvTitle);
        // Horizontal padding only; a vertical padding of 0 leaves the height to the text and the
        // layout params.
        tvTitle.setPadding(q.a(getContext(), 16), 0, q.a(getContext(), 16), 0);
        tvTitle.setGravity(Gravity.CENTER);
        addView(tvTitle);
    }
}
