/*
 * Builds a chat header row: an avatar, then a title and a subtitle text view, each tagged with an
 * id from a static field so a caller can find them later and fill them in. Both texts start empty.
 * The title is single-line, uses the NavMenuText style, is capped at 30 characters and is drawn in
 * the theme's primary text color. The subtitle is single-line, smaller and drawn in the secondary
 * text color. Ids and its Companion alias forward to the static getters.
 */
package org.pelsarix.messenger.ui.chatlayouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.AvatarView;

public final class ChatHeaderLayout {

    public static final Ids ids = new Ids();
    /** The same ids under the name the adapters use. */
    public static final Ids Companion = ids;
    /**
     * The three ids 10, 12 and 13 differ from one another, so each child can be told apart by id
     * within one header.
     */
    private static int avatarId = 10;
    private static int titleId = 12;
    private static int subtitleId = 13;

    public static final int getAvatarId() {
        return avatarId;
    }

    public static final int getTitleId() {
        return titleId;
    }

    public static final int getSubtitleId() {
        return subtitleId;
    }

    public View createView(i_2<? extends ViewGroup> ui) {
        l<Context, b0> factory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = factory.b(internals.a(internals.a(ui), 0));
        b0 root = (b0) rootView;
        int width = o.a();
        int height = o.b();
        root.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        ViewUtilsKt.setRippleEffect(root);
        org.jetbrains.anko.m0.a internals1 = org.jetbrains.anko.m0.a.a;
        Context ctx = internals1.a(internals1.a(root), 0);
        AvatarView avatar = new AvatarView(ctx, null);
        // The avatar's id comes from the getter, so it matches Ids.getAvatarId.
        avatar.setId(getAvatarId());
        Context context = avatar.getContext();
        int width1 = q.a(context, 56);
        Context context1 = avatar.getContext();
        int height1 = q.a(context1, 56);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width1, height1);
        Context context2 = avatar.getContext();
        o.b(lp1, q.a(context2, 16));
        avatar.setLayoutParams(lp1);
        org.jetbrains.anko.m0.a.a.a(root, avatar);
        l<Context, TextView> factory1 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        View titleView = factory1.b(internals2.a(internals2.a(root), R.style.NavMenuText));
        TextView title = (TextView) titleView;
        title.setId(getTitleId());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(o.a(), o.b());
        Context context3 = title.getContext();
        o.a(lp2, q.a(context3, 16));
        title.setLayoutParams(lp2);
        // 16 is Gravity.CENTER_VERTICAL, which keeps the title text vertically centered within its
        // bounds.
        title.setGravity(16);
        ViewUtilsKt.setSingleLineEllipsis(title);
        // The length cap of 30 is applied after the single-line ellipsis setting, so the title is
        // both shortened and kept on one line.
        ViewUtilsKt.setMaxLength(title, 30);
        title.setTextSize(14.0F);
        p.a(title, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());
        // Starts empty. The caller is expected to set the text on the view found through
        // getTitleId.
        title.setText("");
        org.jetbrains.anko.m0.a.a.a(root, titleView);
        l<Context, TextView> factory2 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        // 0 is passed where the title passes R.style.NavMenuText, so the subtitle does not get
        // that style.
        View subtitleView = factory2.b(internals3.a(internals3.a(root), 0));
        TextView subtitle = (TextView) subtitleView;
        subtitle.setId(getSubtitleId());
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(o.a(), o.b());
        Context context4 = subtitle.getContext();
        o.a(lp3, q.a(context4, 16));
        Context context5 = subtitle.getContext();
        // Only the subtitle gets a bottom margin, which leaves space under the text block at the
        // end of the row.
        lp3.bottomMargin = q.a(context5, 16);
        subtitle.setLayoutParams(lp3);
        ViewUtilsKt.setSingleLineEllipsis(subtitle);
        subtitle.setTextSize(12.0F);
        p.a(subtitle, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());
        subtitle.setText("");
        org.jetbrains.anko.m0.a.a.a(root, subtitleView);
        // The root is passed to ui only after all three children have been added.
        org.jetbrains.anko.m0.a.a.a(ui, rootView);

        return (LinearLayout) rootView;
    }

    public static final class Ids {

        public final int getAvatarId() {
            return ChatHeaderLayout.getAvatarId();
        }

        public final int getTitleId() {
            return ChatHeaderLayout.getTitleId();
        }

        public final int getSubtitleId() {
            return ChatHeaderLayout.getSubtitleId();
        }

        private Ids() {

        }
    }
}
