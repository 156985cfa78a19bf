/*
 * Builds the autostart dialog's content with Anko view factories: a root layout given the theme's
 * background colour, holding a bold title, a plain description, and a frame with a "go to
 * settings" text aligned right. Texts come from localized string resources, and colours come from
 * the dialog's ChatTheme. Besides returning the root, it passes the settings TextView to the
 * dialog through setGotoText, which the dialog needs before its onCreate.
 */
package org.pelsarix.messenger.ui.main.home.autostart;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;

public final class AutostartDialogUi {
   public LinearLayout createView(i_2<AutostartDialog> ui) {
      Intrinsics.checkParameterIsNotNull(ui, "ui");
      l<Context, b0> linearFactory = org.jetbrains.anko.a.c_4.b();
      org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
      View linearView = linearFactory.b(internals.a(internals.a(ui), 0));
      b0 linear = (b0) linearView;
      p.a(linear, ui.c().getTheme().getBackgroundColor());

      // title
      l<Context, TextView> titleFactory = org.jetbrains.anko.b.l_2.j();
      View titleView = titleFactory.b(internals.a(internals.a(linear), 0));
      TextView title = (TextView) titleView;
      title.setTextSize(18.0F);
      title.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.enable_autostart));
      // Style 1 is Typeface.BOLD; the null family keeps the default font.
      title.setTypeface(null, 1);
      p.a(title, ui.c().getTheme().getTextColor());
      internals.a(linear, titleView);
      // -2 is WRAP_CONTENT for both width and height; the top, left and right margins all use the
      // same q.a(context, 16) value, and there is no bottom margin.
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
      Context context = linear.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      titleParams.topMargin = q.a(context, 16);
      context = linear.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      titleParams.leftMargin = q.a(context, 16);
      context = linear.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      titleParams.rightMargin = q.a(context, 16);
      title.setLayoutParams(titleParams);

      // description
      l<Context, TextView> descFactory = org.jetbrains.anko.b.l_2.j();
      View descView = descFactory.b(internals.a(internals.a(linear), 0));
      TextView descText = (TextView) descView;
      descText.setTextSize(15.0F);
      descText.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.eneble_autostart_decription));
      // Style 0 is Typeface.NORMAL.
      descText.setTypeface(null, 0);
      p.a(descText, ui.c().getTheme().getTextColor());
      internals.a(linear, descView);
      LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-2, -2);
      context = linear.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      descParams.topMargin = q.a(context, 16);
      context = linear.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      descParams.leftMargin = q.a(context, 16);
      context = linear.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      descParams.rightMargin = q.a(context, 16);
      descText.setLayoutParams(descParams);

      // "go to settings" button, right-aligned in its own frame
      l<Context, v> frameFactory = c_2.f_4.a();
      View frameView = frameFactory.b(internals.a(internals.a(linear), 0));
      v buttonLayout = (v) frameView;
      buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
      // The dialog is fetched here so the finished TextView can be registered on it below.
      AutostartDialog dialog = ui.c();
      l<Context, TextView> gotoFactory = org.jetbrains.anko.b.l_2.j();
      View gotoView = gotoFactory.b(internals.a(internals.a(buttonLayout), 0));
      TextView gotoText = (TextView) gotoView;
      gotoText.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.go_to_settings));
      // Only this text is given the theme's accent colour; the title and description get its text
      // colour.
      p.a(gotoText, ui.c().getTheme().getAccentColor());
      gotoText.setTextSize(15.0F);
      internals.a(buttonLayout, gotoView);
      FrameLayout.LayoutParams gotoParams = new FrameLayout.LayoutParams(-2, -2);
      context = buttonLayout.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      gotoParams.rightMargin = q.a(context, 16);
      context = buttonLayout.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      gotoParams.bottomMargin = q.a(context, 16);
      // Gravity 5 is Gravity.RIGHT, which pins the text to the frame's right edge, kept off that
      // edge and the bottom by the margins above.
      gotoParams.gravity = 5;
      gotoText.setLayoutParams(gotoParams);
      // Without this handoff the dialog's gotoText stays null, and its onCreate throws instead of
      // wiring the click.
      dialog.setGotoText(gotoText);
      // Added last, so the settings text sits after the description in the root.
      internals.a(linear, frameView);

      internals.a(ui, linearView);
      // The AutostartDialog constructor passes this root to setView.
      return (LinearLayout) linearView;
   }
}
