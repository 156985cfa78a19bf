/*
 * Builds a list row in code on a FrameLayout. A padded square icon sits on the left, and beside it
 * is a vertical column holding a title row (a check badge and a one-line title), a one-line
 * subtitle and a thin progress bar. A FrameLayout stacks its children, so only the column's left
 * margin, equal to the icon's width, places the column beside the icon instead of over it. The
 * background, text and icon colors are read from the app theme once, at build time. Callers find
 * the children in the returned tree through the static ids, directly or through the Companion.
 */
package org.pelsarix.messenger.ui.layouts;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._FrameLayout;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.p;
import org.jetbrains.anko.r;
import org.jetbrains.annotations.NotNull;
import org.pelsarix.messenger.R;

public final class ProgressRowLayout {
   public static final ProgressRowLayout.Companion companion = new ProgressRowLayout.Companion();
   /** The companion under the name the shared media adapters use. */
   public static final ProgressRowLayout.Companion Companion = companion;
   /**
    * Ids 1 to 4 and 6 are plain integers that differ from one another only inside this layout, so
    * lookups must start from the root returned by createView.
    */
   private static int ICON_ID = 1;
   private static int TITLE_ID = 2;
   private static int SUBTITLE_ID = 3;
   private static int PROGRESS_ID = 4;
   private static int BADGE_ID = 6;

   public View createView(@NotNull AnkoContext<? extends ViewGroup> ui) {
      Function1<Context, _FrameLayout> frameFactory = org.jetbrains.anko.c_2.f_4.a();
      View rootView = frameFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
      _FrameLayout root = (_FrameLayout) rootView;
      root.setLayoutParams(new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent()));
      r.b(root, ViewUtilsKt.getAppTheme(ui.getCtx()).getBackground());
      ViewUtilsKt.setRippleEffect(root);

