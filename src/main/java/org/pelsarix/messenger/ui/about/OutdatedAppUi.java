/*
 * Builds the about screen that tells the user the app is outdated, entirely in code. The screen is
 * a frame holding a vertical column: title bar, launcher icon, app name, a version line, a short
 * description, a divider and the outdated notice. An update button sits in the frame itself, so it
 * overlays the column. Each child is made by a factory from a context derived from its parent,
 * configured, and then passed with its parent to internals.a; the column goes into the frame only
 * after all its children are added. The title bar, version line, description and button are handed
 * to the fragment so it can fill or wire them later.
 */
package org.pelsarix.messenger.ui.about;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class OutdatedAppUi {
   /**
    * ui.c() supplies the owning AboutFragment; every colored view reads the fragment's current
    * color scheme, so colors are fixed when the view is built and do not follow later scheme
    * changes.
    */
   public View createView(i_2<AboutFragment> ui) {
      org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

      Function1<Context, v> frameLayoutFactory = c_2.f_4.a();
      View root = frameLayoutFactory.invoke(internals.a(internals.a(ui), 0));
      v frameLayout = (v) root;
      frameLayout.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
      p.a(frameLayout, ui.c().getColorScheme().getBackgroundColor());
      // A clickable view consumes touch events, so taps on empty parts of the screen do not pass
      // through to whatever lies beneath the frame.
      frameLayout.setClickable(true);

      Function1<Context, b0> linearLayoutFactory = org.jetbrains.anko.a.c_4.b();
      View linearLayoutView = linearLayoutFactory.invoke(internals.a(internals.a(frameLayout), 0));
      b0 linearLayout = (b0) linearLayoutView;
      linearLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));
      p.a(linearLayout, ui.c().getColorScheme().getSurfaceColor());
      linearLayout.setClickable(true);

      BaseFragment fragment = ui.c();
      TitleBarView titleBar = new TitleBarView(internals.a(internals.a(linearLayout), 0));
      titleBar.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBar.getContext(), 56)));
      internals.a(linearLayout, titleBar);
      // The fragment keeps this title bar, so it must be built before the fragment needs it.
      fragment.setTitleBar(titleBar);

      Function1<Context, ImageView> imageViewFactory = org.jetbrains.anko.b.l_2.d();
      ImageView logo = imageViewFactory.invoke(internals.a(internals.a(linearLayout), 0));
      LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(q.a(logo.getContext(), 56), q.a(logo.getContext(), 56));
      o.b(logoParams, q.a(logo.getContext(), 16));
      // Gravity 1 is Gravity.CENTER_HORIZONTAL, which centers the icon across the width of the
      // vertical column.
      logoParams.gravity = 1;
      r.a(logo, R.mipmap.ic_launcher);
      logo.setLayoutParams(logoParams);
      internals.a(linearLayout, logo);

      Function1<Context, TextView> appNameFactory = org.jetbrains.anko.b.l_2.j();
      TextView appName = appNameFactory.invoke(internals.a(internals.a(linearLayout), 0));
      LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(o.b(), o.b());
      appNameParams.gravity = 1;
      appName.setLayoutParams(appNameParams);
      appName.setTextSize(16.0F);
      appName.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.app_name));
      p.a(appName, ui.c().getColorScheme().getAccentColor());
      internals.a(linearLayout, appName);

      AboutFragment subtitleOwner = ui.c();
      Function1<Context, TextView> subtitleFactory = org.jetbrains.anko.b.l_2.j();
      TextView subtitle = subtitleFactory.invoke(internals.a(internals.a(linearLayout), 0));
      LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(o.b(), o.b());
      subtitleParams.gravity = 1;
      subtitle.setLayoutParams(subtitleParams);
      p.a(subtitle, ui.c().getColorScheme().getSecondaryTextColor());
      subtitle.setTextSize(12.0F);
      internals.a(linearLayout, subtitle);
      // No text is set here; the empty view goes to the fragment through setVersionApp, which
      // decides its content.
      subtitleOwner.setVersionApp(subtitle);

      AboutFragment infoOwner = ui.c();
      Function1<Context, TextView> infoFactory = org.jetbrains.anko.b.l_2.j();
      TextView info = infoFactory.invoke(internals.a(internals.a(linearLayout), 0));
      LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(o.b(), o.b());
      infoParams.gravity = 1;
      int infoPadding = q.a(info.getContext(), 16);
      info.setPadding(infoPadding, infoPadding, infoPadding, infoPadding);
      info.setLayoutParams(infoParams);
      // setGravity centers the lines inside the text view, while the layout gravity above centers
      // the view in the column; both are needed for wrapped text to look centered.
      info.setGravity(1);
      info.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.app_short_info));
      p.a(info, ui.c().getColorScheme().getPrimaryTextColor());
      internals.a(linearLayout, info);
      infoOwner.setTvDescription(info);

      Function1<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
      View divider = dividerFactory.invoke(internals.a(internals.a(linearLayout), 0));
      // LayoutParams heights are raw pixels, so the divider is exactly one pixel tall on every
      // screen density.
      divider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
      r.b(divider, ui.c().getColorScheme().getDividerColor());
      internals.a(linearLayout, divider);

      Function1<Context, TextView> outdatedFactory = org.jetbrains.anko.b.l_2.j();
      TextView outdatedText = outdatedFactory.invoke(internals.a(internals.a(linearLayout), 0));
      LinearLayout.LayoutParams outdatedParams = new LinearLayout.LayoutParams(o.a(), o.a());
      outdatedParams.bottomMargin = q.a(outdatedText.getContext(), 56);
      outdatedText.setLayoutParams(outdatedParams);
      int outdatedPadding = q.a(outdatedText.getContext(), 56);
      outdatedText.setPadding(outdatedPadding, outdatedPadding, outdatedPadding, outdatedPadding);
      // 17 is Gravity.CENTER, which centers the notice both horizontally and vertically inside its
      // padded area.
      outdatedText.setGravity(17);
      outdatedText.setTextSize(16.0F);
      p.a(outdatedText, ui.c().getColorScheme().getPrimaryTextColor());
      outdatedText.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.this_app_is_outdated_plz_update_pager));
      internals.a(linearLayout, outdatedText);
      // The column is attached only after all its children, so its children are in place before it
      // joins the frame.
      internals.a(frameLayout, linearLayoutView);

      AboutFragment buttonOwner = ui.c();
      AppCompatButton updateButton = new AppCompatButton(internals.a(internals.a(frameLayout), 0), null);
      FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(o.a(), o.b());
      // 81 is Gravity.BOTTOM combined with Gravity.CENTER_HORIZONTAL. Because the button is a
      // child of the frame and not of the column, it is drawn over the lower part of the column.
      buttonParams.gravity = 81;
      buttonParams.bottomMargin = q.a(updateButton.getContext(), 8);
      o.a(buttonParams, q.a(updateButton.getContext(), 56));
      updateButton.setLayoutParams(buttonParams);
      p.c(updateButton, q.a(updateButton.getContext(), 16));
      updateButton.setText(ViewUtilsKt.getLocalizedString(ui.c(), R.string.update_pager));
      // The View overload sets the background colour rather than the text colour
      p.a((View) updateButton, ui.c().getColorScheme().getAccentColor());
      r.c(updateButton, -1);
      internals.a(frameLayout, updateButton);
      buttonOwner.setBtnOk(updateButton);

      internals.a(ui, root);
      // The cast only holds if frameLayoutFactory produces a FrameLayout subtype; otherwise it
      // throws ClassCastException.
      return (FrameLayout) root;
   }
}
