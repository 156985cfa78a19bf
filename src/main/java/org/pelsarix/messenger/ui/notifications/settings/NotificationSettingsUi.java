/*
 * Builds the notification settings screen in code: a themed root frame holding a title bar, a thin
 * shadow strip and a list container with four rows (notification, vibration, sound, priority),
 * each row followed by a one-pixel divider. Apart from the title bar, each view comes from a
 * factory called with a context computed from the parent it will join. Each view is then
 * configured and attached to that parent. After each view is built, the fragment receives
 * references to the rows, the two switches and the two value TextViews through setters. All
 * colours are read from the fragment's app theme while the tree is being built.
 */
package org.pelsarix.messenger.ui.notifications.settings;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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

/**
 * Has no fields, so one instance can build the screen any number of times. Each call creates a
 * fresh tree and hands the fragment references to the new views.
 */
public final class NotificationSettingsUi {
    /** The builder under the name the fragment calls it by. */
    public View a(i_2<NotificationSettingsFragment> ui) {
        // Adds no logic of its own; the whole tree comes from createView.
        return createView(ui);
    }

    /**
     * Builds top-down: root first, then title bar, shadow and list, then each row. The returned
     * View is the same object as frameLayout1, returned only after every child is attached.
     */
    public View createView(i_2<NotificationSettingsFragment> ui) {
        Function1<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View frameLayout = frameLayoutFactory.invoke(internals.a(internals.a(ui), 0));
        v frameLayout1 = (v) frameLayout;
        int size2 = o.a();
        int size3 = o.a();
        // Both dimensions use o.a(), the same call that supplies the width of every full-width
        // child below.
        frameLayout1.setLayoutParams(new FrameLayout.LayoutParams(size2, size3));
        // Colours here and below are read from the theme once, at build time.
        p.a(frameLayout1, ui.c().getAppTheme().getBackgroundColor());
        // A clickable root consumes touches on its empty areas, so they do not reach views stacked
        // beneath this screen.
        frameLayout1.setClickable(true);
        BaseFragment fragment = ui.c();
        org.jetbrains.anko.m0.a internals2 = org.jetbrains.anko.m0.a.a;
        Context context = internals2.a(internals2.a(frameLayout1), 0);
        // The title bar is built with its constructor instead of a factory, but its context is
        // computed from the root the same way the factory-built children get theirs.
        TitleBarView titleBar = new TitleBarView(context);
        int size6 = o.a();
        Context context1 = titleBar.getContext();
        // This 56 is reused as the top margin of both the shadow and the list, so both start right
        // where the bar ends. Changing one value without the others leaves a gap or an overlap.
        int size7 = q.a(context1, 56);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(size6, size7));
        org.jetbrains.anko.m0.a.a.a(frameLayout1, titleBar);
        // The bar is already attached to the root when the fragment configures it.
        fragment.initTitleBar(titleBar);

