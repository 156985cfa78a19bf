/*
 * Builds a profile row. A 56-square frame holds a 40-square avatar and a 36-square centered badge
 * that starts hidden. Next to it, a column holds a text block, with the title above the subtitle
 * and each taking half the height, plus a 1-pixel divider along the bottom. The avatar, badge,
 * title and subtitle carry ids from static fields, exposed by static getters and by the single Ids
 * instance; there is no Companion alias here. Nesting runs from the inside out: frame children,
 * frame into root, text views into the container, container and divider into the column, column
 * into root, and root into ui.
 */
package org.pelsarix.messenger.ui.chatlayouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.AvatarView;

public final class ProfileHeaderLayout {

    /**
     * The only Ids instance for this class. Unlike the other layouts there is no Companion field,
     * so callers use ids or the static getters.
     */
    public static final Ids ids = new Ids();
    /**
     * The four ids 1214, 2453, 3213 and 4321 differ from one another and from the ids used by the
     * other layouts in this package.
     */
    private static int avatarId = 1214;
    private static int titleId = 2453;
    private static int subtitleId = 3213;
    private static int badgeId = 4321;

    public static final int getAvatarId() {
        return avatarId;
    }

    public static final int getBadgeId() {
        return badgeId;
    }

    public View createView(i_2<? extends ViewGroup> ui) {
        l<Context, b0> factory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = factory.b(internals.a(internals.a(ui), 0));
        b0 root = (b0) rootView;
        ViewUtilsKt.setRippleEffect(root);
        int width = o.a();
        Context context = root.getContext();
        int height = q.a(context, 56);
        root.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        l<Context, v> factory1 = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals1 = org.jetbrains.anko.m0.a.a;
        View frameView = factory1.b(internals1.a(internals1.a(root), 0));
        v frame = (v) frameView;
        Context context1 = frame.getContext();
        int width1 = q.a(context1, 56);
        Context context2 = frame.getContext();
        int height1 = q.a(context2, 56);
        frame.setLayoutParams(new LinearLayout.LayoutParams(width1, height1));
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        Context ctx = internals2.a(internals2.a(frame), 0);
        AvatarView avatar = new AvatarView(ctx, null);
        avatar.setId(getAvatarId());
        Context context3 = avatar.getContext();
        int width2 = q.a(context3, 40);
        Context context4 = avatar.getContext();
        int height2 = q.a(context4, 40);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width2, height2);
        Context context5 = avatar.getContext();
        o.a(lp, q.a(context5, 8));
        Context context6 = avatar.getContext();
        o.c(lp, q.a(context6, 8));
        avatar.setLayoutParams(lp);
        avatar.setName("Ani Lorak");
        org.jetbrains.anko.m0.a.a.a(frame, avatar);
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        Context ctx1 = internals3.a(internals3.a(frame), 0);
        androidx.appcompat.widget.AppCompatImageView badge = new androidx.appcompat.widget.AppCompatImageView(ctx1, null);
        badge.setId(getBadgeId());
        Context context7 = badge.getContext();
        int width3 = q.a(context7, 36);
        Context context8 = badge.getContext();
        int height3 = q.a(context8, 36);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(width3, height3);
        // 17 is Gravity.CENTER, so the badge sits in the middle of the frame, over the avatar
        // added before it.
        lp1.gravity = 17;
        // 8 is View.GONE, so the badge takes no space and is not drawn until something finds it by
        // getBadgeId and shows it.
        badge.setVisibility(8);
        badge.setLayoutParams(lp1);
        Context context9 = badge.getContext();
        p.g(badge, q.a(context9, 27));
        Context context10 = badge.getContext();
        p.d(badge, q.a(context10, 27));
        r.a(badge, R.drawable.circle_with_border);
        org.jetbrains.anko.m0.a.a.a(frame, badge);
        org.jetbrains.anko.m0.a.a.a(root, frameView);
        l<Context, v> factory2 = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals4 = org.jetbrains.anko.m0.a.a;
        View columnView = factory2.b(internals4.a(internals4.a(root), 0));
        v column = (v) columnView;
        int width4 = o.a();
        int height4 = o.a();
        column.setLayoutParams(new FrameLayout.LayoutParams(width4, height4));
        l<Context, b0> factory3 = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals5 = org.jetbrains.anko.m0.a.a;
        View textContainerView = factory3.b(internals5.a(internals5.a(column), 0));
        // A b0 can be assigned to a LinearLayout variable, so the weighted
        // LinearLayout.LayoutParams below apply to its children.
        LinearLayout textContainer = (b0) textContainerView;
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(o.a(), o.a());
        textContainer.setLayoutParams(lp2);
        l<Context, TextView> factory4 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals6 = org.jetbrains.anko.m0.a.a;
        View titleView = factory4.b(internals6.a(internals6.a(textContainer), R.style.NavMenuText));
        TextView title = (TextView) titleView;
        // The id is read from the field directly rather than through getTitleId, but it is the
        // same value.
        title.setId(titleId);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(o.a(), 0);
        // The title and subtitle both use height 0 with weight 1, so they split the container's
        // height equally; a container 100 px tall gives each 50 px.
        lp3.weight = 1.0F;
        title.setLayoutParams(lp3);
        // 80 is Gravity.BOTTOM, so the title text sits at the lower edge of its half, right above
        // the subtitle.
        title.setGravity(80);
        Context context11 = title.getContext();
        p.f(title, q.a(context11, 16));
        ViewUtilsKt.setSingleLineEllipsis(title);
        title.setTextSize(16.0F);
        p.a(title, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());
        org.jetbrains.anko.m0.a.a.a(textContainer, titleView);
        l<Context, TextView> factory5 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals7 = org.jetbrains.anko.m0.a.a;
        View subtitleView = factory5.b(internals7.a(internals7.a(textContainer), 0));
        TextView subtitle = (TextView) subtitleView;
        // No gravity is set on the subtitle, so its text keeps the TextView default position
        // within its half.
        subtitle.setId(subtitleId);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(o.a(), 0);
        lp4.weight = 1.0F;
        subtitle.setLayoutParams(lp4);
        Context context12 = subtitle.getContext();
        p.f(subtitle, q.a(context12, 16));
        ViewUtilsKt.setSingleLineEllipsis(subtitle);
        subtitle.setTextSize(14.0F);
        p.a(subtitle, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());
        org.jetbrains.anko.m0.a.a.a(textContainer, subtitleView);
        org.jetbrains.anko.m0.a.a.a(column, textContainerView);
        l<Context, View> factory6 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals8 = org.jetbrains.anko.m0.a.a;
        View divider = factory6.b(internals8.a(internals8.a(column), 0));
        FrameLayout.LayoutParams lp5 = new FrameLayout.LayoutParams(o.a(), 1);
        // 80 is Gravity.BOTTOM, which places the 1-pixel line along the column's lower edge. It is
        // added after the text container within the same column.
        lp5.gravity = 80;
        divider.setLayoutParams(lp5);
        p.a(divider, ViewUtilsKt.getAppTheme(ui.b()).getDividerColor());
        org.jetbrains.anko.m0.a.a.a(column, divider);
        org.jetbrains.anko.m0.a.a.a(root, columnView);
        // The root is handed to ui only after the frame and column have been fully built and
        // added.
        org.jetbrains.anko.m0.a.a.a(ui, rootView);

        return (LinearLayout) rootView;
    }

    /**
     * This getter sits after createView, but it reads the same static field that createView used
     * directly for the title's id.
     */
    public static final int getTitleId() {
        return titleId;
    }

    public static final int getSubtitleId() {
        return subtitleId;
    }

    public static final class Ids {

        public final int getAvatarId() {
            return ProfileHeaderLayout.getAvatarId();
        }

        public final int getBadgeId() {
            return ProfileHeaderLayout.getBadgeId();
        }

        public final int getTitleId() {
            return ProfileHeaderLayout.getTitleId();
        }

        public final int getSubtitleId() {
            return ProfileHeaderLayout.getSubtitleId();
        }

        private Ids() {

        }
    }
}
