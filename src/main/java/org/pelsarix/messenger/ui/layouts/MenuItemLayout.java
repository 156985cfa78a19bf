/*
 * Builds a fixed-height menu row in code. The row holds a CircleProgressView on the left and a
 * column beside it with a title, a subtitle and a one-pixel divider. The title, subtitle and
 * divider colors are read once from the app theme of ui's context, when the row is built, so a
 * later theme change does not recolor rows that already exist. The tree is attached to the
 * AnkoContext and returned. The Companion exposes the three child ids, and also maps the music
 * list's id names onto the same ids, so both kinds of caller look up the same views.
 */
package org.pelsarix.messenger.ui.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.p;
import org.jetbrains.annotations.NotNull;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.CircleProgressView;

public final class MenuItemLayout {
   public static final MenuItemLayout.Companion companion = new MenuItemLayout.Companion();
   /** The companion under the name the shared media adapters use. */
   public static final MenuItemLayout.Companion Companion = companion;
   /**
    * Ids 1, 2 and 3 are plain integers, not generated resource ids. They are distinct only inside
    * the tree that createView builds, so findViewById calls must start from the returned root.
    */
   private static int ICON_ID = 1;
   private static int TITLE_ID = 2;
   private static int SUBTITLE_ID = 3;

   public View createView(@NotNull AnkoContext<? extends ViewGroup> ui) {
      Function1<Context, _LinearLayout> rowFactory = org.jetbrains.anko.c_2.f_4.b();
      View rootView = rowFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
      _LinearLayout root = (_LinearLayout) rootView;
      ViewUtilsKt.setRippleEffect(root);
      // The row has a fixed height, so the column's match-parent children and its weighted texts
      // share exactly this height.
      root.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.a(root.getContext(), 64)));

      Context iconContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0);
      CircleProgressView icon = new CircleProgressView(iconContext, null);
      icon.setId(ICON_ID);
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DimensionsKt.a(icon.getContext(), 40), DimensionsKt.a(icon.getContext(), 40));
      CustomLayoutPropertiesKt.b(iconParams, DimensionsKt.a(icon.getContext(), 12));
      icon.setLayoutParams(iconParams);
      AnkoInternals.INSTANCE.addView(root, icon);

      // Column with title, subtitle and a bottom divider
      Function1<Context, _LinearLayout> columnFactory = org.jetbrains.anko.a.c_4.b();
      View columnView = columnFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0));
      _LinearLayout column = (_LinearLayout) columnView;
      // As the last child of the horizontal row, a match-parent width takes all the space left
      // after the icon.
      column.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getMatchParent()));

      Function1<Context, TextView> titleFactory = org.jetbrains.anko.b.l_2.j();
      // The title is the only child here given a non-zero theme: its context is wrapped with the
      // NavMenuText style. The text size and color set below are applied after construction, so
      // they override any values the style gives for the same attributes.
      View titleView = titleFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(column), R.style.NavMenuText));
      TextView title = (TextView) titleView;
      title.setId(TITLE_ID);
      // Title and subtitle each get a height of zero and a weight of 1, so they split the column's
      // height equally once the divider's one pixel is taken out.
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), 0);
      titleParams.weight = 1.0F;
      title.setLayoutParams(titleParams);
      // Gravity 80 (Gravity.BOTTOM) pushes the title down toward the subtitle. The subtitle keeps
      // the default top gravity, so the two lines of text meet near the middle of the row.
      title.setGravity(80);
      p.f(title, DimensionsKt.a(title.getContext(), 16));
      ViewUtilsKt.setSingleLineEllipsis(title);
      title.setTextSize(16.0F);
      p.a(title, ViewUtilsKt.getAppTheme(ui.getCtx()).getPrimaryTextColor());
      AnkoInternals.INSTANCE.addView(column, titleView);

      Function1<Context, TextView> subtitleFactory = org.jetbrains.anko.b.l_2.j();
      View subtitleView = subtitleFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(column), 0));
      TextView subtitle = (TextView) subtitleView;
      subtitle.setId(SUBTITLE_ID);
      LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), 0);
      subtitleParams.weight = 1.0F;
      subtitle.setLayoutParams(subtitleParams);
      p.f(subtitle, DimensionsKt.a(subtitle.getContext(), 16));
      ViewUtilsKt.setSingleLineEllipsis(subtitle);
      subtitle.setTextSize(14.0F);
      p.a(subtitle, ViewUtilsKt.getAppTheme(ui.getCtx()).getSecondaryTextColor());
      AnkoInternals.INSTANCE.addView(column, subtitleView);

      Function1<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
      View divider = dividerFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(column), 0));
      // The height of 1 is passed straight to LayoutParams, which works in pixels, so the divider
      // stays one pixel tall. It has no weight, so it keeps that pixel while the title and
      // subtitle share the rest.
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), 1);
      dividerParams.gravity = 80;
      divider.setLayoutParams(dividerParams);
      p.a(divider, ViewUtilsKt.getAppTheme(ui.getCtx()).getDividerColor());
      AnkoInternals.INSTANCE.addView(column, divider);

      // The column is added to the row only after all three of its children, and the row is
      // attached to ui last, so ui receives a finished tree.
      AnkoInternals.INSTANCE.addView(root, columnView);
      AnkoInternals.INSTANCE.addView(ui, rootView);
      return rootView;
   }

   public static final int getIconId() {
      return ICON_ID;
   }

   public static final int getTitleId() {
      return TITLE_ID;
   }

   public static final int getSubtitleId() {
      return SUBTITLE_ID;
   }

   public static final class Companion {
      public final int getIconId() {
         return MenuItemLayout.getIconId();
      }

      public final int getTitleId() {
         return MenuItemLayout.getTitleId();
      }

      public final int getSubtitleId() {
         return MenuItemLayout.getSubtitleId();
      }

      /** The music list's names of the title, icon and subtitle ids. */
      public final int getTvMediaNameId() {
         return MenuItemLayout.getTitleId();
      }

      public final int getCircleDVId() {
         return MenuItemLayout.getIconId();
      }

      public final int getTvMediaInfoId() {
         return MenuItemLayout.getSubtitleId();
      }

      private Companion() {
      }
   }
}