        // Shadow under the title bar
        Function1<Context, View> shadowFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals3 = org.jetbrains.anko.m0.a.a;
        View view2 = shadowFactory.invoke(internals3.a(internals3.a(frameLayout1), 0));
        int i = o.a();
        Context context2 = view2.getContext();
        // The shadow is 2 units high through q.a, while the dividers below use a raw height of 1.
        int size10 = q.a(context2, 2);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i, size10);
        Context context3 = view2.getContext();
        layoutParams.topMargin = q.a(context3, 56);
        Unit unit1 = Unit.INSTANCE;
        view2.setLayoutParams(layoutParams);
        // The strip gets a drawable background and no theme colour.
        r.b(view2, R.drawable.pre_lollipop_elevation);
        org.jetbrains.anko.m0.a.a.a(frameLayout1, view2);

        Function1<Context, b0> listFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals4 = org.jetbrains.anko.m0.a.a;
        // This container collects every row and divider. It is attached to the root only near the
        // end, once all of them are in it.
        View listView = listFactory.invoke(internals4.a(internals4.a(frameLayout1), 0));
        b0 linearLayout = (b0) listView;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(o.a(), o.a());
        Context context4 = linearLayout.getContext();
        // This uses the same 56 as the title bar height, so the list sits below the bar.
        layoutParams2.topMargin = q.a(context4, 56);
        Unit unit2 = Unit.INSTANCE;
        linearLayout.setLayoutParams(layoutParams2);

        // Notification row
        NotificationSettingsFragment fragment14 = ui.c();
        Function1<Context, b0> notificationRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a internals5 = org.jetbrains.anko.m0.a.a;
        // All four rows repeat one pattern. Each is a ripple row with equal padding, holding a
        // weighted column with a 16-size title and a 14-size description. After the column comes a
        // control: a switch for notification and vibration, or an accent-coloured value text for
        // sound and priority.
        View notificationRow = notificationRowFactory.invoke(internals5.a(internals5.a(linearLayout), 0));
        b0 linearLayout15 = (b0) notificationRow;
        ViewUtilsKt.setRippleEffect(linearLayout15);
        linearLayout15.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        b0 paddedRow = linearLayout15;
        Context context13 = paddedRow.getContext();
        int padding = q.a(context13, 16);
        // One padding value is computed and applied to all four sides.
        paddedRow.setPadding(padding, padding, padding, padding);
        Function1<Context, b0> notificationColumnFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals6 = org.jetbrains.anko.m0.a.a;
        View notificationColumn = notificationColumnFactory.invoke(internals6.a(internals6.a(linearLayout15), 0));
        LinearLayout linearLayout2 = (b0) notificationColumn;
        // A width of 0 with weight 1 makes LinearLayout size the column from the space the row's
        // other child leaves. A long title then narrows the column instead of pushing the control
        // out.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, o.b());
        layoutParams3.weight = 1.0f;
        Unit unit3 = Unit.INSTANCE;
        linearLayout2.setLayoutParams(layoutParams3);
        Function1<Context, TextView> textViewFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals7 = org.jetbrains.anko.m0.a.a;
        View view3 = textViewFactory.invoke(internals7.a(internals7.a(linearLayout2), 0));
        TextView textView2 = (TextView) view3;
        textView2.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // Only the title line gets setSingleLineEllipsis; the description below has no such call.
        ViewUtilsKt.setSingleLineEllipsis(textView2);
        textView2.setTextSize(16.0f);
        p.a(textView2, ui.c().getAppTheme().getPrimaryTextColor());
        // Strings are resolved through the fragment, so the fragment must be able to supply
        // resources at build time.
        textView2.setText(ViewUtilsKt.getString(ui.c(), R.string.notification));
        org.jetbrains.anko.m0.a.a.a(linearLayout2, view3);
        Function1<Context, TextView> textViewFactory3 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals8 = org.jetbrains.anko.m0.a.a;
        View view4 = textViewFactory3.invoke(internals8.a(internals8.a(linearLayout2), 0));
        TextView textView4 = (TextView) view4;
        textView4.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        textView4.setTextSize(14.0f);
        p.a(textView4, ui.c().getAppTheme().getSecondaryTextColor());
        textView4.setText(ViewUtilsKt.getString(ui.c(), R.string.enable_notification));
        org.jetbrains.anko.m0.a.a.a(linearLayout2, view4);
        // The column is attached before the switch is created, so in child order the switch comes
        // after the column.
        org.jetbrains.anko.m0.a.a.a(linearLayout15, notificationColumn);
        NotificationSettingsFragment notificationSettingsFragment = ui.c();
        Function1<Context, Switch> switchFactory = org.jetbrains.anko.b.l_2.i();
        org.jetbrains.anko.m0.a internals9 = org.jetbrains.anko.m0.a.a;
        View notificationSwitchView = switchFactory.invoke(internals9.a(internals9.a(linearLayout15), 0));
        Switch notificationSwitch = (Switch) notificationSwitchView;
        Context context11 = notificationSwitch.getContext();
        int size25 = q.a(context11, 56);
        Context context12 = notificationSwitch.getContext();
        int size26 = q.a(context12, 56);
        // The switch is square: both sides are q.a(context, 56), computed twice from the same
        // context.
        notificationSwitch.setLayoutParams(new LinearLayout.LayoutParams(size25, size26));
        // Because it is not clickable, a click on the switch does not toggle it. Its checked state
        // is left to the fragment, which receives it on the next line.
        notificationSwitch.setClickable(false);
        org.jetbrains.anko.m0.a.a.a(linearLayout15, notificationSwitchView);
        // The fragment gets the switch before the row is attached to the list. setLlNotification
        // is called only after the attach.
        notificationSettingsFragment.setSwitchNotification(notificationSwitch);
        org.jetbrains.anko.m0.a.a.a(linearLayout, notificationRow);
        fragment14.setLlNotification((LinearLayout) notificationRow);
        Function1<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals10 = org.jetbrains.anko.m0.a.a;
        View view6 = dividerFactory.invoke(internals10.a(internals10.a(linearLayout), 0));
        // Height 1 goes straight into LayoutParams, so the divider is one physical pixel whatever
        // the density. The left margin of 16 goes through q.a like the row padding, so the divider
        // starts at the same x as the row's text.
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(o.a(), 1);
        Context context6 = view6.getContext();
        layoutParams5.leftMargin = q.a(context6, 16);
        Unit unit4 = Unit.INSTANCE;
        view6.setLayoutParams(layoutParams5);
        // Divider colour comes from the theme, unlike the shadow's drawable.
        p.a(view6, ui.c().getAppTheme().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(linearLayout, view6);

        // Vibration row
        NotificationSettingsFragment vibrationFragment = ui.c();
        // This row has the same layout as the notification row; only the strings and the setters
        // differ (setSwitchVibration, setLlVibration).
        Function1<Context, b0> vibrationRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a internals11 = org.jetbrains.anko.m0.a.a;
        View vibrationRow = vibrationRowFactory.invoke(internals11.a(internals11.a(linearLayout), 0));
        b0 vibrationLayout = (b0) vibrationRow;
        ViewUtilsKt.setRippleEffect(vibrationLayout);
        vibrationLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        b0 paddedRow2 = vibrationLayout;
        Context context7 = paddedRow2.getContext();
        int padding2 = q.a(context7, 16);
        paddedRow2.setPadding(padding2, padding2, padding2, padding2);
        Function1<Context, b0> vibrationColumnFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals12 = org.jetbrains.anko.m0.a.a;
        View vibrationColumn = vibrationColumnFactory.invoke(internals12.a(internals12.a(vibrationLayout), 0));
        LinearLayout linearLayout3 = (b0) vibrationColumn;
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, o.b());
        layoutParams4.weight = 1.0f;
        Unit unit5 = Unit.INSTANCE;
        linearLayout3.setLayoutParams(layoutParams4);
        Function1<Context, TextView> textViewFactory5 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals13 = org.jetbrains.anko.m0.a.a;
        View view5 = textViewFactory5.invoke(internals13.a(internals13.a(linearLayout3), 0));
        TextView textView6 = (TextView) view5;
        textView6.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSingleLineEllipsis(textView6);
        textView6.setTextSize(16.0f);
        p.a(textView6, ui.c().getAppTheme().getPrimaryTextColor());
        textView6.setText(ViewUtilsKt.getString(ui.c(), R.string.vibration));
        org.jetbrains.anko.m0.a.a.a(linearLayout3, view5);
        Function1<Context, TextView> textViewFactory7 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals14 = org.jetbrains.anko.m0.a.a;
        View view7 = textViewFactory7.invoke(internals14.a(internals14.a(linearLayout3), 0));
        TextView textView7 = (TextView) view7;
        textView7.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        textView7.setTextSize(14.0f);
        p.a(textView7, ui.c().getAppTheme().getSecondaryTextColor());
        textView7.setText(ViewUtilsKt.getString(ui.c(), R.string.enable_vibration));
        org.jetbrains.anko.m0.a.a.a(linearLayout3, view7);
        org.jetbrains.anko.m0.a.a.a(vibrationLayout, vibrationColumn);
        NotificationSettingsFragment vibrationSwitchFragment = ui.c();
        Function1<Context, Switch> switchFactory2 = org.jetbrains.anko.b.l_2.i();
        org.jetbrains.anko.m0.a internals15 = org.jetbrains.anko.m0.a.a;
        View vibrationSwitchView = switchFactory2.invoke(internals15.a(internals15.a(vibrationLayout), 0));
        Switch vibrationSwitch = (Switch) vibrationSwitchView;
        Context context14 = vibrationSwitch.getContext();
        int size45 = q.a(context14, 56);
        Context context15 = vibrationSwitch.getContext();
        int size46 = q.a(context15, 56);
        vibrationSwitch.setLayoutParams(new LinearLayout.LayoutParams(size45, size46));
        // As with the notification switch, a click on this switch does not toggle it.
        vibrationSwitch.setClickable(false);
        org.jetbrains.anko.m0.a.a.a(vibrationLayout, vibrationSwitchView);
        // Handed over before the row is attached, mirroring the notification row's order.
        vibrationSwitchFragment.setSwitchVibration(vibrationSwitch);
        org.jetbrains.anko.m0.a.a.a(linearLayout, vibrationRow);
        vibrationFragment.setLlVibration((LinearLayout) vibrationRow);
        Function1<Context, View> dividerFactory2 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals16 = org.jetbrains.anko.m0.a.a;
        View view46 = dividerFactory2.invoke(internals16.a(internals16.a(linearLayout), 0));
        LinearLayout.LayoutParams dividerParams2 = new LinearLayout.LayoutParams(o.a(), 1);
        Context context16 = view46.getContext();
        dividerParams2.leftMargin = q.a(context16, 16);
        Unit unit6 = Unit.INSTANCE;
        view46.setLayoutParams(dividerParams2);
        p.a(view46, ui.c().getAppTheme().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(linearLayout, view46);

        // Ringtone row
        NotificationSettingsFragment ringtoneFragment = ui.c();
        // This row follows the same pattern, but the control after the column is a TextView
        // showing a value instead of a switch.
        Function1<Context, b0> ringtoneRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a internals17 = org.jetbrains.anko.m0.a.a;
        View ringtoneRow = ringtoneRowFactory.invoke(internals17.a(internals17.a(linearLayout), 0));
        b0 ringtoneLayout = (b0) ringtoneRow;
        ViewUtilsKt.setRippleEffect(ringtoneLayout);
        ringtoneLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        b0 paddedRow3 = ringtoneLayout;
        Context context8 = paddedRow3.getContext();
        int padding3 = q.a(context8, 16);
        paddedRow3.setPadding(padding3, padding3, padding3, padding3);
        Function1<Context, b0> ringtoneColumnFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals18 = org.jetbrains.anko.m0.a.a;
        View ringtoneColumn = ringtoneColumnFactory.invoke(internals18.a(internals18.a(ringtoneLayout), 0));
        LinearLayout linearLayout4 = (b0) ringtoneColumn;
        LinearLayout.LayoutParams columnParams3 = new LinearLayout.LayoutParams(0, o.b());
        columnParams3.weight = 1.0f;
        Unit unit7 = Unit.INSTANCE;
        linearLayout4.setLayoutParams(columnParams3);
        Function1<Context, TextView> textViewFactory8 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals19 = org.jetbrains.anko.m0.a.a;
        View view8 = textViewFactory8.invoke(internals19.a(internals19.a(linearLayout4), 0));
        TextView textView8 = (TextView) view8;
        textView8.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSingleLineEllipsis(textView8);
        textView8.setTextSize(16.0f);
        p.a(textView8, ui.c().getAppTheme().getPrimaryTextColor());
        textView8.setText(ViewUtilsKt.getString(ui.c(), R.string.sound));
        org.jetbrains.anko.m0.a.a.a(linearLayout4, view8);
        Function1<Context, TextView> textViewFactory9 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals20 = org.jetbrains.anko.m0.a.a;
        View view9 = textViewFactory9.invoke(internals20.a(internals20.a(linearLayout4), 0));
        TextView textView9 = (TextView) view9;
        textView9.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        textView9.setTextSize(14.0f);
        p.a(textView9, ui.c().getAppTheme().getSecondaryTextColor());
        textView9.setText(ViewUtilsKt.getString(ui.c(), R.string.enable_sound));
        org.jetbrains.anko.m0.a.a.a(linearLayout4, view9);
        org.jetbrains.anko.m0.a.a.a(ringtoneLayout, ringtoneColumn);
        NotificationSettingsFragment ringtoneTextFragment = ui.c();
        Function1<Context, TextView> textViewFactory10 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals21 = org.jetbrains.anko.m0.a.a;
        View ringtoneTextView = textViewFactory10.invoke(internals21.a(internals21.a(ringtoneLayout), 0));
        TextView textView10 = (TextView) ringtoneTextView;
        // Wrap content in both directions, so the value takes only its text width and the weighted
        // column receives the rest of the row.
        LinearLayout.LayoutParams ringtoneParams = new LinearLayout.LayoutParams(o.b(), o.b());
        // 16 is Gravity.CENTER_VERTICAL, which centres the single value line against the two-line
        // column.
        ringtoneParams.gravity = 16;
        Context context18 = textView10.getContext();
        // The margin of 16 separates the value from the column when the title is long enough to
        // fill it.
        ringtoneParams.leftMargin = q.a(context18, 16);
        Unit unit8 = Unit.INSTANCE;
        textView10.setLayoutParams(ringtoneParams);
        p.a(textView10, ui.c().getAppTheme().getAccentColor());
        textView10.setTextSize(16.0f);
        // This literal is shown as given unless the fragment, which receives this view through
        // setTvRingtone, sets other text.
        textView10.setText("Pure Pell");
        org.jetbrains.anko.m0.a.a.a(ringtoneLayout, ringtoneTextView);
        // Handed over after the view is attached to its row and before the row is attached to the
        // list.
        ringtoneTextFragment.setTvRingtone(textView10);
        org.jetbrains.anko.m0.a.a.a(linearLayout, ringtoneRow);
        ringtoneFragment.setLlRingtone((LinearLayout) ringtoneRow);
        Function1<Context, View> dividerFactory3 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals22 = org.jetbrains.anko.m0.a.a;
        View view10 = dividerFactory3.invoke(internals22.a(internals22.a(linearLayout), 0));
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(o.a(), 1);
        Context context19 = view10.getContext();
        layoutParams6.leftMargin = q.a(context19, 16);
        Unit unit9 = Unit.INSTANCE;
        view10.setLayoutParams(layoutParams6);
        p.a(view10, ui.c().getAppTheme().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(linearLayout, view10);

        // Priority row
        NotificationSettingsFragment priorityFragment = ui.c();
        // This row matches the sound row: a weighted column plus a value TextView, passed on
        // through setTvPriority and setLlPriority.
        Function1<Context, b0> priorityRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a internals23 = org.jetbrains.anko.m0.a.a;
        View priorityRow = priorityRowFactory.invoke(internals23.a(internals23.a(linearLayout), 0));
        b0 priorityLayout = (b0) priorityRow;
        ViewUtilsKt.setRippleEffect(priorityLayout);
        priorityLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        b0 paddedRow4 = priorityLayout;
        Context context20 = paddedRow4.getContext();
        int padding4 = q.a(context20, 16);
        paddedRow4.setPadding(padding4, padding4, padding4, padding4);
        Function1<Context, b0> priorityColumnFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a internals24 = org.jetbrains.anko.m0.a.a;
        View priorityColumn = priorityColumnFactory.invoke(internals24.a(internals24.a(priorityLayout), 0));
        LinearLayout linearLayout5 = (b0) priorityColumn;
        LinearLayout.LayoutParams columnParams4 = new LinearLayout.LayoutParams(0, o.b());
        columnParams4.weight = 1.0f;
        Unit unit10 = Unit.INSTANCE;
        linearLayout5.setLayoutParams(columnParams4);
        Function1<Context, TextView> textViewFactory11 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals25 = org.jetbrains.anko.m0.a.a;
        View view11 = textViewFactory11.invoke(internals25.a(internals25.a(linearLayout5), 0));
        TextView textView12 = (TextView) view11;
        textView12.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setSingleLineEllipsis(textView12);
        textView12.setTextSize(16.0f);
        p.a(textView12, ui.c().getAppTheme().getPrimaryTextColor());
        textView12.setText(ViewUtilsKt.getString(ui.c(), R.string.priority));
        org.jetbrains.anko.m0.a.a.a(linearLayout5, view11);
        Function1<Context, TextView> textViewFactory12 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals26 = org.jetbrains.anko.m0.a.a;
        View view12 = textViewFactory12.invoke(internals26.a(internals26.a(linearLayout5), 0));
        TextView textView13 = (TextView) view12;
        textView13.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        textView13.setTextSize(14.0f);
        p.a(textView13, ui.c().getAppTheme().getSecondaryTextColor());
        textView13.setText(ViewUtilsKt.getString(ui.c(), R.string.enable_priority));
        org.jetbrains.anko.m0.a.a.a(linearLayout5, view12);
        org.jetbrains.anko.m0.a.a.a(priorityLayout, priorityColumn);
        NotificationSettingsFragment priorityTextFragment = ui.c();
        Function1<Context, TextView> textViewFactory13 = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a internals27 = org.jetbrains.anko.m0.a.a;
        View priorityTextView = textViewFactory13.invoke(internals27.a(internals27.a(priorityLayout), 0));
        TextView textView11 = (TextView) priorityTextView;
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(o.b(), o.b());
        // Same vertical centring (16) as the sound value.
        layoutParams7.gravity = 16;
        Context context25 = textView11.getContext();
        layoutParams7.leftMargin = q.a(context25, 16);
        Unit unit11 = Unit.INSTANCE;
        textView11.setLayoutParams(layoutParams7);
        p.a(textView11, ui.c().getAppTheme().getAccentColor());
        textView11.setTextSize(16.0f);
        // This literal stays unless the fragment, given this view below, replaces it.
        textView11.setText("Yuqori");
        org.jetbrains.anko.m0.a.a.a(priorityLayout, priorityTextView);
        priorityTextFragment.setTvPriority(textView11);
        org.jetbrains.anko.m0.a.a.a(linearLayout, priorityRow);
        priorityFragment.setLlPriority((LinearLayout) priorityRow);

        // A divider also follows the last row, so the list ends with a line under the priority
        // row: four dividers in all.
        Function1<Context, View> dividerFactory4 = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a internals28 = org.jetbrains.anko.m0.a.a;
        View view13 = dividerFactory4.invoke(internals28.a(internals28.a(linearLayout), 0));
        LinearLayout.LayoutParams dividerParams4 = new LinearLayout.LayoutParams(o.a(), 1);
        Context context21 = view13.getContext();
        dividerParams4.leftMargin = q.a(context21, 16);
        Unit unit12 = Unit.INSTANCE;
        view13.setLayoutParams(dividerParams4);
        p.a(view13, ui.c().getAppTheme().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(linearLayout, view13);
        // The list joins the root only after all four rows and dividers are inside it, so the root
        // receives a complete list.
        org.jetbrains.anko.m0.a.a.a(frameLayout1, listView);
        // This is the final step on the built tree, taking ui and the finished root.
        org.jetbrains.anko.m0.a.a.a(ui, frameLayout);
        // Returns the root typed as View; callers needing the frame type must cast it.
        return frameLayout;
    }
}
