/*
 * Builds the folder name screen's view tree in code and gives the widgets to the
 * FolderNameFragment returned by ui.c(). The title bar goes through setTitleBar, the done icon
 * through setIvDone, the limit text through setTvNameLimit, the icon through setIvFileIcon and the
 * name field through setEtFolderName. The frame root stacks a title bar, a right-aligned done
 * icon, a thin divider and a vertical content column, and the column holds the limit text above a
 * row with the icon and name field. The name field is capped at maxLength, 200, which
 * Companion.getMaxLength and nameLimit expose to other code.
 */
package org.pelsarix.messenger.ui.folder.edit;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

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

// Builds the folder name screen: title bar, done button, divider and the name input row.
public final class FolderUi {

    /**
     * Gives static-style access to maxLength through getMaxLength.
     */
    public static final Companion Companion = new Companion(null);

    // Maximum length of a folder name
    private static int maxLength = 200;

    /** The limit as the folder name screen's counter shows it. */
    public static final int nameLimit = maxLength;

    /**
     * Static accessor that lets Companion.getMaxLength read the private maxLength.
     */
    public static final int access$getMaxLength$cp() {
        return maxLength;
    }

    /**
     * Each widget is fully configured before it is passed on with its parent, and each fragment
     * setter runs right after that, so the fragment never receives a half-configured view.
     */
    public View createView(i_2<FolderNameFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        Function1<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View rootView = frameLayoutFactory.invoke(internals.a(internals.a(ui), 0));
        v root = (v) rootView;
        int rootWidth = o.a();
        int rootHeight = o.a();
        root.setLayoutParams(new FrameLayout.LayoutParams(rootWidth, rootHeight));
        // The background takes the fragment's theme background color, and the clickable root keeps
        // taps from reaching views underneath the screen.
        p.a(root, ui.c().getThemeColors().getBackgroundColor());
        root.setClickable(true);
        BaseFragment titleBarOwner = ui.c();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        Context titleBarContext = internals2.a(internals2.a(root), 0);
        TitleBarView titleBarView = new TitleBarView(titleBarContext);
        int titleBarWidth = o.a();
        Context context2 = titleBarView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        // The value 56 is repeated for the title bar height, the done icon's width and height, and
        // the top margins of the divider and content, so these line up; change them together.
        int titleBarHeight = q.a(context2, 56);
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(titleBarWidth, titleBarHeight));
        org.jetbrains.anko.m0.a.a.a(root, titleBarView);
        titleBarOwner.setTitleBar(titleBarView);
        FolderNameFragment doneOwner = ui.c();
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        Context doneContext = internals3.a(internals3.a(root), 0);
        androidx.appcompat.widget.AppCompatImageView ivDone = new androidx.appcompat.widget.AppCompatImageView(doneContext, null);
        Context context4 = ivDone.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context4, "context");
        int doneWidth = q.a(context4, 56);
        Context context5 = ivDone.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context5, "context");
        int doneHeight = q.a(context5, 56);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(doneWidth, doneHeight);
        // Gravity 5 is Gravity.RIGHT, so the done icon sits at the top right of the frame, over
        // the title bar.
        layoutParams.gravity = 5;
        Unit unit = Unit.INSTANCE;
        ivDone.setLayoutParams(layoutParams);
        Context context6 = ivDone.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context6, "context");
        int donePadding = q.a(context6, 16);
        ivDone.setPadding(donePadding, donePadding, donePadding, donePadding);
        r.a(ivDone, R.drawable.ic_done);
        ViewUtilsKt.setIconColor(ivDone, ui.b(), ui.c().getThemeColors().getIconColor());
        // 8 is View.GONE: the done icon starts hidden and takes no space, and the fragment keeps
        // it through setIvDone.
        ivDone.setVisibility(8);
        org.jetbrains.anko.m0.a.a.a(root, ivDone);
        doneOwner.setIvDone(ivDone);
        Function1<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals4 = org.jetbrains.anko.m0.a.a;
        View divider = viewFactory.invoke(internals4.a(internals4.a(root), 0));
        int dividerWidth = o.a();
        Context context7 = divider.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context7, "context");
        // Height 2 with a top margin of 56 places the divider directly under the title bar's
        // height of 56.
        int dividerHeight = q.a(context7, 2);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dividerWidth, dividerHeight);
        Context context8 = divider.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context8, "context");
        layoutParams2.topMargin = q.a(context8, 56);
        Unit unit2 = Unit.INSTANCE;
        divider.setLayoutParams(layoutParams2);
        r.b(divider, R.drawable.pre_lollipop_elevation);
        org.jetbrains.anko.m0.a.a.a(root, divider);
        Function1<Context, b0> verticalLayoutFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals5 = org.jetbrains.anko.m0.a.a;
        View contentView = verticalLayoutFactory.invoke(internals5.a(internals5.a(root), 0));
        b0 content = (b0) contentView;
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(o.a(), o.a());
        Context context9 = content.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context9, "context");
        // The same top margin of 56 starts the content column below the title bar, where the
        // divider also starts.
        layoutParams3.topMargin = q.a(context9, 56);
        Unit unit3 = Unit.INSTANCE;
        content.setLayoutParams(layoutParams3);
        FolderNameFragment limitOwner = ui.c();
        Function1<Context, TextView> textViewFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals6 = org.jetbrains.anko.m0.a.a;
        View nameLimitView = textViewFactory.invoke(internals6.a(internals6.a(content), 0));
        TextView textView = (TextView) nameLimitView;
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(o.a(), o.b());
        Context context10 = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context10, "context");
        // The limit text has a right margin of 20, and gravity 5 (Gravity.RIGHT) pushes its text
        // to the right end. Its color is the contact color resource rather than a theme color.
        layoutParams4.rightMargin = q.a(context10, 20);
        Context context11 = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context11, "context");
        layoutParams4.topMargin = q.a(context11, 16);
        Unit unit4 = Unit.INSTANCE;
        textView.setLayoutParams(layoutParams4);
        p.a(textView, R.color.contact);
        textView.setGravity(5);
        org.jetbrains.anko.m0.a.a.a(content, nameLimitView);
        limitOwner.setTvNameLimit(textView);
        Function1<Context, b0> linearLayoutFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a internals7 = org.jetbrains.anko.m0.a.a;
        View rowView = linearLayoutFactory.invoke(internals7.a(internals7.a(content), 0));
        b0 row = (b0) rowView;
        int rowWidth = o.a();
        int rowHeight = o.b();
        row.setLayoutParams(new LinearLayout.LayoutParams(rowWidth, rowHeight));
        // 16 is Gravity.CENTER_VERTICAL, so the icon and name field are centered vertically within
        // the row.
        row.setGravity(16);
        FolderNameFragment iconOwner = ui.c();
        org.jetbrains.anko.m0.a internals8 = org.jetbrains.anko.m0.a.a;
        Context iconContext = internals8.a(internals8.a(row), 0);
        // The icon gets a 56 by 56 box with 16 padding on every side, matching the done icon, but
        // no drawable is set on it here.
        androidx.appcompat.widget.AppCompatImageView ivFileIcon = new androidx.appcompat.widget.AppCompatImageView(iconContext, null);
        Context context13 = ivFileIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context13, "context");
        int iconWidth = q.a(context13, 56);
        Context context14 = ivFileIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context14, "context");
        int iconHeight = q.a(context14, 56);
        ivFileIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
        Context context15 = ivFileIcon.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context15, "context");
        int iconPadding = q.a(context15, 16);
        ivFileIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        org.jetbrains.anko.m0.a.a.a(row, ivFileIcon);
        iconOwner.setIvFileIcon(ivFileIcon);
        FolderNameFragment nameOwner = ui.c();
        Function1<Context, EditText> editTextFactory = org.jetbrains.anko.b.l_2.c();
        org.jetbrains.anko.m0.a internals9 = org.jetbrains.anko.m0.a.a;
        View folderNameView = editTextFactory.invoke(internals9.a(internals9.a(row), 0));
        EditText editText = (EditText) folderNameView;
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(o.a(), o.b());
        Context context16 = editText.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context16, "context");
        layoutParams5.rightMargin = q.a(context16, 16);
        Unit unit5 = Unit.INSTANCE;
        editText.setLayoutParams(layoutParams5);
        // The input is capped at maxLength, 200 characters, the same value nameLimit and
        // Companion.getMaxLength report.
        ViewUtilsKt.setMaxLength(editText, maxLength);
        // The hint and text color come from the fragment: its folder string and its theme text
        // color.
        editText.setHint(ViewUtilsKt.getString(ui.c(), R.string.folder));
        p.a(editText, ui.c().getThemeColors().getTextColor());
        org.jetbrains.anko.m0.a.a.a(row, folderNameView);
        nameOwner.setEtFolderName(editText);
        // Parents are passed after their children: the row after the icon and name field, the
        // content after the row, and the root last, together with ui.
        org.jetbrains.anko.m0.a.a.a(content, rowView);
        org.jetbrains.anko.m0.a.a.a(root, contentView);
        org.jetbrains.anko.m0.a.a.a(ui, rootView);
        // Returns the frame root; the individual widgets reach the fragment only through the
        // setters above.
        return rootView;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only the Companion field uses this constructor, passing null; the marker is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns 200, since maxLength is never reassigned in this class.
         */
        public final int getMaxLength() {
            return FolderUi.access$getMaxLength$cp();
        }
    }
}
