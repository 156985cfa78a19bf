/*
 * Builds one row of the group members list in code. The row holds a 64-by-64 avatar and, next to
 * it, a container that takes the remaining space. That container holds a name line with a star
 * icon at its end, then a subtitle line, and a divider sits under the row. The avatar, name,
 * subtitle and star get the fixed ids 1 to 4, so code holding a row can find them with
 * findViewById on that row. Every row reuses the same four ids, so lookups must start from the row
 * itself. The star starts invisible, so whoever fills in a row decides per member whether to show
 * it.
 */
package org.pelsarix.messenger.ui.groupinfo.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.AvatarView;

public final class MemberItemUi {
    public static final Companion companion = new Companion();
    // View ids used to find the item's children
    private static int avatarId = 1;
    private static int nameId = 2;
    private static int subtitleId = 3;
    private static int starId = 4;
    /** The same ids under the names MembersAdapter reads them by. */
    public static final int circleProfileViewId = avatarId;
    public static final int tvNameId = nameId;
    public static final int tvPhoneId = subtitleId;
    public static final int ivAdminId = starId;

    /**
     * Exposes the same four ids as the static getters at the bottom of the class. Both read the
     * same private fields, so they always agree.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getAvatarId() {
            return MemberItemUi.avatarId;
        }

        public final int getStarId() {
            return MemberItemUi.starId;
        }

        public final int getNameId() {
            return MemberItemUi.nameId;
        }

        public final int getSubtitleId() {
            return MemberItemUi.subtitleId;
        }
    }

    /**
     * Attaches the row to ui and returns the outer container. Callers find the avatar, name,
     * subtitle and star inside it by the ids above.
     */
    public View createView(i_2<? extends ViewGroup> ui) {
        Function1<Context, b0> with_theme = org.jetbrains.anko.a.c_4.b();
        View parentView = with_theme.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
        b0 ll_content = (b0) parentView;
        ll_content.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        r.b(ll_content, ViewUtilsKt.getAppTheme(ui.b()).getBackgroundColor());
        ViewUtilsKt.setRippleEffect(ll_content);
        Function1<Context, b0> with_theme1 = c_2.f_4
                .b();
        View body = with_theme1.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ll_content), 0));
        b0 view_body = (b0) body;
        view_body.setLayoutParams(new LinearLayout.LayoutParams(o.a(),
                o.b()));
        Context context = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(view_body), 0);
        AvatarView avatarView = new AvatarView(context, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(org.jetbrains.anko.q.a(avatarView.getContext(), 64),
                org.jetbrains.anko.q.a(avatarView.getContext(), 64));
        // A padding of 12 on each side inside the 64 box leaves 40 for the avatar image.
        avatarView.setPadding(org.jetbrains.anko.q.a(avatarView.getContext(), 12), org.jetbrains.anko.q.a(avatarView.getContext(), 12), org.jetbrains.anko.q.a(avatarView.getContext(), 12), org.jetbrains.anko.q.a(avatarView.getContext(), 12));
        avatarView.setLayoutParams(params);
        avatarView.setId(avatarId);
        AnkoInternals.INSTANCE.addView(view_body, avatarView);
        Function1<Context, b0> with_theme2 = org.jetbrains.anko.a.c_4.b();
        View name = with_theme2.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(view_body), 0));
        b0 ll_name_container = (b0) name;
        // A width of 0 with weight 1 makes this container take whatever space the avatar leaves.
        // Gravity 16 is Gravity.CENTER_VERTICAL, which centres it against the avatar's height.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(org.jetbrains.anko.q.a(ll_name_container.getContext(), 0),
                o.b());
        params3.weight = 1.0F;
        params3.gravity = 16;
        ll_name_container.setLayoutParams(params3);
        Function1<Context, b0> with_theme3 = c_2.f_4
                .b();
        View holder = with_theme3.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ll_name_container), 0));
        b0 view_holder = (b0) holder;
        view_holder.setLayoutParams(new LinearLayout.LayoutParams(o.a(),
                o.b()));
        Function1<Context, TextView> with_theme4 = org.jetbrains.anko.b.l_2.j();
        View nameView = with_theme4.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(view_holder), 0));
        TextView tv_name = (TextView) nameView;
        // Width 0 with weight 1 lets the name fill the line. The star after it keeps its fixed 24
        // by 24 size at the end, with a right margin of 16.
        LinearLayout.LayoutParams params_name = new LinearLayout.LayoutParams(0,
                o.b());
        params_name.weight = 1.0F;
        tv_name.setLayoutParams(params_name);
        tv_name.setId(nameId);
        tv_name.setTextSize(16.0F);
        p.a(tv_name, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());
        r.b(tv_name, true);
        AnkoInternals.INSTANCE.addView(view_holder, nameView);
        androidx.appcompat.widget.AppCompatImageView star = new androidx.appcompat.widget.AppCompatImageView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(view_holder), 0), null);
        star.setId(starId);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(org.jetbrains.anko.q.a(star.getContext(), 24),
                org.jetbrains.anko.q.a(star.getContext(), 24));
        params2.rightMargin = org.jetbrains.anko.q.a(star.getContext(), 16);
        star.setLayoutParams(params2);
        r.a(star, R.drawable.ic_star);
        ViewUtilsKt.setIconColor(star, ui.b(), ViewUtilsKt.getAppTheme(ui.b()).getIconColor());
        // 4 is View.INVISIBLE, which keeps the star's space in the layout. The name's width
        // therefore stays the same whether or not the star is shown.
        star.setVisibility(4);
        AnkoInternals.INSTANCE.addView(view_holder, star);
        // The name line is added to the container before the subtitle, so it comes first.
        AnkoInternals.INSTANCE.addView(ll_name_container, holder);
        Function1<Context, TextView> with_theme5 = org.jetbrains.anko.b.l_2.j();
        View subtitle = with_theme5.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ll_name_container), 0));
        TextView tv_subtitle = (TextView) subtitle;
        tv_subtitle.setId(subtitleId);
        tv_subtitle.setLayoutParams(new LinearLayout.LayoutParams(o.b(),
                o.b()));
        p.a(tv_subtitle, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());
        r.b(tv_subtitle, true);
        AnkoInternals.INSTANCE.addView(ll_name_container, subtitle);
        AnkoInternals.INSTANCE.addView(view_body, name);
        AnkoInternals.INSTANCE.addView(ll_content, body);
        View line = org.jetbrains.anko.b.l_2
                .k().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ll_content), 0));
        View view_line = line;
        // Divider starts after the avatar column
        LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(o.a(), 1);
        params12.leftMargin = org.jetbrains.anko.q.a(view_line.getContext(), 64);
        r.b(view_line, ViewUtilsKt.getAppTheme(ui.b()).getDividerColor());
        view_line.setLayoutParams(params12);
        AnkoInternals.INSTANCE.addView(ll_content, line);
        AnkoInternals.INSTANCE.addView(ui, parentView);
        return ll_content;
    }

    /**
     * These static getters return the same values as Companion's getters.
     */
    public static final int getAvatarId() {
        return avatarId;
    }

    public static final int getStarId() {
        return starId;
    }

    public static final int getNameId() {
        return nameId;
    }

    public static final int getSubtitleId() {
        return subtitleId;
    }

}
