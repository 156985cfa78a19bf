/*
 * Builds one row view for the file browser in code: an icon and, beside it, a vertical pair of
 * single-line texts for the name and the description. The three child views get the fixed ids held
 * in the static fields, which FileViewHolder reads through Companion to find them again, so ids
 * and lookups must stay in step. Colors and the row background are taken from the app theme of the
 * given context.
 */
package org.pelsarix.messenger.ui.files.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.r;

public final class FileItemUI {

  public static final Companion Companion = new Companion();
  /**
   * Small fixed view ids; they only need to be distinct within one row, since the lookups run on
   * the row view itself.
   */
  private static int ivIconId = 1;
  private static int tvNameId = 2;
  private static int tvDescriptionId = 3;

  public static final class Companion {

    private Companion() {
    }

    public final int getIvIconId() {
      return ivIconId;
    }

    public final int getTvDescriptionId() {
      return tvDescriptionId;
    }

    public final int getTvNameId() {
      return tvNameId;
    }
  }

  /**
   * Called once per RecyclerView row; each call makes a fresh set of views and adds the row to the
   * given AnkoContext before returning it.
   */
  public View createView(AnkoContext<? extends ViewGroup> ui) {
    Function1<Context, _LinearLayout> rowFactory = c_2.f_4.b();
    View view = rowFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
        AnkoInternals.INSTANCE.getContext(ui), 0));
    _LinearLayout row = (_LinearLayout) view;
    int width = o.a();
    int height = o.b();
    row.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    Context context = row.getContext();
    p.f(row, DimensionsKt.dip(context, 12));
    r.b(row, ViewUtilsKt.getAppTheme(ui.getCtx())
        .getItemBackground());
    // Adds a ripple effect to the row so taps show feedback.
    ViewUtilsKt.setRippleEffect(row);
    Context context1 = AnkoInternals.INSTANCE.wrapContextIfNeeded(
        AnkoInternals.INSTANCE.getContext(row), 0);
    AppCompatImageView icon = new AppCompatImageView(context1, null);
    Context context2 = icon.getContext();
    // A 56dp square with 12dp padding on every side leaves the drawable 32dp of space.
    int iconWidth = DimensionsKt.dip(context2, 56);
    Context context3 = icon.getContext();
    int iconHeight = DimensionsKt.dip(context3, 56);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
    Context context4 = icon.getContext();
    int padding = DimensionsKt.dip(context4, 12);
    icon.setPadding(padding, padding, padding, padding);
    icon.setLayoutParams(layoutParams);
    icon.setId(ivIconId);
    AnkoInternals.INSTANCE.addView(row, icon);
    Function1<Context, _LinearLayout> columnFactory = org.jetbrains.anko.a.c_4.b();
    View view1 = columnFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
        AnkoInternals.INSTANCE.getContext(row), 0));
    LinearLayout column = (_LinearLayout) view1;
    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(o.b(), o.b());
    // Centered vertically next to the icon
    layoutParams1.gravity = 16;
    column.setLayoutParams(layoutParams1);
    Function1<Context, TextView> nameFactory = org.jetbrains.anko.b.l_2.j();
    View view2 = nameFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
        AnkoInternals.INSTANCE.getContext(column), 0));
    TextView textView = (TextView) view2;
    textView.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
    p.a(textView, ViewUtilsKt.getAppTheme(ui.getCtx())
        .getPrimaryTextColor());
    textView.setId(tvNameId);
    // Long names are cut to one line ending in an ellipsis, so a name cannot wrap onto a second
    // line.
    textView.setMaxLines(1);
    textView.setEllipsize(TextUtils.TruncateAt.END);
    AnkoInternals.INSTANCE.addView(column, view2);
    Function1<Context, TextView> descriptionFactory = org.jetbrains.anko.b.l_2.j();
    View view3 = descriptionFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
        AnkoInternals.INSTANCE.getContext(column), 0));
    TextView textView2 = (TextView) view3;
    textView2.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
    p.a(textView2, ViewUtilsKt.getAppTheme(ui.getCtx())
        .getSecondaryTextColor());
    textView2.setId(tvDescriptionId);
    textView2.setMaxLines(1);
    textView2.setEllipsize(TextUtils.TruncateAt.END);
    AnkoInternals.INSTANCE.addView(column, view3);
    // The text column joins the row only after both texts are in it, and after the icon, so it
    // sits beside the icon.
    AnkoInternals.INSTANCE.addView(row, view1);
    AnkoInternals.INSTANCE.addView(ui, view);
    return (LinearLayout) view;
  }
}
