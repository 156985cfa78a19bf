/*
 * Builds the name-edit screen in code. The root frame holds a title bar, a done icon at its right
 * end, a shadow strip under the bar, and a content container with a counter and edit field for the
 * first name and then for the last name. Each view is passed to the EditNameFragment obtained from
 * ui through its setters, so calling createView also fills that fragment's fields. The two static
 * length limits cap the edit fields, and the fragment reads them back through Companion to build
 * its counter text.
 */
package org.pelsarix.messenger.ui.profile.edit2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class EditNameUi {
    public static final Companion Companion = new Companion(null);
    /**
     * Both limits are 50. Each value is used twice: as the edit field's maximum length here and as
     * the number after "/" in the fragment's counter, so changing one keeps the two in step. They
     * are read each time createView runs.
     */
    private static int firstNameSize = 50;
    private static int lastNameSize = 50;

    public static final int getFirstNameSize() {
        return EditNameUi.firstNameSize;
    }

    public static final int getLastNameSize() {
        return EditNameUi.lastNameSize;
    }

    /**
     * Every child is created from a context derived from its parent, gets its layout params, is
     * added to that parent, and is then handed to the fragment.
     */
    public View createView(i_2<EditNameFragment> ui) {
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

        // root frame
        l<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
        View root = frameFactory.b(internals.a(internals.a(ui), 0));
        v frame = (v) root;
        frame.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        p.a(frame, ui.c().getColorTheme().getBackgroundColor());
        // A clickable root takes the touches that land on empty areas, so they do not pass to
        // views beneath the screen.
        frame.setClickable(true);

        // title bar
        EditNameFragment fragment = ui.c();
        TitleBarView titleBar = new TitleBarView(internals.a(internals.a(frame), 0));
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBar.getContext(), 56)));
        internals.a(frame, titleBar);
        // Registered so the fragment's getTitleBar can reach the bar later, to add the back
        // control and set the title.
        fragment.setTitleBar(titleBar);

        // done button
        EditNameFragment owner = ui.c();
        androidx.appcompat.widget.AppCompatImageView doneIcon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(frame), 0), null);
        FrameLayout.LayoutParams doneParams = new FrameLayout.LayoutParams(q.a(doneIcon.getContext(), 56), q.a(doneIcon.getContext(), 56));
        // 5 is the value of Gravity.RIGHT, so the 56-square icon sits at the right end of the bar.
        // It is added after the title bar, so the frame draws it on top.
        doneParams.gravity = 5;
        doneIcon.setLayoutParams(doneParams);
        int padding = q.a(doneIcon.getContext(), 16);
        doneIcon.setPadding(padding, padding, padding, padding);
        r.a(doneIcon, R.drawable.ic_done);
        ViewUtilsKt.setIconColor(doneIcon, ui.b(), ui.c().getColorTheme().getIconColor());
        // Starts hidden; it appears only when the presenter calls showDoneButton on the fragment.
        doneIcon.setVisibility(View.GONE);
        internals.a(frame, doneIcon);
        owner.setDoneIcon(doneIcon);

        // shadow under the title bar
        l<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        View shadow = viewFactory.b(internals.a(internals.a(frame), 0));
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(o.a(), q.a(shadow.getContext(), 2));
        // The top margin equals the title bar's height of 56, so the 2-high strip begins right
        // below the bar.
        shadowParams.topMargin = q.a(shadow.getContext(), 56);
        shadow.setLayoutParams(shadowParams);
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        internals.a(frame, shadow);

        // content
        l<Context, b0> linearFactory = org.jetbrains.anko.a.c_4.b();
        View content = linearFactory.b(internals.a(internals.a(frame), 0));
        b0 linear = (b0) content;
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The content starts at the same 56 offset, so the fields begin under the bar rather than
        // behind it.
        contentParams.topMargin = q.a(linear.getContext(), 56);
        linear.setLayoutParams(contentParams);

        EditNameFragment firstCounterOwner = ui.c();
        l<Context, TextView> firstCounterFactory = org.jetbrains.anko.b.l_2.j();
        TextView firstNameCounter = firstCounterFactory.b(internals.a(internals.a(linear), 0));
        LinearLayout.LayoutParams firstCounterParams = new LinearLayout.LayoutParams(o.a(), o.b());
        firstCounterParams.rightMargin = q.a(firstNameCounter.getContext(), 20);
        firstCounterParams.topMargin = q.a(firstNameCounter.getContext(), 16);
        firstNameCounter.setLayoutParams(firstCounterParams);
        p.a(firstNameCounter, R.color.contact);
        // Right-aligns the counter text, so "4 / 50" sits at the right edge above its field.
        firstNameCounter.setGravity(5);
        internals.a(linear, firstNameCounter);
        firstCounterOwner.setFirstNameCounter(firstNameCounter);

        EditNameFragment firstEditOwner = ui.c();
        l<Context, EditText> firstEditFactory = org.jetbrains.anko.b.l_2.c();
        EditText firstNameEdit = firstEditFactory.b(internals.a(internals.a(linear), 0));
        LinearLayout.LayoutParams firstEditParams = new LinearLayout.LayoutParams(o.a(), o.b());
        firstEditParams.leftMargin = q.a(firstNameEdit.getContext(), 16);
        firstEditParams.rightMargin = q.a(firstNameEdit.getContext(), 16);
        firstNameEdit.setLayoutParams(firstEditParams);
        // This uses the same firstNameSize the fragment shows in the counter, so the displayed
        // limit matches the real one.
        ViewUtilsKt.setMaxLength(firstNameEdit, firstNameSize);
        firstNameEdit.setHint(ViewUtilsKt.getLocalizedString(ui.c(), R.string.hint_edit_firstname));
        r.b(firstNameEdit, true);
        p.a(firstNameEdit, ui.c().getColorTheme().getTextColor());
        internals.a(linear, firstNameEdit);
        firstEditOwner.setFirstNameEdit(firstNameEdit);

        // The last-name counter and field repeat the first-name pair, but use lastNameSize and
        // their own hint.
        EditNameFragment lastCounterOwner = ui.c();
        l<Context, TextView> lastCounterFactory = org.jetbrains.anko.b.l_2.j();
        TextView lastNameCounter = lastCounterFactory.b(internals.a(internals.a(linear), 0));
        LinearLayout.LayoutParams lastCounterParams = new LinearLayout.LayoutParams(o.a(), o.b());
        lastCounterParams.rightMargin = q.a(lastNameCounter.getContext(), 20);
        lastCounterParams.topMargin = q.a(lastNameCounter.getContext(), 16);
        lastNameCounter.setLayoutParams(lastCounterParams);
        p.a(lastNameCounter, R.color.contact);
        lastNameCounter.setGravity(5);
        internals.a(linear, lastNameCounter);
        lastCounterOwner.setLastNameCounter(lastNameCounter);

        EditNameFragment lastEditOwner = ui.c();
        l<Context, EditText> lastEditFactory = org.jetbrains.anko.b.l_2.c();
        EditText lastNameEdit = lastEditFactory.b(internals.a(internals.a(linear), 0));
        LinearLayout.LayoutParams lastEditParams = new LinearLayout.LayoutParams(o.a(), o.b());
        lastEditParams.leftMargin = q.a(lastNameEdit.getContext(), 16);
        lastEditParams.rightMargin = q.a(lastNameEdit.getContext(), 16);
        lastNameEdit.setLayoutParams(lastEditParams);
        ViewUtilsKt.setMaxLength(lastNameEdit, lastNameSize);
        lastNameEdit.setHint(ViewUtilsKt.getLocalizedString(ui.c(), R.string.hint_edit_lastname));
        r.b(lastNameEdit, true);
        p.a(lastNameEdit, ui.c().getColorTheme().getTextColor());
        internals.a(linear, lastNameEdit);
        lastEditOwner.setLastNameEdit(lastNameEdit);

        // The content is attached only after all four children are in it, and the root is handed
        // to ui last. The return cast needs the frame factory's view to be a FrameLayout.
        internals.a(frame, content);
        internals.a(ui, root);
        return (FrameLayout) root;
    }

    /**
     * Forwards to the static getters, so callers write EditNameUi.Companion.getFirstNameSize(), as
     * the fragment does.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getFirstNameSize() {
            return EditNameUi.getFirstNameSize();
        }

        public final int getLastNameSize() {
            return EditNameUi.getLastNameSize();
        }

        /**
         * Only passes on to the private constructor; the static Companion field is created through
         * it with a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
