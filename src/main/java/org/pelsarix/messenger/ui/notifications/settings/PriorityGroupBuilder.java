/*
 * Builds the content of the priority dialog: a vertical LinearLayout holding a RadioGroup with
 * Low, High and Max radio buttons, in that order. Each button takes its id from the fragment and
 * its text from the fragment's localized strings. On API 21 and up, each button is also tinted
 * with the current theme's accent color. After the buttons are added, the group is checked at the
 * stored priority, and only then is it given a PriorityCheckListener, which handles later choices.
 */
package org.pelsarix.messenger.ui.notifications.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.ViewManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import app.image.Preferences;
import app.image.ViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c0;
import org.jetbrains.anko.d_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;

final class PriorityGroupBuilder extends Lambda implements Function1 {
    /**
     * Links back to the fragment, through which the ids, the theme, the host activity and the open
     * dialog are reached.
     */
    final PriorityDialogBuilder dialogBuilder;
    /**
     * The dialog builder whose b() supplies the Context used to resolve the accent color.
     */
    final d_2 builder;

    // Builds the radio group with one button per priority inside the dialog
    public final void build(ViewManager $receiver) {
        Function1<Context, b0> layoutFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a layoutInternals = org.jetbrains.anko.m0.a.a;
        View layoutView = layoutFactory.invoke(layoutInternals.a(layoutInternals.a($receiver), 0));
        b0 layout = (b0) layoutView;
        int layoutWidth = o.b();
        int layoutHeight = o.b();
        layout.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, layoutHeight));
        // Orientation 1 is LinearLayout.VERTICAL, so the radio group stacks below anything else in
        // this layout.
        layout.setOrientation(1);
        Function1<Context, c0> groupFactory = org.jetbrains.anko.c_2.f_4.c();
        org.jetbrains.anko.m0.a groupInternals = org.jetbrains.anko.m0.a.a;
        View groupView = groupFactory.invoke(groupInternals.a(groupInternals.a(layout), 0));
        c0 group = (c0) groupView;
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(o.a(), o.b());
        p.g(group, q.a(group.getContext(), 16));
        p.d(group, q.a(group.getContext(), 16));
        p.f(group, q.a(group.getContext(), 16));
        group.setLayoutParams(groupParams);

        Function1<Context, RadioButton> lowFactory = org.jetbrains.anko.b.l_2.f();
        org.jetbrains.anko.m0.a lowInternals = org.jetbrains.anko.m0.a.a;
        View lowView = lowFactory.invoke(lowInternals.a(lowInternals.a(group), 0));
        RadioButton lowButton = (RadioButton) lowView;
        RadioGroup.LayoutParams lowParams = new RadioGroup.LayoutParams(o.a(), o.b());
        // Low and High get a bottom margin of q.a(context, 12) to space the rows apart.
        lowParams.bottomMargin = q.a(lowButton.getContext(), 12);
        lowButton.setLayoutParams(lowParams);
        // The id equals the low priority value (0), which lets the later check call select this
        // button straight from the stored value.
        lowButton.setId(this.dialogBuilder.fragment.getLowPriorityId());
        lowButton.setText(ViewUtilsKt.getLocalizedString(this.dialogBuilder.fragment, R.string.low));
        lowButton.setTextSize(16.0F);
        // setButtonTintList exists only from API 21, so older devices keep the default button
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            lowButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this.builder.b(),
                    this.dialogBuilder.fragment.getCurrentTheme().getAccentColor())));
        }
        org.jetbrains.anko.m0.a.a.a(group, lowView);

        Function1<Context, RadioButton> highFactory = org.jetbrains.anko.b.l_2.f();
        org.jetbrains.anko.m0.a highInternals = org.jetbrains.anko.m0.a.a;
        View highView = highFactory.invoke(highInternals.a(highInternals.a(group), 0));
        RadioButton highButton = (RadioButton) highView;
        RadioGroup.LayoutParams highParams = new RadioGroup.LayoutParams(o.a(), o.b());
        highParams.bottomMargin = q.a(highButton.getContext(), 12);
        highButton.setLayoutParams(highParams);
        highButton.setId(this.dialogBuilder.fragment.getHighPriorityId());
        highButton.setText(ViewUtilsKt.getLocalizedString(this.dialogBuilder.fragment, R.string.high));
        highButton.setTextSize(16.0F);
        if (Build.VERSION.SDK_INT >= 21) {
            highButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this.builder.b(),
                    this.dialogBuilder.fragment.getCurrentTheme().getAccentColor())));
        }
        org.jetbrains.anko.m0.a.a.a(group, highView);

        Function1<Context, RadioButton> maxFactory = org.jetbrains.anko.b.l_2.f();
        org.jetbrains.anko.m0.a maxInternals = org.jetbrains.anko.m0.a.a;
        View maxView = maxFactory.invoke(maxInternals.a(maxInternals.a(group), 0));
        RadioButton maxButton = (RadioButton) maxView;
        // Max is the last row, so it gets no bottom margin.
        maxButton.setLayoutParams(new RadioGroup.LayoutParams(o.a(), o.b()));
        maxButton.setId(this.dialogBuilder.fragment.getMaxPriorityId());
        maxButton.setText(ViewUtilsKt.getLocalizedString(this.dialogBuilder.fragment, R.string.max));
        maxButton.setTextSize(16.0F);
        if (Build.VERSION.SDK_INT >= 21) {
            maxButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this.builder.b(),
                    this.dialogBuilder.fragment.getCurrentTheme().getAccentColor())));
        }
        org.jetbrains.anko.m0.a.a.a(group, maxView);

        // The stored priority (default low) is cast to int and used as a button id, so a stored 2
        // checks the Max button, whose id is 2.
        group.check((int) Preferences.Companion.getLong(this.dialogBuilder.fragment.getHostActivity(),
                Preferences.Companion.getKeyPriority(),
                NotificationSettingsFragment.companion.getPriorityLow()));
        // The listener is set after the initial check so that check does not fire it, which would
        // write the preference again and dismiss the dialog as it opens.
        group.setOnCheckedChangeListener(new PriorityCheckListener(group, this));
        org.jetbrains.anko.m0.a.a.a(layout, groupView);
        org.jetbrains.anko.m0.a.a.a($receiver, layoutView);
    }

    @Override
    public Object invoke(Object receiver) {
        this.build((ViewManager) receiver);
        return Unit.INSTANCE;
    }

    PriorityGroupBuilder(PriorityDialogBuilder dialogBuilder, d_2 builder) {
        // Arity 1 means invoke receives the single ViewManager that the layout is added to.
        super(1);
        this.dialogBuilder = dialogBuilder;
        this.builder = builder;
    }
}
