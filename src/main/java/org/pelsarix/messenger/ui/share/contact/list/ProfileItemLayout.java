/*
 * Builds one contact row in code and returns its root, which ProfileViewHolder uses as itemView.
 * The root holds a square frame, with an avatar and a hidden badge, followed by a column holding a
 * title, a subtitle and a divider. Each child gets its context from its parent, is set up, and is
 * then added to it. Static ids let the holder find the avatar, title and subtitle later. The
 * Companion is the only way the holder reads these ids.
 */
package org.pelsarix.messenger.ui.share.contact.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.AvatarView;

public final class ProfileItemLayout {
    // ids the view holder uses to find the item's children
    private static int avatarId = 1214;
    private static int titleId = 2453;
    private static int subtitleId = 3213;
    private static int badgeId = 4321;

    /**
     * ui is the value onCreateViewHolder builds from the parent's context and the parent view.
     */
    public View createView(@NotNull i_2<? extends ViewGroup> ui) {

        b0 localb0 = c_2.f_4.b().invoke(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(ui), 0));
        b0 b0Var1 = localb0;
        // This root is the view whose click and long-click listeners ProfileViewHolder sets.
        ViewUtilsKt.setSelectableBackground(b0Var1);

        // The row height uses the same 56 as the frame's width and height below, so the frame
        // fills the row's height.
        b0Var1.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(b0Var1.getContext(), 56)));

        v localCircleLayout = c_2.f_4.a().invoke(org
                .jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(b0Var1), 0));
        v clb0 = localCircleLayout;
        clb0.setLayoutParams(new LinearLayout.LayoutParams(q.a(clb0.getContext(), 56), q.a(clb0.getContext(), 56)));
        Context localContext = clb0.getContext();
        // The avatar is 40 across, and two calls pass 8 each: 8 + 40 + 8 = 56, the frame's size.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(q.a(localContext, 40), q.a(localContext, 40));
        FrameLayout.LayoutParams layoutParams2 = layoutParams1;
        o.a(layoutParams2, q.a(localContext, 8));
        o.c(layoutParams2, q.a(localContext, 8));
        AvatarView localAvatarView = new AvatarView(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(clb0), 0), null);
        AvatarView avatarView = localAvatarView;
        // ProfileViewHolder finds this view by avatarId and calls loadAvatar on it in bind.
        avatarView.setId(avatarId);
        avatarView.setLayoutParams(layoutParams1);
        avatarView.setName("Ani Lorak");
        org.jetbrains.anko.m0.a.a.a(clb0, avatarView);

        androidx.appcompat.widget.AppCompatImageView localBadgeView = new androidx.appcompat.widget
                .AppCompatImageView(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(clb0), 0), null);
        androidx.appcompat.widget.AppCompatImageView badgeView = localBadgeView;
        badgeView.setId(badgeId);
        Context context = badgeView.getContext();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(q.a(context, 36), q.a(context, 36));
        layoutParams.gravity = 17;
        // Starts GONE, so it takes no space until made visible; nothing in ProfileViewHolder looks
        // it up.
        badgeView.setVisibility(View.GONE);
        badgeView.setLayoutParams(layoutParams);

        Context cntx = badgeView.getContext();
        p.g(badgeView, q.a(cntx, 27));
        p.d(badgeView, q.a(cntx, 27));

        // The badge's drawing comes from the circle_with_border drawable.
        r.a(badgeView, R.drawable.circle_with_border);

        org.jetbrains.anko.m0.a.a.a(clb0, badgeView);

        // The frame is added to the root only after both its children, and before the text column,
        // which fixes their order in the row.
        org.jetbrains.anko.m0.a.a.a(b0Var1, clb0);
        LinearLayout linearLayout = org.jetbrains.anko.a.c_4.b().invoke(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(b0Var1), 0));
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));

        TextView localTextView = org.jetbrains.anko.b.l_2.j().invoke(org
                .jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(linearLayout), R.style.NavMenuText));
        TextView textView = localTextView;
        textView.setId(titleId);
        // Title and subtitle both take 0 size and weight 1.0, so they split the space left in the
        // column equally.
        textView.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 0, 1.0F));
        textView.setGravity(80);

        p.f(textView, q.a(textView.getContext(), 16));
        ViewUtilsKt.setSingleLineEllipsis(textView);
        textView.setTextSize(16.0F);
        // Colours come from the app theme reached through ui: primary for the title, secondary for
        // the subtitle.
        p.a(textView, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());


        org.jetbrains.anko.m0.a.a.a(linearLayout, localTextView);


        localTextView = org.jetbrains.anko.b.l_2.j().invoke(org
                .jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(linearLayout), 0));
        textView = localTextView;
        // ProfileViewHolder finds this view by subtitleId and writes the formatted last-online
        // date into it.
        textView.setId(subtitleId);

        textView.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 0, 1.0F));

        p.f(textView, q.a(textView.getContext(), 16));
        ViewUtilsKt.setSingleLineEllipsis(textView);
        textView.setTextSize(14.0F);
        p.a(textView, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());

        org.jetbrains.anko.m0.a.a.a(linearLayout, localTextView);



        View localView = org.jetbrains.anko.b.l_2.k().invoke(org
                .jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(linearLayout), 0));
        // The 1 is used raw, not passed through q.a like the other sizes, so the divider is one
        // pixel thick.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        dividerParams.gravity = 80;
        localView.setLayoutParams(dividerParams);

        p.a(localView, ViewUtilsKt.getAppTheme(ui.b()).getDividerColor());

        org.jetbrains.anko.m0.a.a.a(linearLayout, localView);

        org.jetbrains.anko.m0.a.a.a(b0Var1, linearLayout);

        // The column is added to the root last; then the root is added to ui and returned.
        org.jetbrains.anko.m0.a.a.a(ui, b0Var1);
        return (View) b0Var1;
    }

    /**
     * Only three ids have getters here; badgeId has none.
     */
    public static final class Companion {
        public final int getAvatarId() {
            return avatarId;
        }

        public final int getTitleId() {
            return titleId;
        }

        public final int getSubtitleId() {
            return subtitleId;
        }

        private Companion() {}
    }

    public static final ProfileItemLayout.Companion Companion = new ProfileItemLayout.Companion();
}