      Context iconContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0);
      androidx.appcompat.widget.AppCompatImageView icon = new androidx.appcompat.widget.AppCompatImageView(iconContext, null);
      icon.setId(ICON_ID);
      // The icon is 56 on each side with a padding of 12 all round, which leaves 56 − 2 × 12 = 32
      // for the drawable itself.
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DimensionsKt.a(icon.getContext(), 56), DimensionsKt.a(icon.getContext(), 56));
      int iconPadding = DimensionsKt.a(icon.getContext(), 12);
      icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
      icon.setLayoutParams(iconParams);
      // The icon is added first, so the FrameLayout draws it beneath the column. The column's
      // margin keeps the two from overlapping.
      AnkoInternals.INSTANCE.addView(root, icon);

      // Column to the right of the icon: title row, subtitle and progress bar
      Function1<Context, _LinearLayout> columnFactory = org.jetbrains.anko.a.c_4.b();
      View contentView = columnFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0));
      _LinearLayout content = (_LinearLayout) contentView;
      // The column's height matches the icon's 56, so both span the same band. The left margin of
      // 56 starts the column at the icon's right edge, and the right margin of 8 keeps the text
      // off the row's end.
      FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.a(content.getContext(), 56));
      contentParams.leftMargin = DimensionsKt.a(content.getContext(), 56);
      contentParams.rightMargin = DimensionsKt.a(content.getContext(), 8);
      content.setLayoutParams(contentParams);
      // Gravity 16 is Gravity.CENTER_VERTICAL, so the title row, subtitle and progress bar are
      // centered as a group inside the 56-high column.
      content.setGravity(16);

      Function1<Context, _LinearLayout> rowFactory = org.jetbrains.anko.c_2.f_4.b();
      View titleRowView = rowFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(content), 0));
      LinearLayout titleRow = (_LinearLayout) titleRowView;
      titleRow.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent()));
      // Centering vertically here lines up the small badge with the middle of the title text.
      titleRow.setGravity(16);

      // Check badge before the title, hidden by default
      Context badgeContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(titleRow), 0);
      androidx.appcompat.widget.AppCompatImageView badge = new androidx.appcompat.widget.AppCompatImageView(badgeContext, null);
      badge.setId(BADGE_ID);
      FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(DimensionsKt.b(badge.getContext(), 14), DimensionsKt.b(badge.getContext(), 14));
      badgeParams.rightMargin = DimensionsKt.a(badge.getContext(), 4);
      badge.setLayoutParams(badgeParams);
      r.a(badge, R.drawable.ic_check_circle);
      ViewUtilsKt.setIconColor(badge, ui.getCtx(), ViewUtilsKt.getAppTheme(ui.getCtx()).getIconColor());
      // Visibility 8 is View.GONE, so the hidden badge takes no space and the title starts at the
      // row's left edge. The badge appears only when a caller finds it by getBadgeId and shows it.
      badge.setVisibility(8);
      AnkoInternals.INSTANCE.addView(titleRow, badge);

      Function1<Context, TextView> titleFactory = org.jetbrains.anko.b.l_2.j();
      View titleView = titleFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(titleRow), 0));
      TextView title = (TextView) titleView;
      title.setId(TITLE_ID);
      // A wrap-content width combined with one max line and END ellipsis lets a long title grow to
      // the row's width and then cut off with an ellipsis instead of wrapping.
      title.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent()));
      p.a(title, ViewUtilsKt.getAppTheme(ui.getCtx()).getPrimaryTextColor());
      title.setMaxLines(1);
      title.setEllipsize(TextUtils.TruncateAt.END);
      title.setTextSize(14.0F);
      AnkoInternals.INSTANCE.addView(titleRow, titleView);
      // The title row joins the column only after its badge and title, so the column's child order
      // is title row, subtitle, then progress bar.
      AnkoInternals.INSTANCE.addView(content, titleRowView);

      Function1<Context, TextView> subtitleFactory = org.jetbrains.anko.b.l_2.j();
      View subtitleView = subtitleFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(content), 0));
      TextView subtitle = (TextView) subtitleView;
      subtitle.setId(SUBTITLE_ID);
      LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
      // The top margin of 2 puts a small gap between the subtitle and the title row above it.
      subtitleParams.topMargin = DimensionsKt.a(subtitle.getContext(), 2);
      subtitle.setLayoutParams(subtitleParams);
      p.a(subtitle, ViewUtilsKt.getAppTheme(subtitle.getContext()).getSecondaryTextColor());
      subtitle.setTextSize(12.0F);
      subtitle.setMaxLines(1);
      subtitle.setEllipsize(TextUtils.TruncateAt.END);
      AnkoInternals.INSTANCE.addView(content, subtitleView);

      Function1<Context, ProgressBar> progressFactory = org.jetbrains.anko.a.c_4.a();
      View progressView = progressFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(content), 0));
      ProgressBar progress = (ProgressBar) progressView;
      progress.setId(PROGRESS_ID);
      progress.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.a(progress.getContext(), 2)));
      // Visibility 4 is View.INVISIBLE. Unlike the badge, the hidden bar still takes its 2 of
      // height, so the centered text does not shift when the bar is shown.
      progress.setVisibility(4);
      AnkoInternals.INSTANCE.addView(content, progressView);

      AnkoInternals.INSTANCE.addView(root, contentView);
      // The root is attached to ui only after the whole tree is built, and the same root is
      // returned for id lookups.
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

   public static final int getProgressId() {
      return PROGRESS_ID;
   }

   public static final int getBadgeId() {
      return BADGE_ID;
   }

   /**
    * Every getter forwards to the matching static method, so the Companion and the class always
    * report the same ids.
    */
   public static final class Companion {
      public final int getIconId() {
         return ProgressRowLayout.getIconId();
      }

      public final int getTitleId() {
         return ProgressRowLayout.getTitleId();
      }

      public final int getSubtitleId() {
         return ProgressRowLayout.getSubtitleId();
      }

      public final int getProgressId() {
         return ProgressRowLayout.getProgressId();
      }

      public final int getBadgeId() {
         return ProgressRowLayout.getBadgeId();
      }

      private Companion() {
      }
   }
}
