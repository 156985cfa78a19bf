/*
 * Builds the view tree for EditStatusFragment. A full-size root frame holds a title bar, a done
 * button over its right end, a divider, and a vertical content area with a right-aligned counter
 * above the status editor. Each view the fragment needs is passed back through its setters
 * (setTitleBar, setDoneButton, setStatusText, setStatusEdit) as it is created. One maxLength value
 * limits the editor and also serves as the counter's denominator, read by the fragment through
 * Companion.getMaxLength.
 */
package org.pelsarix.messenger.ui.status.edit;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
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
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class EditStatusLayout {
    /**
     * A single shared instance, so callers can reach the limit as
     * EditStatusLayout.Companion.getMaxLength().
     */
    public static final Companion Companion = new Companion();

    /**
     * Used in two places: setMaxLength on the editor at 303, and the counter text in the fragment.
     * Changing it changes both together.
     */
    private static int maxLength = 120;

    public static final int currentMaxLength() {
        return maxLength;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getMaxLength() {
            return EditStatusLayout.currentMaxLength();
        }
    }

    /**
     * ankoContext.c() must be the EditStatusFragment being built, because its fields are filled
     * here as a side effect. Children are added in order, and later ones draw over earlier ones in
     * the frame.
     */
    public View createView(i_2<EditStatusFragment> ankoContext) {
        l<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = frameFactory.b(internals.a(internals.a(ankoContext), 0));
        v root = (v) rootView;
        int rootWidth = o.a();
        int rootHeight = o.a();
        root.setLayoutParams(new FrameLayout.LayoutParams(rootWidth, rootHeight));
        p.a(root, ankoContext.c().getTheme().getBackgroundColor());
        // A clickable root consumes taps, so they do not fall through to whatever lies behind this
        // screen.
        root.setClickable(true);

        BaseFragment fragment = ankoContext.c();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        Context titleBarContext = internals2.a(internals2.a(root), 0);
        TitleBarView titleBarView = new TitleBarView(titleBarContext);
        int titleBarWidth = o.a();
        int titleBarHeight = q.a(titleBarView.getContext(), 56);
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(titleBarWidth, titleBarHeight));
        org.jetbrains.anko.m0.a.a.a(root, titleBarView);
        fragment.setTitleBar(titleBarView);

        EditStatusFragment fragment2 = ankoContext.c();
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        Context doneContext = internals3.a(internals3.a(root), 0);
        // Added after the title bar, so it sits on top of it in the same 56-high strip at the
        // right.
        androidx.appcompat.widget.AppCompatImageView doneButton = new androidx.appcompat.widget.AppCompatImageView(doneContext, null);
        int doneWidth = q.a(doneButton.getContext(), 56);
        int doneHeight = q.a(doneButton.getContext(), 56);
        FrameLayout.LayoutParams doneParams = new FrameLayout.LayoutParams(doneWidth, doneHeight);
        // Gravity.RIGHT
        doneParams.gravity = 5;
        doneButton.setLayoutParams(doneParams);
        int donePadding = q.a(doneButton.getContext(), 16);
        doneButton.setPadding(donePadding, donePadding, donePadding, donePadding);
        r.a(doneButton, R.drawable.ic_done);
        ViewUtilsKt.setIconColor(doneButton, ankoContext.b(), ankoContext.c().getTheme().getAccentColor());
        // 8 is View.GONE. The fragment's text watcher reveals the button after the first edit.
        doneButton.setVisibility(8);
        org.jetbrains.anko.m0.a.a.a(root, doneButton);
        fragment2.setDoneButton(doneButton);

        l<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals4 = org.jetbrains.anko.m0.a.a;
        View divider = viewFactory.b(internals4.a(internals4.a(root), 0));
        int dividerWidth = o.a();
        int dividerHeight = q.a(divider.getContext(), 2);
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(dividerWidth, dividerHeight);
        // The top margin uses the same value as the title bar height, so the divider starts just
        // below the bar.
        dividerParams.topMargin = q.a(divider.getContext(), 56);
        divider.setLayoutParams(dividerParams);
        r.b(divider, R.drawable.pre_lollipop_elevation);
        org.jetbrains.anko.m0.a.a.a(root, divider);

        l<Context, b0> linearFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals5 = org.jetbrains.anko.m0.a.a;
        View contentView = linearFactory.b(internals5.a(internals5.a(root), 0));
        b0 content = (b0) contentView;
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The content also starts at the title bar height, so the counter and editor are not
        // covered by the bar.
        contentParams.topMargin = q.a(content.getContext(), 56);
        content.setLayoutParams(contentParams);

        EditStatusFragment fragment3 = ankoContext.c();
        l<Context, TextView> textViewFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals6 = org.jetbrains.anko.m0.a.a;
        View statusTextView = textViewFactory.b(internals6.a(internals6.a(content), 0));
        TextView statusText = (TextView) statusTextView;
        LinearLayout.LayoutParams statusTextParams = new LinearLayout.LayoutParams(o.a(), o.b());
        statusTextParams.rightMargin = q.a(statusText.getContext(), 20);
        statusTextParams.topMargin = q.a(statusText.getContext(), 16);
        statusText.setLayoutParams(statusTextParams);
        p.a(statusText, R.color.contact);
        // Gravity.RIGHT
        statusText.setGravity(5);
        org.jetbrains.anko.m0.a.a.a(content, statusTextView);
        fragment3.setStatusText(statusText);

        EditStatusFragment fragment4 = ankoContext.c();
        l<Context, EditText> editTextFactory = org.jetbrains.anko.b.l_2.c();
        org.jetbrains.anko.m0.a internals7 = org.jetbrains.anko.m0.a.a;
        View statusEditView = editTextFactory.b(internals7.a(internals7.a(content), 0));
        EditText statusEdit = (EditText) statusEditView;
        LinearLayout.LayoutParams statusEditParams = new LinearLayout.LayoutParams(o.a(), o.b());
        statusEditParams.leftMargin = q.a(statusEdit.getContext(), 16);
        statusEditParams.rightMargin = q.a(statusEdit.getContext(), 16);
        statusEdit.setLayoutParams(statusEditParams);
        // The editor limit and the counter denominator both read maxLength, so they always agree,
        // e.g. 120 and "… / 120".
        ViewUtilsKt.setMaxLength(statusEdit, maxLength);
        statusEdit.setHint(ViewUtilsKt.getString2(ankoContext.c(), R.string.hint_edit_status));
        p.a(statusEdit, ankoContext.c().getTheme().getTextColor());
        org.jetbrains.anko.m0.a.a.a(content, statusEditView);
        fragment4.setStatusEdit(statusEdit);

        org.jetbrains.anko.m0.a.a.a(root, contentView);
        // The root is attached to the context only after all children are configured, then
        // returned as the fragment's view.
        org.jetbrains.anko.m0.a.a.a(ankoContext, rootView);
        return (FrameLayout) rootView;
    }
}
