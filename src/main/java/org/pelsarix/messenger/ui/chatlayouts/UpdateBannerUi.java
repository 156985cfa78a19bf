/*
 * Builds a fixed-height horizontal banner row and attaches it to the given Anko context. The row
 * gets a ripple effect and the theme background, then holds a square container with a padded
 * update icon and a smaller tinted circle layered in it, followed by a single-line label with
 * localized text. Each view is made from a factory or constructor using a context wrapped from its
 * parent, configured, and then added to that parent. Children are added before their container,
 * and the finished row is added to the ui last and returned.
 */
package org.pelsarix.messenger.ui.chatlayouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.b0;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;

public final class UpdateBannerUi {
    public View createView(AnkoContext<? extends ViewGroup> ui) {
        Function1<Context, b0> horizontalLayoutFactory = org.jetbrains.anko.c_2.f_4.b();
        AnkoInternals internals = AnkoInternals.INSTANCE;
        // The context comes from ui and is wrapped with theme 0; each child below repeats this
        // with its own parent's context.
        View rootView = horizontalLayoutFactory.invoke(internals.wrapContextIfNeeded(internals.getContext(ui), 0));
        b0 root = (b0)rootView;
        int rootWidth = o.a();
        Context context = root.getContext();
        int rootHeight = q.a(context, 56);
        root.setLayoutParams(new LinearLayout.LayoutParams(rootWidth, rootHeight));
        ViewUtilsKt.setRippleEffect(root);
        p.a(root, ViewUtilsKt.getAppTheme(ui.getCtx()).getBackgroundColor());
        Function1<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        AnkoInternals internals2 = AnkoInternals.INSTANCE;
        View iconContainerView = frameLayoutFactory.invoke(internals2.wrapContextIfNeeded(internals2.getContext(root), 0));
        v iconContainer = (v)iconContainerView;
        Context context2 = iconContainer.getContext();
        int containerWidth = q.a(context2, 56);
        Context context3 = iconContainer.getContext();
        int containerHeight = q.a(context3, 56);
        iconContainer.setLayoutParams(new LinearLayout.LayoutParams(containerWidth, containerHeight));
        AnkoInternals internals3 = AnkoInternals.INSTANCE;
        Context context4 = internals3.wrapContextIfNeeded(internals3.getContext(iconContainer), 0);
        androidx.appcompat.widget.AppCompatImageView updateIcon = new androidx.appcompat.widget.AppCompatImageView(context4, null);
        // The id comes from NewGroupLayout.ids, so a lookup by that id on this row finds the icon.
        updateIcon.setId(NewGroupLayout.ids.getButtonId());
        Context context5 = updateIcon.getContext();
        int iconWidth = q.a(context5, 56);
        Context context6 = updateIcon.getContext();
        int iconHeight = q.a(context6, 56);
        updateIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
        Context context8 = updateIcon.getContext();
        int iconPadding = q.a(context8, 16);
        // The icon is sized 56 and padded 16 on every side by the same helper, which leaves 56 −
        // 2×16 = 24 for the drawable.
        updateIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        r.a(updateIcon, R.drawable.ic_update);
        ViewUtilsKt.setIconColor(updateIcon, ui.getCtx(), ViewUtilsKt.getAppTheme(ui.getCtx()).getForegroundColor());
        // The icon is added before the badge, so the badge comes later in the container's child
        // order.
        AnkoInternals.INSTANCE.addView(iconContainer, updateIcon);
        // Small circle centered over the update icon
        AnkoInternals internals4 = AnkoInternals.INSTANCE;
        Context context9 = internals4.wrapContextIfNeeded(internals4.getContext(iconContainer), 0);
        androidx.appcompat.widget.AppCompatImageView badge = new androidx.appcompat.widget.AppCompatImageView(context9, null);
        Context context10 = badge.getContext();
        int badgeWidth = q.a(context10, 28);
        Context context11 = badge.getContext();
        int badgeHeight = q.a(context11, 28);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(badgeWidth, badgeHeight);
        // 17 is Gravity.CENTER, which places the badge within the container's bounds.
        params.gravity = 17;
        badge.setLayoutParams(params);
        Context context13 = badge.getContext();
        int badgeOffsetFirst = q.a(context13, 22);
        p.b(badge, badgeOffsetFirst);
        Context context14 = badge.getContext();
        int badgeOffsetSecond = q.a(context14, 22);
        p.d(badge, badgeOffsetSecond);
        r.a(badge, R.drawable.circle);
        // Unlike the icon, which gets a theme foreground color, the badge tint is passed as a
        // color resource id.
        ViewUtilsKt.setIconColor(badge, ui.getCtx(), R.color.contact);
        AnkoInternals.INSTANCE.addView(iconContainer, badge);
        // The container joins the row only after both of its children are in it, which makes it
        // the row's first child.
        AnkoInternals.INSTANCE.addView(root, iconContainerView);
        Function1<Context, TextView> textFactory = org.jetbrains.anko.b.l_2.j();
        AnkoInternals internals5 = AnkoInternals.INSTANCE;
        View labelView = textFactory.invoke(internals5.wrapContextIfNeeded(internals5.getContext(root), 0));
        TextView label = (TextView)labelView;
        label.setId(NewGroupLayout.ids.getLabelId());
        label.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
        // 16 is Gravity.CENTER_VERTICAL, so the text sits in the middle of the row's height.
        label.setGravity(16);
        Context context21 = label.getContext();
        int labelPadding = q.a(context21, 16);
        p.c(label, labelPadding);
        ViewUtilsKt.setSingleLineEllipsis(label);
        label.setTextSize(16.0f);
        p.a(label, ViewUtilsKt.getAppTheme(ui.getCtx()).getForegroundColor());
        Context context23 = label.getContext();
        label.setText(ViewUtilsKt.getLocalizedString(context23, R.string.update_pager));
        // The label is added after the icon container, so it follows the icon in the row.
        AnkoInternals.INSTANCE.addView(root, labelView);
        // The row is attached to ui only after its whole subtree is built.
        AnkoInternals.INSTANCE.addView(ui, rootView);
        // This cast needs the object made by the horizontal layout factory to be a LinearLayout.
        return (LinearLayout)rootView;
    }
}
