/*
 * Builds the friends settings screen as a view tree in code and passes key views to the
 * AutoAddFragment. createView puts three children into a frame that has the theme background and
 * is clickable: a title bar, a thin shadow strip and a content container. The shadow strip and the
 * container are pushed down by a top margin from the same value, 56, that sets the title bar's
 * height. The container holds, in order: an "add friend" header, the auto-add row, a divider, the
 * sync row, a divider, a "manage friends" header, the blocked-users row and a last divider. As the
 * title bar, the rows, the indicator and the last-auto-add text are built, each is passed to the
 * fragment through a setter. All colors are read from the fragment's getAppTheme while the tree is
 * built.
 */
package org.pelsarix.messenger.ui.autoadd;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class FriendsSettingsLayout {

    /**
     * Builds the whole tree in one pass and returns its root. Each child gets its Context from the
     * container it is placed into, so every view is created inside its parent. The setters on the
     * AutoAddFragment are called during this pass, so those fields are filled once the method
     * returns.
     */
    public View createView(i_2<AutoAddFragment> ui) {
        Function1<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
        a ankoInternals = a.a;
        // The root is made by the frame factory and then cast back to v. That cast, and the
        // FrameLayout cast on return, only hold while this factory yields that type.
        View rootView = frameFactory.invoke(ankoInternals.a(ankoInternals.a(ui), 0));
        v frame = (v) rootView;
        int width = o.a();
        int height = o.a();
        frame.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // The background color is read from the theme once, at build time. A theme change after
        // this call does not repaint the root.
        p.a(frame, ui.c().getAppTheme().getBackgroundColor());
        // A clickable root consumes touches, so taps on empty parts of this screen do not reach
        // views that lie behind it.
        frame.setClickable(true);

        // The static type is BaseFragment because setTitleBar below is called through that type.
        // The object is still the AutoAddFragment returned by ui.c().
        BaseFragment fragment = (AutoAddFragment) ui.c();
        {
            org.jetbrains.anko.m0.a titleInternals = org.jetbrains.anko.m0.a.a;
            Context frameContext = titleInternals.a(titleInternals.a(frame), 0);
            TitleBarView titleBar = new TitleBarView(frameContext);
            int titleWidth = o.a();
            Context titleContext = titleBar.getContext();
            // The title bar's height is derived from 56. The shadow's top margin and the content's
            // top margin use the same 56, so changing one without the others leaves a gap or an
            // overlap under the bar.
            int titleHeight = q.a(titleContext, 56);
            titleBar.setLayoutParams(new FrameLayout.LayoutParams(titleWidth, titleHeight));
            a.a.a(frame, (View) titleBar);
            // The title bar is passed to the fragment only after it has been sized and placed in
            // the frame.
            fragment.setTitleBar((TitleBarView) titleBar);
        }
        {
            // Shadow below the title bar
            Function1<Context, View> divider = org.jetbrains.anko.b.l_2.k();
            {
                a shadowInternals = a.a;
                Context ctx = shadowInternals.a(shadowInternals.a(frame), 0);
                View view = divider.invoke(ctx);
                // The strip spans the frame's width, and its height is derived from 2 for this
                // view's context.
                FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(o.a(),
                        q.a(view.getContext(), 2));
                // With a top margin from 56, the strip starts exactly where the title bar ends.
                shadowParams.topMargin = q.a(view.getContext(), 56);
                view.setLayoutParams(shadowParams);
                // The shadow comes from the pre_lollipop_elevation drawable set on a plain view,
                // not from view elevation.
                r.b(view, R.drawable.pre_lollipop_elevation);
                a.a.a(frame, view);
            }
        }
        {
            Function1<Context, b0> linearLayout = org.jetbrains.anko.a.c_4.b();
            {
                Context ctx = a.a.a(a.a.a(frame), 0);
                View view = (View) linearLayout.invoke(ctx);
                b0 linearLayout2 = (b0) view;
                // The content container takes the same sizing from o.a() for both width and height
                // as the root frame.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(o.a(), o.a());
                Context context = linearLayout2.getContext();
                // This top margin keeps the content clear of the title bar. The container is added
                // to the frame after the shadow strip.
                layoutParams.topMargin = q.a(context, 56);
                linearLayout2.setLayoutParams(layoutParams);
                {
                    Function1<Context, TextView> textFactory = org.jetbrains.anko.b.l_2.j();
                    {
                        // Section headers pass the NavMenuText style when their Context is
                        // created, while other children pass 0.
                        Context menuCtx = a.a.a(a.a.a(linearLayout2), R.style.NavMenuText);
                        View menuView = (View) textFactory.invoke(menuCtx);
                        TextView addMenuText = (TextView) menuView;
                        // Width comes from o.a() and height from o.b(). Most text views and rows
                        // below repeat this pair.
                        addMenuText.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                        ViewUtilsKt.ellipsizeEnd(addMenuText);
                        addMenuText.setTextSize(14.0f);
                        p.a((TextView) addMenuText, ui.c().getAppTheme().getAccentColor());
                        addMenuText.setText(ViewUtilsKt.getString(ui.c(), R.string.add_friend));
                        Context context2 = addMenuText.getContext();
                        // Three of the header's spacing values are set through p.g, p.d and p.f.
                        // Each gets a value derived from 16 for this view's context, recomputed
                        // from the same context every time.
                        p.g((TextView) addMenuText, q.a(context2, 16));
                        Context context3 = addMenuText.getContext();
                        p.d((TextView) addMenuText, q.a(context3, 16));
                        Context context4 = addMenuText.getContext();
                        p.f((TextView) addMenuText, q.a(context4, 16));
                        a.a.a(linearLayout2, menuView);
                    }
                }
                {
                    // The fragment is fetched up front so that, once the row is complete,
                    // setAutoAddRow can be given the finished row.
                    AutoAddFragment resetMenuView = ui.c();
                    Function1<Context, b0> linearLayout3 = org.jetbrains.anko.c_2.f_4.b();
                    {
                        Context rowCtx = a.a.a(a.a.a(linearLayout2), 0);
                        View rowView = (View) linearLayout3.invoke(rowCtx);
                        b0 linearLayout4 = (b0) rowView;
                        // The ripple background is set before sizing. The blocked-users row sets
                        // it after its padding instead.
                        ViewUtilsKt.setRippleBackground(linearLayout4);
                        linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                        Context rowContext = linearLayout4.getContext();
                        // One value derived from 16 pads all four sides of the auto-add row. The
                        // sync row puts its padding on the inner text container instead.
                        int padding = q.a(rowContext, 16);
                        linearLayout4.setPadding(padding, padding, padding, padding);
                        {
                            Function1<Context, b0> linearLayout5 = org.jetbrains.anko.a.c_4.b();
                            {
                                Context ctx2 = a.a.a(a.a.a(linearLayout4), 0);
                                View view2 = (View) linearLayout5.invoke(ctx2);
                                b0 linearLayout6 = (b0) view2;
                                // Zero width with weight 1.0 lets this text container take
                                // whatever width the trailing indicator leaves when the parent
                                // lays out horizontally. A long title is therefore ellipsized
                                // rather than pushing the indicator out.
                                linearLayout6.setLayoutParams(new LinearLayout.LayoutParams(0, o.b(), 1.0f));
                                {
                                    Function1<Context, TextView> textFactory2 = org.jetbrains.anko.b.l_2.j();
                                    {
                                        Context ctx3 = a.a.a(
                                                a.a.a(linearLayout6), 0);
                                        View view3 = (View) textFactory2.invoke(ctx3);
                                        TextView headline = (TextView) view3;
                                        headline.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                                        ViewUtilsKt.ellipsizeEnd(headline);
                                        // The title uses the primary text color. The subtitle
                                        // below uses the secondary color and has no ellipsizeEnd
                                        // call, so it can wrap.
                                        headline.setTextSize(16.0f);
                                        p.a((TextView) headline, ui.c().getAppTheme().getPrimaryTextColor());
                                        headline.setText(ViewUtilsKt.getString(ui.c(), R.string.auto_add_friends));
                                        a.a.a(linearLayout6, view3);
                                    }
                                }
                                {
                                    Function1<Context, TextView> textFactory3 = org.jetbrains.anko.b.l_2.j();
                                    {
                                        Context ctx4 = a.a.a(
                                                a.a.a(linearLayout6), 0);
                                        View view4 = (View) textFactory3.invoke(ctx4);
                                        TextView subhead = (TextView) view4;
                                        subhead.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                                        subhead.setTextSize(12.0f);
                                        p.a((TextView) subhead, ui.c().getAppTheme().getSecondaryTextColor());
                                        // The row's texts come from string resources through
                                        // ViewUtilsKt.getString with the fragment, so they follow
                                        // the fragment's resources.
                                        subhead.setText(ViewUtilsKt.getString(ui.c(), R.string.enable_auto_add_friends));
                                        a.a.a(linearLayout6, view4);
                                    }
                                }
                                a.a.a(linearLayout4, (View) linearLayout6);
                            }
                        }
                        {
                            // The indicator has no text here. It is passed to the fragment by
                            // setAutoAddIndicator, and the text the row shows depends on what is
                            // set through it.
                            AutoAddFragment autoAddFragment = ui.c();
                            Function1<Context, TextView> textFactory4 = org.jetbrains.anko.b.l_2.j();
                            {
                                Context ctx5 = a.a.a(
                                        a.a.a(linearLayout4), 0);
                                View view5 = (View) textFactory4.invoke(ctx5);
                                TextView trailingIndicatorView = (TextView) view5;
                                LinearLayout.LayoutParams layoutParams2;
                                // The indicator is sized from o.b() in both directions and has no
                                // weight, so it keeps its own size at the end of the row.
                                layoutParams2 = new LinearLayout.LayoutParams(o.b(), o.b());
                                Context context2 = trailingIndicatorView.getContext();
                                // A start margin derived from 16 separates the indicator from the
                                // text container. It is a start margin, so it mirrors in
                                // right-to-left layouts.
                                layoutParams2.setMarginStart(q.a(context2, 16));
                                layoutParams2.gravity = 1;
                                p.a((TextView) trailingIndicatorView, ui.c().getAppTheme().getAccentColor());
                                trailingIndicatorView.setTextSize(16.0f);
                                // The layout params are set after the color and size. They take
                                // effect when the indicator is laid out inside the row.
                                trailingIndicatorView.setLayoutParams(layoutParams2);
                                a.a.a(linearLayout4, view5);
                                autoAddFragment.setAutoAddIndicator((TextView) trailingIndicatorView);
                            }
                        }
                        a.a.a(linearLayout2, (View) linearLayout4);
                        // The row is passed to the fragment only after all its children, including
                        // the indicator, have been added.
                        resetMenuView.setAutoAddRow((LinearLayout) linearLayout4);
                    }
                }
                {
                    Function1<Context, View> divider2 = org.jetbrains.anko.b.l_2.k();
                    {
                        Context ctx6 = a.a.a(a.a.a(linearLayout2), 0);
                        View view6 = divider2.invoke(ctx6);
                        // The divider's height is a literal 1 in LayoutParams, so it is one pixel
                        // on every screen density.
                        view6.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
                        Context context3 = view6.getContext();
                        ((LinearLayout.LayoutParams) view6.getLayoutParams()).leftMargin = q.a(context3, 16);
                        // The divider's fill is the theme's divider color, applied the same way as
                        // the root background.
                        p.a(view6, ui.c().getAppTheme().getDividerColor());
                        a.a.a(linearLayout2, view6);
                    }
                }
                {
                    // Same pattern as the auto-add row: the sync row is built completely and then
                    // passed to the fragment via setSyncRow.
                    AutoAddFragment resetMenuView2 = ui.c();
                    Function1<Context, b0> linearLayout7 = org.jetbrains.anko.c_2.f_4.b();
                    {
                        Context syncCtx = a.a.a(a.a.a(linearLayout2), 0);
                        View syncView = (View) linearLayout7.invoke(syncCtx);
                        b0 linearLayout8 = (b0) syncView;
                        ViewUtilsKt.setRippleBackground(linearLayout8);
                        linearLayout8.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                        {
                            Function1<Context, b0> linearLayout9 = org.jetbrains.anko.a.c_4.b();
                            {
                                Context ctx7 = a.a.a(
                                        a.a.a(linearLayout8), 0);
                                View view7 = (View) linearLayout9.invoke(ctx7);
                                b0 linearLayout10 = (b0) view7;
                                // The text container again has zero width and weight 1.0, so the
                                // fixed-size sync icon keeps its space at the end of the row.
                                linearLayout10.setLayoutParams(new LinearLayout.LayoutParams(0, o.b(), 1.0f));
                                Context context4 = linearLayout10.getContext();
                                int padding2 = q.a(context4, 16);
                                // Here the padding sits on the text container, not on the whole
                                // row, so the icon below takes no part in this padding.
                                linearLayout10.setPadding(padding2, padding2, padding2, padding2);
                                {
                                    Function1<Context, TextView> textFactory5 = org.jetbrains.anko.b.l_2.j();
                                    {
                                        Context ctx8 = a.a.a(
                                                a.a.a(linearLayout10), 0);
                                        View view8 = (View) textFactory5.invoke(ctx8);
                                        TextView headline2 = (TextView) view8;
                                        headline2.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                                        ViewUtilsKt.ellipsizeEnd(headline2);
                                        headline2.setTextSize(16.0f);
                                        p.a((TextView) headline2, ui.c().getAppTheme().getPrimaryTextColor());
                                        headline2.setText(ViewUtilsKt.getString(ui.c(), R.string.last_auto_add));
                                        a.a.a(linearLayout10, view8);
                                    }
                                }
                                {
                                    AutoAddFragment autoAddFragment2 = ui.c();
                                    Function1<Context, TextView> textView = org.jetbrains.anko.b.l_2.j();
                                    {
                                        Context ctx9 = a.a.a(
                                                a.a.a(linearLayout10), 0);
                                        View view9 = (View) textView.invoke(ctx9);
                                        TextView textView2 = (TextView) view9;
                                        textView2.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                                        textView2.setTextSize(12.0f);
                                        p.a((TextView) textView2, ui.c().getAppTheme().getSecondaryTextColor());
                                        // The last-auto-add line starts with a fixed literal. It
                                        // shows that literal until something changes the view
                                        // passed to the fragment on the next line.
                                        textView2.setText("October 25, 2018, 20:32");
                                        a.a.a(linearLayout10, view9);
                                        // setLastAutoAddView gets this TextView only after it has
                                        // been added to its container.
                                        autoAddFragment2.setLastAutoAddView(textView2);
                                    }
                                }
                                a.a.a(linearLayout8, (View) linearLayout10);
                            }
                        }
                        {
                            Context ctx10 = a.a.a(a.a.a(linearLayout8), 0);
                            // The image view is built directly with the container's Context and a
                            // null AttributeSet, not through a factory.
                            androidx.appcompat.widget.AppCompatImageView icon = new androidx.appcompat.widget.AppCompatImageView(ctx10, null);
                            androidx.appcompat.widget.AppCompatImageView view10 = icon;
                            // The icon is square, with both sides derived from 56, matching the
                            // title bar height.
                            icon.setLayoutParams(new LinearLayout.LayoutParams(q.a(icon.getContext(), 56),
                                    q.a(icon.getContext(), 56)));
                            Context context5 = view10.getContext();
                            int padding3 = q.a(context5, 16);
                            // Padding derived from 16 on every side shrinks the area the ic_sync
                            // image is drawn in within that square.
                            icon.setPadding(padding3, padding3, padding3, padding3);
                            r.a(icon,
                                    R.drawable.ic_sync);
                            // The icon is tinted with the theme's accent color, the same color as
                            // the section headers and the auto-add indicator.
                            ViewUtilsKt.setIconColor(icon, ui.b(),
                                    ui.c().getAppTheme().getAccentColor());
                            a.a.a(linearLayout8, (View) view10);
                        }
                        a.a.a(linearLayout2, (View) linearLayout8);
                        // The sync row is passed to the fragment after its text container and its
                        // icon are both in place.
                        resetMenuView2.setSyncRow((LinearLayout) linearLayout8);
                    }
                }
                {
                    Function1<Context, View> divider3 = org.jetbrains.anko.b.l_2.k();
                    {
                        Context ctx11 = a.a.a(a.a.a(linearLayout2), 0);
                        View view11 = divider3.invoke(ctx11);
                        // This divider repeats the earlier one: one pixel high, inset on the left
                        // by the value derived from 16, in the theme's divider color.
                        view11.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
                        Context context6 = view11.getContext();
                        ((LinearLayout.LayoutParams) view11.getLayoutParams()).leftMargin = q.a(context6, 16);
                        p.a(view11, ui.c().getAppTheme().getDividerColor());
                        a.a.a(linearLayout2, view11);
                    }
                }
                {
                    Function1<Context, TextView> textFactory6 = org.jetbrains.anko.b.l_2.j();
                    {
                        // The second section header is styled exactly like the first: the
                        // NavMenuText style, size 14 text, accent color and the same three spacing
                        // values.
                        Context ctx12 = a.a.a(a.a.a(linearLayout2), R.style.NavMenuText);
                        View view12 = (View) textFactory6.invoke(ctx12);
                        TextView manageMenuText = (TextView) view12;
                        manageMenuText.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                        ViewUtilsKt.ellipsizeEnd(manageMenuText);
                        manageMenuText.setTextSize(14.0f);
                        p.a((TextView) manageMenuText, ui.c().getAppTheme().getAccentColor());
                        manageMenuText.setText(ViewUtilsKt.getString(ui.c(), R.string.manage_friends));
                        Context context7 = manageMenuText.getContext();
                        p.g((TextView) manageMenuText, q.a(context7, 16));
                        Context context8 = manageMenuText.getContext();
                        p.d((TextView) manageMenuText, q.a(context8, 16));
                        Context context9 = manageMenuText.getContext();
                        p.f((TextView) manageMenuText, q.a(context9, 16));
                        a.a.a(linearLayout2, view12);
                    }
                }
                {
                    // The blocked-users row is built from the c_4 factory, the same factory as the
                    // text containers. The other two rows use f_4. It has no trailing view, so its
                    // two texts fill the row.
                    AutoAddFragment resetMenuView3 = ui.c();
                    Function1<Context, b0> linearLayout11 = org.jetbrains.anko.a.c_4.b();
                    {
                        Context blockedCtx = a.a.a(a.a.a(linearLayout2), 0);
                        View blockedView = (View) linearLayout11.invoke(blockedCtx);
                        b0 linearLayout12 = (b0) blockedView;
                        linearLayout12.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                        Context context10 = linearLayout12.getContext();
                        int padding4 = q.a(context10, 16);
                        linearLayout12.setPadding(padding4, padding4, padding4, padding4);
                        // The ripple is set after the padding here, the reverse of the other rows.
                        ViewUtilsKt.setRippleBackground(linearLayout12);
                        {
                            Function1<Context, TextView> factory = org.jetbrains.anko.b.l_2.j();
                            {
                                Context ctx13 = a.a.a(
                                        a.a.a(linearLayout12), 0);
                                View view13 = (View) factory.invoke(ctx13);
                                TextView action = (TextView) view13;
                                action.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                                ViewUtilsKt.ellipsizeEnd(action);
                                action.setTextSize(16.0f);
                                p.a((TextView) action, ui.c().getAppTheme().getPrimaryTextColor());
                                // The row title and the info line below are both string resources.
                                // Only the title is ellipsized, so the info text can span several
                                // lines.
                                action.setText(ViewUtilsKt.getString(ui.c(), R.string.blocked_users));
                                a.a.a(linearLayout12, view13);
                            }
                        }
                        {
                            Function1<Context, TextView> navigationTextView2 = org.jetbrains.anko.b.l_2.j();
                            {
                                Context ctx14 = a.a.a(
                                        a.a.a(linearLayout12), 0);
                                View view14 = (View) navigationTextView2.invoke(ctx14);
                                TextView textView6 = (TextView) view14;
                                textView6.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                                textView6.setTextSize(12.0f);
                                p.a((TextView) textView6, ui.c().getAppTheme().getSecondaryTextColor());
                                textView6.setText(ViewUtilsKt.getString(ui.c(), R.string.blocked_user_info));
                                a.a.a(linearLayout12, view14);
                            }
                        }
                        a.a.a(linearLayout2, (View) linearLayout12);
                        // setBlockedUsersRow gets the row after both of its texts have been added.
                        resetMenuView3.setBlockedUsersRow((LinearLayout) linearLayout12);
                    }
                }
                {
                    Function1<Context, View> divider4 = org.jetbrains.anko.b.l_2.k();
                    {
                        Context ctx15 = a.a.a(a.a.a(linearLayout2), 0);
                        View view15 = divider4.invoke(ctx15);
                        view15.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
                        Context context11 = view15.getContext();
                        ((LinearLayout.LayoutParams) view15.getLayoutParams()).leftMargin = q.a(context11, 16);
                        p.a(view15, ui.c().getAppTheme().getDividerColor());
                        // The last divider closes the list under the blocked-users row. The
                        // content container is placed into the frame only after all its rows
                        // exist.
                        a.a.a(linearLayout2, view15);
                    }
                }
                // The content container is the frame's third child, after the title bar and the
                // shadow strip.
                a.a.a(frame, view);
            }
        }
        // ui gets the root only once the whole tree, and every setter call on the fragment, is
        // complete.
        a.a.a(ui, rootView);
        // The root is returned as a FrameLayout. This relies on the frame factory's v type, as at
        // the cast above.
        return (FrameLayout) rootView;
    }
}
