package org.pelsarix.messenger.ui.group.edit;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.b0;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.jetbrains.anko.internals.AnkoInternals;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class GroupEditUI {
    /**
     * Each limit is used twice: as the max length of its field and as the denominator in the
     * fragment's counter, for example "12 / 120".
     */
    private static int descriptionLimit = 500;
    private static int titleLimit = 120;
    public static final Companion Companion = new Companion();

    public View createView(AnkoContext<GroupEditFragment> ui) {
        Function1<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        View view = frameLayoutFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
        v frameLayout = (v) view;
        int width = o.a();
        int height = o.a();
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        frameLayout.setClickable(true);
        // A clickable root takes taps on empty areas instead of letting them pass to views
        // underneath.
        p.a(frameLayout, ui.getOwner().getThemeColors().getBackgroundColor());

        BaseFragment fragment = ui.getOwner();
        Context titleBarContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frameLayout), 0);
        TitleBarView titleBarView = new TitleBarView(titleBarContext);
        int titleBarWidth = o.a();
        int titleBarHeight = q.a(titleBarView.getContext(), 56);
        titleBarView.setLayoutParams(new FrameLayout.LayoutParams(titleBarWidth, titleBarHeight));
        AnkoInternals.INSTANCE.addView(frameLayout, titleBarView);
        // The fragment keeps this title bar. onViewCreated adds the back control to it.
        fragment.setTitleBar(titleBarView);

        GroupEditFragment doneOwner = ui.getOwner();
        Context doneContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frameLayout), 0);
        androidx.appcompat.widget.AppCompatImageView ivDone = new androidx.appcompat.widget.AppCompatImageView(doneContext, null);
        int doneWidth = q.a(ivDone.getContext(), 56);
        int doneHeight = q.a(ivDone.getContext(), 56);
        FrameLayout.LayoutParams doneParams = new FrameLayout.LayoutParams(doneWidth, doneHeight);
        // 5 == Gravity.RIGHT
        doneParams.gravity = 5;
        ivDone.setLayoutParams(doneParams);
        int donePadding = q.a(ivDone.getContext(), 16);
        ivDone.setPadding(donePadding, donePadding, donePadding, donePadding);
        r.a(ivDone, R.drawable.ic_done);
        ViewUtilsKt.setIconColor(ivDone, ui.getCtx(), ui.getOwner().getThemeColors().getIconColor());
        // 8 == View.GONE. The done icon stays hidden until showDone is called.
        ivDone.setVisibility(8);
        AnkoInternals.INSTANCE.addView(frameLayout, ivDone);
        doneOwner.setIvDone(ivDone);

        Function1<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        View shadow = viewFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frameLayout), 0));
        int shadowWidth = o.a();
        int shadowHeight = q.a(shadow.getContext(), 2);
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(shadowWidth, shadowHeight);
        // Offset by 56, the title bar height, so the shadow sits just below it.
        shadowParams.topMargin = q.a(shadow.getContext(), 56);
        shadow.setLayoutParams(shadowParams);
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        AnkoInternals.INSTANCE.addView(frameLayout, shadow);

        Function1<Context, b0> linearLayoutFactory = org.jetbrains.anko.a.c_4.b();
        View content = linearLayoutFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frameLayout), 0));
        b0 linearLayout = (b0) content;
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The same 56 offset keeps the form below the title bar.
        contentParams.topMargin = q.a(linearLayout.getContext(), 56);
        linearLayout.setLayoutParams(contentParams);

        GroupEditFragment nameCounterOwner = ui.getOwner();
        Function1<Context, TextView> nameCounterFactory = org.jetbrains.anko.b.l_2.j();
        TextView tvGroupName = nameCounterFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(linearLayout), 0));
        LinearLayout.LayoutParams nameCounterParams = new LinearLayout.LayoutParams(o.a(), o.b());
        nameCounterParams.rightMargin = q.a(tvGroupName.getContext(), 20);
        nameCounterParams.topMargin = q.a(tvGroupName.getContext(), 16);
        tvGroupName.setLayoutParams(nameCounterParams);
        p.a(tvGroupName, R.color.contact);
        // 5 == Gravity.RIGHT, so counters align to the right above their fields.
        tvGroupName.setGravity(5);
        AnkoInternals.INSTANCE.addView(linearLayout, tvGroupName);
        nameCounterOwner.setTvGroupName(tvGroupName);

        GroupEditFragment nameOwner = ui.getOwner();
        Function1<Context, EditText> nameFactory = org.jetbrains.anko.b.l_2.c();
        EditText etGroupName = nameFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(linearLayout), 0));
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(o.a(), o.b());
        nameParams.leftMargin = q.a(etGroupName.getContext(), 16);
        nameParams.rightMargin = q.a(etGroupName.getContext(), 16);
        etGroupName.setLayoutParams(nameParams);
        // This is the same limit the counter shows, so the count can never pass the denominator.
        ViewUtilsKt.setMaxLength(etGroupName, titleLimit);
        etGroupName.setHint(ViewUtilsKt.getString(ui.getOwner(), R.string.hint_edit_title));
        r.b(etGroupName, true);
        p.a(etGroupName, ui.getOwner().getThemeColors().getTextColor());
        AnkoInternals.INSTANCE.addView(linearLayout, etGroupName);
        nameOwner.setEtGroupName(etGroupName);

        GroupEditFragment descriptionCounterOwner = ui.getOwner();
        Function1<Context, TextView> descriptionCounterFactory = org.jetbrains.anko.b.l_2.j();
        TextView tvGroupDescription = descriptionCounterFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(linearLayout), 0));
        LinearLayout.LayoutParams descriptionCounterParams = new LinearLayout.LayoutParams(o.a(), o.b());
        descriptionCounterParams.rightMargin = q.a(tvGroupDescription.getContext(), 20);
        descriptionCounterParams.topMargin = q.a(tvGroupDescription.getContext(), 16);
        tvGroupDescription.setLayoutParams(descriptionCounterParams);
        p.a(tvGroupDescription, R.color.contact);
        tvGroupDescription.setGravity(5);
        AnkoInternals.INSTANCE.addView(linearLayout, tvGroupDescription);
        descriptionCounterOwner.setTvGroupDescription(tvGroupDescription);

        GroupEditFragment descriptionOwner = ui.getOwner();
        Function1<Context, EditText> descriptionFactory = org.jetbrains.anko.b.l_2.c();
        EditText etGroupDescription = descriptionFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(linearLayout), 0));
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(o.a(), o.b());
        descriptionParams.leftMargin = q.a(etGroupDescription.getContext(), 16);
        descriptionParams.rightMargin = q.a(etGroupDescription.getContext(), 16);
        etGroupDescription.setLayoutParams(descriptionParams);
        ViewUtilsKt.setMaxLength(etGroupDescription, descriptionLimit);
        etGroupDescription.setHint(ViewUtilsKt.getString(ui.getOwner(), R.string.hint_edit_description));
        etGroupDescription.setMaxLines(5);
        p.a(etGroupDescription, ui.getOwner().getThemeColors().getTextColor());
        AnkoInternals.INSTANCE.addView(linearLayout, etGroupDescription);
        descriptionOwner.setEtGroupDescription(etGroupDescription);

        // Children draw in the order added: title bar, done icon, shadow, then form.
        AnkoInternals.INSTANCE.addView(frameLayout, content);
        AnkoInternals.INSTANCE.addView(ui, view);
        return (FrameLayout) view;
    }


    public static final class Companion {
        public final int getDescriptionLimit() {
            return GroupEditUI.descriptionLimit;
        }

        public final int getTitleLimit() {
            return GroupEditUI.titleLimit;
        }

        private Companion() {
        }

    }
}
