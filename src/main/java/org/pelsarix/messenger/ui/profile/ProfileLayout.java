/*
 * Builds the profile screen's view tree in code and hands each view that shows data or takes input
 * to the ProfileFragment returned by ui.c(), so the fragment can fill and wire them later. Judged
 * by their layout params, the CoordinatorLayout root gets three children: an app bar with a
 * collapsing area, a scrolling body that follows the app bar through ScrollingViewBehavior, and a
 * floating action button anchored to the app bar. The collapsing area holds the avatar, a pinned
 * toolbar and title bar, and a bottom header with the name and online texts. The body holds phone,
 * username, status and QR rows, each made of an icon, value, label and divider, followed by an
 * album row and a horizontal photo list. Each view is made by a factory, set up, and then passed
 * with its parent to one shared call, and all colors come from the fragment's getAppTheme(). The
 * app bar is registered on the fragment before the FAB is built, because the FAB reads its anchor
 * id back from the fragment.
 */
package org.pelsarix.messenger.ui.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.d0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.k0.a.j_2;
import org.jetbrains.anko.l0.e_2;
import org.jetbrains.anko.l0.f_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.o0.a.d_2;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.AvatarView;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class ProfileLayout
{
    /**
     * Static id that goes to the app bar view itself, not to the collapsing container below it.
     * The FAB later anchors to whatever id the fragment's app bar carries, so this value is what
     * ties the FAB to the app bar. Because the field is static, every tree this class builds
     * reuses the same value.
     */
    private static int collapsingToolbarId;

    /**
     * Static id given to the TitleBarView in the collapsing area. Like the app bar id, it is the
     * same for every tree this class builds.
     */
    private static int toolbarId;

    /**
     * Builds the whole tree, registers views on the fragment as each one is finished, and returns
     * the root. The fragment from ui.c() and its getAppTheme() are read many times along the way,
     * so both must be ready before this is called. The cast in the return line throws
     * ClassCastException if the root factory does not produce a CoordinatorLayout.
     */
    public View createView(i_2<ProfileFragment> ui)
    {
        Function1<Context, f_2> rootFactory = org.jetbrains.anko.l0.b.d_4.c();
        org.jetbrains.anko.m0.a ankoHelper1 = org.jetbrains.anko.m0.a.a;
        // Each view is made the same way: a factory is invoked on a context derived from its
        // parent (the ui object for the root), with 0 as the second argument. The toolbar below is
        // the only place where that argument is a style resource.
        View      rootView = rootFactory.invoke(ankoHelper1.a(ankoHelper1.a(ui), 0));
        f_2 root = (f_2) rootView;

        int rootWidth = o.a();

        int rootHeight = o.a();
        root.setLayoutParams(new CoordinatorLayout.LayoutParams(rootWidth, rootHeight));
        p.a(root,ui.c().getAppTheme().getBackgroundColor());

        // A clickable root consumes taps that land on empty areas, so they do not pass through to
        // views beneath the profile screen.
        root.setClickable(true);
        // Captured here, but setAppBar on it runs only after the whole app bar subtree is
        // complete.
        ProfileFragment fragment4 = ui.c();


        Function1<Context, org.jetbrains.anko.l0.c_2> appBarFactory = org.jetbrains.anko.l0.b.d_4.a();
        org.jetbrains.anko.m0.a ankoHelper5 = org.jetbrains.anko.m0.a.a;
        View      appBarView = appBarFactory.invoke(ankoHelper5.a(ankoHelper5.a(root), 0));
        org.jetbrains.anko.l0.c_2 appBar = (org.jetbrains.anko.l0.c_2) appBarView;

        // The app bar takes collapsingToolbarId. The FAB's anchor lookup near the end of the
        // method depends on this id being set on the view the fragment stores as its app bar.
        appBar.setId(collapsingToolbarId);

        int appBarWidth = o.a();

        Context appBarContext = appBar.getContext();
        int appBarHeight = q.a(appBarContext, 256);
        appBar.setLayoutParams(new CoordinatorLayout.LayoutParams(appBarWidth, appBarHeight));
        ViewUtilsKt.setAppbarElevation(appBar, ui.b());
        p.a(appBar,ui.c().getAppTheme().getPrimaryColor());

        Function1<Context, e_2> collapsingFactory = org.jetbrains.anko.l0.b.d_4.b();
        org.jetbrains.anko.m0.a ankoHelper8 = org.jetbrains.anko.m0.a.a;
        View      collapsingView = collapsingFactory.invoke(ankoHelper8.a(ankoHelper8.a(appBar), 0));
        e_2 collapsing = (e_2) collapsingView;

        // The theme getters return color resource ids, not color values. That is why they go
        // through ContextCompat.getColor here and again for the FAB tint and ripple.
        collapsing.setContentScrimColor(androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getPrimaryColor()));
        AppBarLayout.LayoutParams collapsingParams = new AppBarLayout.LayoutParams(o.a(), o.a());
        // The value 3 is SCROLL_FLAG_SCROLL (1) combined with SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        // (2). The collapsing area scrolls away with the body but stops once it is down to its
        // minimum height instead of leaving the screen.
        collapsingParams.setScrollFlags(3);
        collapsing.setLayoutParams(collapsingParams);
        collapsing.setClickable(true);

        Function1<Context, d0> contentFactory = org.jetbrains.anko.c_2.f_4.d();
        org.jetbrains.anko.m0.a ankoHelper10 = org.jetbrains.anko.m0.a.a;
        View      contentView = contentFactory.invoke(ankoHelper10.a(ankoHelper10.a(collapsing), 0));
        d0 content = (d0) contentView;
        CollapsingToolbarLayout.LayoutParams contentParams = new CollapsingToolbarLayout.LayoutParams(o.a(), o.a());
        // COLLAPSE_MODE_OFF means the avatar block simply moves with the collapsing area as it
        // shrinks, with no pinning and no parallax.
        contentParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF);
        Context contentContext1 = content.getContext();
        // Both margins use the same value, 56, that is passed for the pinned toolbar's height and
        // the bottom header's height below. This keeps the avatar block in the band between the
        // top bars and the name header, not underneath them.
        contentParams.topMargin = q.a(contentContext1, 56);
        Context contentContext2 = content.getContext();
        contentParams.bottomMargin = q.a(contentContext2, 56);
        content.setLayoutParams(contentParams);
        ProfileFragment fragment12 = ui.c();


        org.jetbrains.anko.m0.a ankoHelper13 = org.jetbrains.anko.m0.a.a;

        Context avatarContext = ankoHelper13.a(ankoHelper13.a(content), 0);

        // The avatar is built with its constructor rather than a factory, using the derived
        // context and no attribute set.
        AvatarView avatar = new AvatarView(avatarContext, null);


        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the avatar's text is sized at 25 scaled pixels
        // and follows the user's font scale.
        avatar.getTextView().setTextSize(2,25f);

        p.a((View)avatar.getTextView(),R.color.transparent);
        Context avatarContext4 = avatar.getContext();
        int avatarWidth = q.a(avatarContext4, 112);
        Context avatarContext5 = avatar.getContext();
        int avatarHeight = q.a(avatarContext5, 112);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarWidth, avatarHeight);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT. Rules like this take effect only when the
        // parent lays out its children as a RelativeLayout.
        avatarParams.addRule(13);
        avatar.setLayoutParams(avatarParams);
        org.jetbrains.anko.m0.a.a.a(content, avatar);
        // The fragment gets the avatar right after it is attached to the content block, while the
        // block itself is still being built.
        fragment12.setCirclePV(avatar);
        org.jetbrains.anko.m0.a.a.a(collapsing, contentView);
        Function1<Context, j_2> toolbarFactory = org.jetbrains.anko.k0.a.a.b_3.a();
        org.jetbrains.anko.m0.a ankoHelper17 = org.jetbrains.anko.m0.a.a;
        // This is the only factory call that gets R.style.ActionBar instead of 0, so this toolbar
        // alone is built with that style applied to its context.
        View      toolbarView = toolbarFactory.invoke(ankoHelper17.a(ankoHelper17.a(collapsing), org.pelsarix.messenger.R.style.ActionBar));
        j_2 toolbarWidget = (j_2) toolbarView;
        p.a(toolbarWidget,R.color.transparent);
        int toolbarWidth = o.a();
        Context toolbarContext6 = toolbarWidget.getContext();
        int toolbarHeight = q.a(toolbarContext6, 56);
        CollapsingToolbarLayout.LayoutParams toolbarParams = new CollapsingToolbarLayout.LayoutParams(toolbarWidth, toolbarHeight);
        // COLLAPSE_MODE_PIN keeps the toolbar at the top of the collapsing area while the rest
        // scrolls away. The title bar and header below are pinned the same way.
        toolbarParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        toolbarWidget.setLayoutParams(toolbarParams);
        toolbarWidget.setClickable(true);
        org.jetbrains.anko.m0.a.a.a(collapsing, toolbarView);

        // The fragment is held as a BaseFragment here because setTitleBar is declared at that
        // level.
        BaseFragment baseFragment = ui.c();

        org.jetbrains.anko.m0.a ankoHelper21 = org.jetbrains.anko.m0.a.a;

        Context titleBarContext = ankoHelper21.a(ankoHelper21.a(collapsing), 0);

        TitleBarView titleBar = new TitleBarView(titleBarContext);


        // The id comes from the static field, so every title bar built by this class shares it.
        titleBar.setId(toolbarId);

        p.a(titleBar,R.color.transparent);

        int titleWidth = o.a();
        Context titleContext = titleBar.getContext();
        int titleHeight = q.a(titleContext, 56);
        CollapsingToolbarLayout.LayoutParams titleParams = new CollapsingToolbarLayout.LayoutParams(titleWidth, titleHeight);
        titleParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        titleBar.setLayoutParams(titleParams);
        // The title bar is added to the collapsing area after the toolbar, has the same height,
        // and is pinned to the same top edge. Because it is added later, it is drawn over the
        // toolbar.
        org.jetbrains.anko.m0.a.a.a(collapsing, titleBar);
        baseFragment.setTitleBar(titleBar);


        Function1<Context, b0> gravityFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a ankoHelper26 = org.jetbrains.anko.m0.a.a;
        View      gravityView = gravityFactory.invoke(ankoHelper26.a(ankoHelper26.a(collapsing), 0));
        b0 header = (b0) gravityView;
        // Gravity 17 is Gravity.CENTER, which centers the name and online lines as a group inside
        // the header.
        header.setGravity(17);

        int headerWidth = o.a();

        Context headerContext = header.getContext();
        int headerHeight = q.a(headerContext, 56);
        CollapsingToolbarLayout.LayoutParams headerParams = new CollapsingToolbarLayout.LayoutParams(headerWidth, headerHeight);
        headerParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        // Gravity 80 is Gravity.BOTTOM. It places the header at the bottom edge of the collapsing
        // area, in the band that the content block's bottom margin leaves free.
        headerParams.gravity = 80;
        Context headerContext2 = header.getContext();
        o.a(headerParams, q.a(headerContext2, 56));
        header.setLayoutParams(headerParams);
        ProfileFragment fragment30 = ui.c();


        Function1<Context, TextView> nameFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a ankoHelper31 = org.jetbrains.anko.m0.a.a;
        View      nameView = nameFactory.invoke(ankoHelper31.a(ankoHelper31.a(header), 0));
        TextView nameText = (TextView) nameView;
        nameText.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // The name and the online text both pass 25 to setMaxLength.
        ViewUtilsKt.setMaxLength(nameText, 25);
        // Style 1 is Typeface.BOLD. The text's current typeface is passed in, so the font family
        // stays the same and only the weight changes.
        nameText.setTypeface(nameText.getTypeface(), 1);
        p.a(nameText,ui.c().getAppTheme().getPrimaryTextColor());
        nameText.setGravity(17);
        r.b(nameText,true);
        // setTextSize(float) uses scaled pixels, so this matches the sp unit given explicitly for
        // the avatar text.
        nameText.setTextSize(18f);
        ViewUtilsKt.setSingleLineEllipsis(nameText);
        org.jetbrains.anko.m0.a.a.a(header, nameView);
        fragment30.setTvName(nameText);
        ProfileFragment fragment32 = ui.c();


        Function1<Context, TextView> onlineFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a ankoHelper33 = org.jetbrains.anko.m0.a.a;
        View      onlineView = onlineFactory.invoke(ankoHelper33.a(ankoHelper33.a(header), 0));
        TextView onlineText = (TextView) onlineView;
        onlineText.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        ViewUtilsKt.setMaxLength(onlineText, 25);
        p.a(onlineText,ui.c().getAppTheme().getSecondaryTextColor());
        // Gravity 1 is Gravity.CENTER_HORIZONTAL. The online line is centered across its width
        // only, while the name above uses full CENTER.
        onlineText.setGravity(1);
        
        r.b(onlineText,true);
        onlineText.setTextSize(14f);
        org.jetbrains.anko.m0.a.a.a(header, onlineView);
        fragment32.setTvOnline(onlineText);
        org.jetbrains.anko.m0.a.a.a(collapsing, gravityView);
        // Pre-Lollipop devices have no elevation, so a shadow view is drawn below the app bar
        if (Build.VERSION.SDK_INT < 21)
        {
            Function1<Context, View> separatorFactory = org.jetbrains.anko.b.l_2.k();
            org.jetbrains.anko.m0.a ankoHelper35 = org.jetbrains.anko.m0.a.a;
            // The separator is a plain View. It gets a height of 2 through q.a and sits at
            // Gravity.BOTTOM (80) of the collapsing area. It is added last, so it is drawn over
            // the other children along that bottom edge.
            View      separatorView = separatorFactory.invoke(ankoHelper35.a(ankoHelper35.a(collapsing), 0));
            int separatorWidth = o.a();

            Context separatorContext = separatorView.getContext();
            int separatorHeight = q.a(separatorContext, 2);
            FrameLayout.LayoutParams separatorParams = new CollapsingToolbarLayout.LayoutParams(separatorWidth, separatorHeight);
            separatorParams.gravity = 80;
            separatorView.setLayoutParams(separatorParams);
            r.b(separatorView, R.drawable.pre_lollipop_elevation);
            org.jetbrains.anko.m0.a.a.a(collapsing, separatorView);
        }
        // The collapsing area is attached to the app bar only after all its children are in place,
        // and the app bar goes to the root after that.
        org.jetbrains.anko.m0.a.a.a(appBar, collapsingView);
        org.jetbrains.anko.m0.a.a.a(root, appBarView);
        // Registering the app bar here must stay ahead of the FAB setup, which reads
        // getAppBar().getId() from the fragment to find its anchor.
        fragment4.setAppBar((AppBarLayout) appBarView);

        Function1<Context, d_2> scrollFactory = org.jetbrains.anko.o0.a.a.d_4.b();
        org.jetbrains.anko.m0.a ankoHelper36 = org.jetbrains.anko.m0.a.a;
        View      scrollView = scrollFactory.invoke(ankoHelper36.a(ankoHelper36.a(root), 0));
        // The scroll container is used through the FrameLayout type from here on. Its child, the
        // body, is attached to it only after every row and the photo list have been added.
        FrameLayout scrollLayout = (d_2) scrollView;

        CoordinatorLayout.LayoutParams scrollParams = new CoordinatorLayout.LayoutParams(o.a(), o.a());
        // With ScrollingViewBehavior, CoordinatorLayout places this view below the AppBarLayout
        // and sends its scrolling to the app bar. That is how the scroll flags set on the
        // collapsing area take effect.
        scrollParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        scrollLayout.setLayoutParams(scrollParams);

        Function1<Context, b0> bodyFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a ankoHelper37 = org.jetbrains.anko.m0.a.a;
        View      bodyView = bodyFactory.invoke(ankoHelper37.a(ankoHelper37.a(scrollLayout), 0));
        b0 bodyLayout = (b0) bodyView;

        int bodyWidth = o.a();

        int bodyHeight = o.b();
        bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(bodyWidth, bodyHeight));
        ProfileFragment fragment39 = ui.c();


        Function1<Context, b0> infoFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a ankoHelper40 = org.jetbrains.anko.m0.a.a;
        View      infoSectionView = infoFactory.invoke(ankoHelper40.a(ankoHelper40.a(bodyLayout), 0));
        b0 infoSection = (b0) infoSectionView;

        int infoWidth = o.a();

        int infoHeight = o.b();
        infoSection.setLayoutParams(new LinearLayout.LayoutParams(infoWidth, infoHeight));
        // The ripple is set on the whole row, and the whole row is what gets registered with the
        // fragment through setLlPhone at the end of this block. The text views inside it are
        // registered separately.
        ViewUtilsKt.setRippleEffect(infoSection);


        org.jetbrains.anko.m0.a ankoHelper42 = org.jetbrains.anko.m0.a.a;

        Context iconContext = ankoHelper42.a(ankoHelper42.a(infoSection), 0);

        // The icon is built with its constructor. It is a square sized with 56 through q.a, with
        // 16 of padding on all four sides, which shrinks the area the drawable is drawn in. The
        // username, status and QR rows repeat these values exactly.
        androidx.appcompat.widget.AppCompatImageView phoneIcon = new androidx.appcompat.widget.AppCompatImageView(iconContext, null);
        Context phoneIconContext = phoneIcon.getContext();
        int phoneIconWidth = q.a(phoneIconContext, 56);
        Context phoneIconContext2 = phoneIcon.getContext();
        int phoneIconHeight = q.a(phoneIconContext2, 56);
        LinearLayout.LayoutParams phoneIconParams = new LinearLayout.LayoutParams(phoneIconWidth, phoneIconHeight);
        Context phoneIconContext3 = phoneIcon.getContext();
        int phonePadding = q.a(phoneIconContext3, 16);
        phoneIcon.setPadding(phonePadding, phonePadding, phonePadding, phonePadding);
        phoneIcon.setLayoutParams(phoneIconParams);
        r.a(phoneIcon, R.drawable.ic_phone);
        ViewUtilsKt.setIconColor(phoneIcon, ui.b(), ui.c().getAppTheme().getIconColor());
        org.jetbrains.anko.m0.a.a.a(infoSection, phoneIcon);
        // This column holds the value text, then the label, then the divider. The icon is added to
        // the row before the column, so the icon comes first within the row.
        Function1<Context, b0> phoneRowFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a ankoHelper47 = org.jetbrains.anko.m0.a.a;
        View      phoneRowView = phoneRowFactory.invoke(ankoHelper47.a(ankoHelper47.a(infoSection), 0));
        b0 phoneRow = (b0) phoneRowView;

        int phoneRowWidth = o.a();

        int phoneRowHeight = o.b();

        phoneRow.setLayoutParams(new LinearLayout.LayoutParams(phoneRowWidth, phoneRowHeight));
        Context phoneRowContext = phoneRow.getContext();
        p.d(phoneRow, q.a(phoneRowContext, 16));
        Context phoneRowContext2 = phoneRow.getContext();
        p.g(phoneRow, q.a(phoneRowContext2, 16));
        ProfileFragment fragment50 = ui.c();


        Function1<Context, TextView> phoneTitleFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a ankoHelper51 = org.jetbrains.anko.m0.a.a;
        View      phoneTitleView = phoneTitleFactory.invoke(ankoHelper51.a(ankoHelper51.a(phoneRow), 0));
        TextView phoneTitle = (TextView) phoneTitleView;
        phoneTitle.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        p.a(phoneTitle,ui.c().getAppTheme().getPrimaryTextColor());
        phoneTitle.setTextSize(16f);
        // The phone text starts as the loading string. After that text is set, formatPhoneNumber
        // is applied to the view.
        phoneTitle.setText(ViewUtilsKt.getString2(ui.c(), org.pelsarix.messenger.R.string.loading));
        ViewUtilsKt.formatPhoneNumber(phoneTitle);
        r.b(phoneTitle,true);
        org.jetbrains.anko.m0.a.a.a(phoneRow, phoneTitleView);
        fragment50.setTvPhone(phoneTitle);


        Function1<Context, TextView> phoneLabelFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a ankoHelper52 = org.jetbrains.anko.m0.a.a;
        View      phoneLabelView = phoneLabelFactory.invoke(ankoHelper52.a(ankoHelper52.a(phoneRow), 0));
        TextView phoneLabel = (TextView) phoneLabelView;

        phoneLabel.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        p.a(phoneLabel,ui.c().getAppTheme().getSecondaryTextColor());
        phoneLabel.setTextSize(12f);
        phoneLabel.setText(ViewUtilsKt.getString2(ui.c(), org.pelsarix.messenger.R.string.phone));
        r.b(phoneLabel,true);
        org.jetbrains.anko.m0.a.a.a(phoneRow, phoneLabelView);


        Function1<Context, View> phoneDividerFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a ankoHelper53 = org.jetbrains.anko.m0.a.a;
        View      phoneDivider = phoneDividerFactory.invoke(ankoHelper53.a(ankoHelper53.a(phoneRow), 0));
        // The height of 1 is in raw pixels and is not passed through q.a like the other sizes, so
        // the divider line is one device pixel tall at every density.
        LinearLayout.LayoutParams phoneDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        Context phoneDividerContext = phoneDivider.getContext();
        phoneDividerParams.topMargin = q.a(phoneDividerContext, 16);
        phoneDivider.setLayoutParams(phoneDividerParams);
        p.a(phoneDivider,ui.c().getAppTheme().getDividerColor());

        org.jetbrains.anko.m0.a.a.a(phoneRow, phoneDivider);
        org.jetbrains.anko.m0.a.a.a(infoSection, phoneRowView);
        org.jetbrains.anko.m0.a.a.a(bodyLayout, infoSectionView);
        // The whole phone row is cast to LinearLayout for setLlPhone. The cast throws
        // ClassCastException at runtime if the row factory does not produce a LinearLayout. The
        // same applies to the other three rows.
        fragment39.setLlPhone((LinearLayout) infoSectionView);
        ProfileFragment fragment55 = ui.c();


        // The username row uses the same structure as the phone row, with an info icon. Its value
        // starts as the not_set string and its label is the username string.
        Function1<Context, b0> usernameRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a ankoHelper56 = org.jetbrains.anko.m0.a.a;
        View      usernameRowView = usernameRowFactory.invoke(ankoHelper56.a(ankoHelper56.a(bodyLayout), 0));
        b0 usernameRow = (b0) usernameRowView;

        int usernameRowWidth = o.a();

        int usernameRowHeight = o.b();
        usernameRow.setLayoutParams(new LinearLayout.LayoutParams(usernameRowWidth, usernameRowHeight));
        ViewUtilsKt.setRippleEffect(usernameRow);


        org.jetbrains.anko.m0.a ankoHelper58 = org.jetbrains.anko.m0.a.a;

        Context usernameIconContext = ankoHelper58.a(ankoHelper58.a(usernameRow), 0);

        androidx.appcompat.widget.AppCompatImageView usernameIcon = new androidx.appcompat.widget.AppCompatImageView(usernameIconContext, null);
        // Here the drawable and tint are set before the size and padding. Each call changes a
        // different property, so this order does not change the result.
        r.a(usernameIcon, R.drawable.ic_info);
        ViewUtilsKt.setIconColor(usernameIcon, ui.b(), ui.c().getAppTheme().getIconColor());
        Context usernameIconContext2 = usernameIcon.getContext();
        int usernameIconWidth = q.a(usernameIconContext2, 56);
        Context usernameIconContext3 = usernameIcon.getContext();
        int usernameIconHeight = q.a(usernameIconContext3, 56);
        LinearLayout.LayoutParams usernameIconParams = new LinearLayout.LayoutParams(usernameIconWidth, usernameIconHeight);
        Context usernameIconContext4 = usernameIcon.getContext();
        int usernameIconPadding = q.a(usernameIconContext4, 16);
        usernameIcon.setPadding(usernameIconPadding, usernameIconPadding, usernameIconPadding, usernameIconPadding);
        usernameIcon.setLayoutParams(usernameIconParams);
        org.jetbrains.anko.m0.a.a.a(usernameRow, usernameIcon);
        Function1<Context, b0> usernameContainerFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a ankoHelper63 = org.jetbrains.anko.m0.a.a;
        View      usernameContainerView = usernameContainerFactory.invoke(ankoHelper63.a(ankoHelper63.a(usernameRow), 0));
        b0 usernameContainer = (b0) usernameContainerView;
        int usernameContainerWidth = o.a();
        int usernameContainerHeight = o.b();
        usernameContainer.setLayoutParams(new LinearLayout.LayoutParams(usernameContainerWidth, usernameContainerHeight));
        Context usernameContainerContext = usernameContainer.getContext();
        p.d(usernameContainer, q.a(usernameContainerContext, 16));
        Context usernameContainerContext2 = usernameContainer.getContext();
        p.g(usernameContainer, q.a(usernameContainerContext2, 16));
        ProfileFragment fragment66 = ui.c();


        Function1<Context, TextView> usernameValueFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a ankoHelper67 = org.jetbrains.anko.m0.a.a;
        View      usernameValueView = usernameValueFactory.invoke(ankoHelper67.a(ankoHelper67.a(usernameContainer), 0));
        TextView usernameValue = (TextView) usernameValueView;

        usernameValue.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        p.a(usernameValue,ui.c().getAppTheme().getPrimaryTextColor());
        usernameValue.setTextSize(16f);
        usernameValue.setText(ViewUtilsKt.getString2(ui.c(), org.pelsarix.messenger.R.string.not_set));
        r.b(usernameValue,true);
        org.jetbrains.anko.m0.a.a.a(usernameContainer, usernameValueView);
        // The fragment gets only the value text for the username. The label and divider stay
        // unregistered.
        fragment66.setTvUsername(usernameValue);


        Function1<Context, TextView> usernameLabelFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a ankoHelper68 = org.jetbrains.anko.m0.a.a;
        View      usernameLabelView = usernameLabelFactory.invoke(ankoHelper68.a(ankoHelper68.a(usernameContainer), 0));
        TextView usernameLabel = (TextView) usernameLabelView;

        usernameLabel.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        p.a(usernameLabel,ui.c().getAppTheme().getSecondaryTextColor());
        usernameLabel.setTextSize(12f);
        usernameLabel.setText(ViewUtilsKt.getString2(ui.c(), org.pelsarix.messenger.R.string.username));
        r.b(usernameLabel,true);
        org.jetbrains.anko.m0.a.a.a(usernameContainer, usernameLabelView);


        Function1<Context, View> usernameDividerFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a ankoHelper69 = org.jetbrains.anko.m0.a.a;
        View      usernameDivider = usernameDividerFactory.invoke(ankoHelper69.a(ankoHelper69.a(usernameContainer), 0));
        LinearLayout.LayoutParams usernameDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        Context usernameDividerContext = usernameDivider.getContext();
        usernameDividerParams.topMargin = q.a(usernameDividerContext, 16);
        usernameDivider.setLayoutParams(usernameDividerParams);
        p.a(usernameDivider,ui.c().getAppTheme().getDividerColor());

        org.jetbrains.anko.m0.a.a.a(usernameContainer, usernameDivider);
        org.jetbrains.anko.m0.a.a.a(usernameRow, usernameContainerView);
        org.jetbrains.anko.m0.a.a.a(bodyLayout, usernameRowView);
        fragment55.setLlUsername((LinearLayout) usernameRowView);
        ProfileFragment fragment71 = ui.c();


        // The status row uses the same structure again, with a mood icon. Its value starts as
        // not_set and is registered through setTvStatus.
        Function1<Context, b0> statusRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a ankoHelper72 = org.jetbrains.anko.m0.a.a;
        View      statusRowView = statusRowFactory.invoke(ankoHelper72.a(ankoHelper72.a(bodyLayout), 0));
        b0 statusRow = (b0) statusRowView;

        int statusRowWidth = o.a();

        int statusRowHeight = o.b();
        statusRow.setLayoutParams(new LinearLayout.LayoutParams(statusRowWidth, statusRowHeight));
        ViewUtilsKt.setRippleEffect(statusRow);


        org.jetbrains.anko.m0.a ankoHelper74 = org.jetbrains.anko.m0.a.a;

        Context statusIconContext = ankoHelper74.a(ankoHelper74.a(statusRow), 0);

        androidx.appcompat.widget.AppCompatImageView statusIcon = new androidx.appcompat.widget.AppCompatImageView(statusIconContext, null);
        r.a(statusIcon, R.drawable.ic_mood);
        ViewUtilsKt.setIconColor(statusIcon, ui.b(), ui.c().getAppTheme().getIconColor());
        Context statusIconContext2 = statusIcon.getContext();
        int statusIconWidth = q.a(statusIconContext2, 56);
        Context statusIconContext3 = statusIcon.getContext();
        int statusIconHeight = q.a(statusIconContext3, 56);
        LinearLayout.LayoutParams statusIconParams = new LinearLayout.LayoutParams(statusIconWidth, statusIconHeight);
        Context statusIconContext4 = statusIcon.getContext();
        int statusIconPadding = q.a(statusIconContext4, 16);
        statusIcon.setPadding(statusIconPadding, statusIconPadding, statusIconPadding, statusIconPadding);
        statusIcon.setLayoutParams(statusIconParams);
        org.jetbrains.anko.m0.a.a.a(statusRow, statusIcon);
        Function1<Context, b0> statusContainerFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a ankoHelper79 = org.jetbrains.anko.m0.a.a;
        View      statusContainerView = statusContainerFactory.invoke(ankoHelper79.a(ankoHelper79.a(statusRow), 0));
        b0 statusContainer = (b0) statusContainerView;


        int statusContainerWidth = o.a();

        int statusContainerHeight = o.b();
        statusContainer.setLayoutParams(new LinearLayout.LayoutParams(statusContainerWidth, statusContainerHeight));
        Context statusContainerContext = statusContainer.getContext();
        p.d(statusContainer, q.a(statusContainerContext, 16));
        Context statusContainerContext2 = statusContainer.getContext();
        p.g(statusContainer, q.a(statusContainerContext2, 16));
        ProfileFragment fragment82 = ui.c();


        Function1<Context, TextView> statusValueFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a ankoHelper83 = org.jetbrains.anko.m0.a.a;
        View      statusValueView = statusValueFactory.invoke(ankoHelper83.a(ankoHelper83.a(statusContainer), 0));
        TextView statusValue = (TextView) statusValueView;

        statusValue.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        Context statusValueContext = statusValue.getContext();
        // This p.f call with 16 appears only on the status and QR value texts. The phone and
        // username values do not get it.
        p.f(statusValue, q.a(statusValueContext, 16));
        p.a(statusValue,ui.c().getAppTheme().getPrimaryTextColor());
        statusValue.setTextSize(16f);
        statusValue.setText(ViewUtilsKt.getString2(ui.c(), org.pelsarix.messenger.R.string.not_set));

        org.jetbrains.anko.m0.a.a.a(statusContainer, statusValueView);
        fragment82.setTvStatus(statusValue);


        Function1<Context, TextView> statusLabelFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a ankoHelper84 = org.jetbrains.anko.m0.a.a;
        View      statusLabelView = statusLabelFactory.invoke(ankoHelper84.a(ankoHelper84.a(statusContainer), 0));
        TextView statusLabel = (TextView) statusLabelView;

        statusLabel.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        p.a(statusLabel,ui.c().getAppTheme().getSecondaryTextColor());
        statusLabel.setTextSize(12f);
        statusLabel.setText(ViewUtilsKt.getString2(ui.c(), org.pelsarix.messenger.R.string.status));
        r.b(statusLabel,true);
        org.jetbrains.anko.m0.a.a.a(statusContainer, statusLabelView);


        Function1<Context, View> statusDividerFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a ankoHelper85 = org.jetbrains.anko.m0.a.a;
        View      statusDivider = statusDividerFactory.invoke(ankoHelper85.a(ankoHelper85.a(statusContainer), 0));
        LinearLayout.LayoutParams statusDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        Context statusDividerContext = statusDivider.getContext();
        statusDividerParams.topMargin = q.a(statusDividerContext, 16);
        statusDivider.setLayoutParams(statusDividerParams);
        p.a(statusDivider,ui.c().getAppTheme().getDividerColor());

        org.jetbrains.anko.m0.a.a.a(statusContainer, statusDivider);
        org.jetbrains.anko.m0.a.a.a(statusRow, statusContainerView);
        org.jetbrains.anko.m0.a.a.a(bodyLayout, statusRowView);
        fragment71.setLlStatus((LinearLayout) statusRowView);
        ProfileFragment fragment87 = ui.c();


        // The QR row is built the same way. Its value line shows the my_qr_code string, and its
        // label is hidden, as set below.
        Function1<Context, b0> qrRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a ankoHelper88 = org.jetbrains.anko.m0.a.a;
        View      qrRowView = qrRowFactory.invoke(ankoHelper88.a(ankoHelper88.a(bodyLayout), 0));
        b0 qrRow = (b0) qrRowView;

        int qrRowWidth = o.a();

        int qrRowHeight = o.b();
        qrRow.setLayoutParams(new LinearLayout.LayoutParams(qrRowWidth, qrRowHeight));
        ViewUtilsKt.setRippleEffect(qrRow);


        org.jetbrains.anko.m0.a ankoHelper90 = org.jetbrains.anko.m0.a.a;

        Context qrIconContext = ankoHelper90.a(ankoHelper90.a(qrRow), 0);

        androidx.appcompat.widget.AppCompatImageView qrIcon = new androidx.appcompat.widget.AppCompatImageView(qrIconContext, null);
        r.a(qrIcon, R.drawable.ic_qr_code);
        ViewUtilsKt.setIconColor(qrIcon, ui.b(), ui.c().getAppTheme().getIconColor());
        Context qrIconContext2 = qrIcon.getContext();
        int qrIconWidth = q.a(qrIconContext2, 56);
        Context qrIconContext3 = qrIcon.getContext();
        int qrIconHeight = q.a(qrIconContext3, 56);
        LinearLayout.LayoutParams qrIconParams = new LinearLayout.LayoutParams(qrIconWidth, qrIconHeight);
        Context qrIconContext4 = qrIcon.getContext();
        int qrIconPadding = q.a(qrIconContext4, 16);
        qrIcon.setPadding(qrIconPadding, qrIconPadding, qrIconPadding, qrIconPadding);
        qrIcon.setLayoutParams(qrIconParams);
        org.jetbrains.anko.m0.a.a.a(qrRow, qrIcon);
        Function1<Context, b0> qrContainerFactory = org.jetbrains.anko.a.c_4.b();
        org.jetbrains.anko.m0.a ankoHelper95 = org.jetbrains.anko.m0.a.a;
        View      qrContainerView = qrContainerFactory.invoke(ankoHelper95.a(ankoHelper95.a(qrRow), 0));
        b0 qrContainer = (b0) qrContainerView;
        int qrContainerWidth = o.a();
        int qrContainerHeight = o.b();
        qrContainer.setLayoutParams(new LinearLayout.LayoutParams(qrContainerWidth, qrContainerHeight));
        Context qrContainerContext = qrContainer.getContext();
        p.d(qrContainer, q.a(qrContainerContext, 16));
        Context qrContainerContext2 = qrContainer.getContext();
        p.g(qrContainer, q.a(qrContainerContext2, 16));
        ProfileFragment fragment98 = ui.c();


        Function1<Context, TextView> qrValueFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a ankoHelper99 = org.jetbrains.anko.m0.a.a;
        View      qrValueView = qrValueFactory.invoke(ankoHelper99.a(ankoHelper99.a(qrContainer), 0));
        TextView qrValue = (TextView) qrValueView;

        qrValue.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        Context qrValueContext = qrValue.getContext();
        p.f(qrValue, q.a(qrValueContext, 16));
        p.a(qrValue,ui.c().getAppTheme().getPrimaryTextColor());
        qrValue.setTextSize(16f);
        qrValue.setText(ViewUtilsKt.getString2(ui.c(), org.pelsarix.messenger.R.string.my_qr_code));

        org.jetbrains.anko.m0.a.a.a(qrContainer, qrValueView);
        // setTvQRCode receives the value line. Since the label is hidden, this is the only visible
        // text in the row.
        fragment98.setTvQRCode(qrValue);


        Function1<Context, TextView> qrLabelFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a ankoHelper100 = org.jetbrains.anko.m0.a.a;
        View      qrLabelView = qrLabelFactory.invoke(ankoHelper100.a(ankoHelper100.a(qrContainer), 0));
        TextView qrLabel = (TextView) qrLabelView;
        qrLabel.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        p.a(qrLabel,ui.c().getAppTheme().getSecondaryTextColor());
        qrLabel.setTextSize(12f);
        qrLabel.setText(ViewUtilsKt.getString2(ui.c(), org.pelsarix.messenger.R.string.status));
        // With View.GONE the label takes up no space at all, so the visible column is the value
        // text followed by the divider.
        qrLabel.setVisibility(View.GONE);
        r.b(qrLabel,true);
        org.jetbrains.anko.m0.a.a.a(qrContainer, qrLabelView);


        Function1<Context, View> qrDividerFactory = org.jetbrains.anko.b.l_2.k();
        org.jetbrains.anko.m0.a ankoHelper101 = org.jetbrains.anko.m0.a.a;
        View      qrDivider = qrDividerFactory.invoke(ankoHelper101.a(ankoHelper101.a(qrContainer), 0));
        LinearLayout.LayoutParams qrDividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        Context qrDividerContext = qrDivider.getContext();
        qrDividerParams.topMargin = q.a(qrDividerContext, 16);
        qrDivider.setLayoutParams(qrDividerParams);
        p.a(qrDivider,ui.c().getAppTheme().getDividerColor());
        org.jetbrains.anko.m0.a.a.a(qrContainer, qrDivider);
        org.jetbrains.anko.m0.a.a.a(qrRow, qrContainerView);
        org.jetbrains.anko.m0.a.a.a(bodyLayout, qrRowView);
        fragment87.setLlQRCode((LinearLayout) qrRowView);
        ProfileFragment fragment103 = ui.c();

        // Unlike the four rows above, the album row has a fixed height (48 through q.a) instead of
        // o.b(). It has no text column and no divider, only the icon and one label.
        Function1<Context, b0> albumRowFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a ankoHelper104 = org.jetbrains.anko.m0.a.a;
        View      albumRowView = albumRowFactory.invoke(ankoHelper104.a(ankoHelper104.a(bodyLayout), 0));
        b0 albumRow = (b0) albumRowView;

        int albumRowWidth = o.a();

        Context albumRowContext = albumRow.getContext();
        int albumRowHeight = q.a(albumRowContext, 48);
        albumRow.setLayoutParams(new LinearLayout.LayoutParams(albumRowWidth, albumRowHeight));
        ViewUtilsKt.setRippleEffect(albumRow);


        org.jetbrains.anko.m0.a ankoHelper107 = org.jetbrains.anko.m0.a.a;

        Context albumIconContext = ankoHelper107.a(ankoHelper107.a(albumRow), 0);

        androidx.appcompat.widget.AppCompatImageView albumIcon = new androidx.appcompat.widget.AppCompatImageView(albumIconContext, null);
        r.a(albumIcon, R.drawable.ic_list);
        ViewUtilsKt.setIconColor(albumIcon, ui.b(), ui.c().getAppTheme().getIconColor());
        Context albumIconContext2 = albumIcon.getContext();
        int albumIconWidth = q.a(albumIconContext2, 56);
        Context albumIconContext3 = albumIcon.getContext();
        // The icon is 56 wide and 48 tall, matching the row's height, and its padding is 12
        // instead of the 16 used in the other rows.
        int albumIconHeight = q.a(albumIconContext3, 48);
        LinearLayout.LayoutParams albumIconParams = new LinearLayout.LayoutParams(albumIconWidth, albumIconHeight);
        Context albumIconContext4 = albumIcon.getContext();
        int albumIconPadding = q.a(albumIconContext4, 12);
        albumIcon.setPadding(albumIconPadding, albumIconPadding, albumIconPadding, albumIconPadding);
        albumIcon.setLayoutParams(albumIconParams);
        org.jetbrains.anko.m0.a.a.a(albumRow, albumIcon);


        Function1<Context, TextView> albumLabelFactory = org.jetbrains.anko.b.l_2.j();
        org.jetbrains.anko.m0.a ankoHelper112 = org.jetbrains.anko.m0.a.a;
        View      albumLabelView = albumLabelFactory.invoke(ankoHelper112.a(ankoHelper112.a(albumRow), 0));
        TextView albumLabel = (TextView) albumLabelView;
        ViewGroup.LayoutParams albumLabelParams = new ViewGroup.LayoutParams(o.a(), o.a());
        Context albumLabelContext = albumLabel.getContext();
        int albumLabelPadding = q.a(albumLabelContext, 16);
        Context albumLabelContext2 = albumLabel.getContext();
        // Padding is applied only on the left and right (16 each) and is 0 on the top and bottom.
        // Together with gravity 16 (Gravity.CENTER_VERTICAL) set below, this centers the text
        // vertically within the label's height.
        albumLabel.setPadding(albumLabelPadding, 0, q.a(albumLabelContext2, 16), 0);
        albumLabel.setLayoutParams(albumLabelParams);
        albumLabel.setGravity(16);
        p.a(albumLabel,ui.c().getAppTheme().getPrimaryTextColor());
        albumLabel.setTextSize(16f);
        r.b(albumLabel,true);
        albumLabel.setText(ViewUtilsKt.getString2(ui.c(), org.pelsarix.messenger.R.string.album));

        org.jetbrains.anko.m0.a.a.a(albumRow, albumLabelView);

        org.jetbrains.anko.m0.a.a.a(bodyLayout, albumRowView);
        fragment103.setLlAlbum((LinearLayout) albumRowView);

        ProfileFragment fragment115 = ui.c();

        Function1<Context, org.jetbrains.anko.n0.a.b> photosFactory = org.jetbrains.anko.n0.a.a.b.a();
        org.jetbrains.anko.m0.a ankoHelper116 = org.jetbrains.anko.m0.a.a;
        View      photosView = photosFactory.invoke(ankoHelper116.a(ankoHelper116.a(bodyLayout), 0));
        org.jetbrains.anko.n0.a.b photosList = (org.jetbrains.anko.n0.a.b) photosView;

        int photosWidth = o.a();

        Context photosContext = photosList.getContext();
        // The photo list has a fixed height, 100 through q.a. Its width is set the same way as the
        // rows above it.
        int photosHeight = q.a(photosContext, 100);
        LinearLayout.LayoutParams photosParams = new LinearLayout.LayoutParams(photosWidth, photosHeight);
        Context photosContext2 = photosList.getContext();
        p.d(photosList, q.a(photosContext2, 72));
        photosList.setLayoutParams(photosParams);
        // With clipToPadding off, list items are drawn into the padding area set just above
        // instead of being cut off at the padding edge.
        photosList.setClipToPadding(false);
        LinearLayoutManager photosManager = new LinearLayoutManager(ui.b());
        // Orientation 0 is RecyclerView.HORIZONTAL, so the photos are laid out and scrolled
        // sideways within the fixed-height strip.
        photosManager.setOrientation(0);
        photosList.setLayoutManager(photosManager);
        org.jetbrains.anko.m0.a.a.a(bodyLayout, photosView);
        // The list is registered as a RecyclerView. No adapter is set on it in this method.
        fragment115.setRvProfilePhotos((androidx.recyclerview.widget.RecyclerView) photosView);
        org.jetbrains.anko.m0.a.a.a(scrollLayout, bodyView);
        // The scroll container is the root's second child, after the app bar and before the FAB.
        // Because the FAB is added last, it is drawn over both.
        org.jetbrains.anko.m0.a.a.a(root, scrollView);
        ProfileFragment fragment120 = ui.c();


        Function1<Context, FloatingActionButton> fabFactory = org.jetbrains.anko.l0.a.c_4.a();
        org.jetbrains.anko.m0.a ankoHelper121 = org.jetbrains.anko.m0.a.a;
        View      fabView = fabFactory.invoke(ankoHelper121.a(ankoHelper121.a(root), 0));
        FloatingActionButton fab = (FloatingActionButton) fabView;

        CoordinatorLayout.LayoutParams fabParams = new CoordinatorLayout.LayoutParams(o.b(), o.b());
        Context fabContext = fab.getContext();
        o.b(fabParams, q.a(fabContext, 16));
        // The anchor is read back from the fragment, not from the local appBar variable. It picks
        // up the id collapsingToolbarId given to the app bar, and it relies on setAppBar having
        // run earlier in this method.
        fabParams.setAnchorId(ui.c().getAppBar().getId());
        // 8388693 is Gravity.BOTTOM (80) combined with Gravity.END (8388613). It places the FAB
        // against the bottom-end corner of its anchor, the app bar.
        fabParams.anchorGravity = 8388693;
        fab.setLayoutParams(fabParams);
        r.a(fab, R.drawable.ic_message);
        // The tint comes from the accent color resource, resolved through ContextCompat. The
        // ripple uses the divider color, and the icon below is tinted with the background color.
        fab.setBackgroundTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getAccentColor())));
        fab.setRippleColor(androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getDividerColor()));
        ViewUtilsKt.setIconColor(fab, ui.b(), ui.c().getAppTheme().getBackgroundColor());
        org.jetbrains.anko.m0.a.a.a(root, fabView);
        fragment120.setFab(fab);
        // The ui object and the finished root go to the same two-argument call used for every
        // parent and child above. The root is then returned as a CoordinatorLayout.
        org.jetbrains.anko.m0.a.a.a(ui, rootView);
        return (CoordinatorLayout) rootView;
    }

    /**
     * Runs once when the class loads and assigns the two view ids. Every tree built afterwards, by
     * any ProfileLayout instance, receives these same values.
     */
    static
    {
        ProfileLayoutCompanion companion = new ProfileLayoutCompanion(null);
        collapsingToolbarId = 7662;
        toolbarId = 7663;
    }

    /**
     * A nested class with no fields or members other than its two constructors.
     */
    public static final class ProfileLayoutCompanion
    {
        private ProfileLayoutCompanion()
        {

        }

        /**
         * The marker argument is never read. It only picks this overload, and the static block
         * passes null to it.
         */
        public ProfileLayoutCompanion(DefaultConstructorMarker marker)
        {
            this();
        }
    }
}
