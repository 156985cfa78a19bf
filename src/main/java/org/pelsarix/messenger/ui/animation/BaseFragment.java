/*
 * Base class of every screen, built around the lifecycle that BaseActivity drives by adding,
 * detaching and reattaching fragments. onCreate runs a fixed chain of empty hooks once. Each
 * reattach then runs onCreateView, where createView, onCreateView(Context) and
 * setContentView(Context) fall through to one another; onViewCreated, which colours the title bar
 * and wires the menu button; and onStart, which runs the load hooks and paints the window bars.
 * onDestroyView and onStop run the matching release hooks. Screens reach their host through
 * getHostActivity, which falls back to the activity given by attach for pager pages, and many
 * other members are further names over a few shared fields.
 */
package org.pelsarix.messenger.ui.animation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.DimensionsKt;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuItem;
import org.pelsarix.messenger.ui.base.component.reveal.MenuItem;
import org.pelsarix.messenger.ui.base.component.reveal.MenuModel;
import org.pelsarix.messenger.ui.base.component.theme.ChatTheme;

/**
 * One screen of the app: a plain Fragment that BaseActivity shows in its one container. A screen
 * builds its view in code by overriding createView(Context) or onCreateView(Context), may hand its
 * title bar over with setTitleBar, and may offer a title-bar menu through createMenu.
 */
public class BaseFragment extends Fragment {
    /** Enter and exit animations a screen can ask for with setEnterAnimation/setExitAnimation. */
    public static final int ANIMATION_ENTER = android.R.anim.fade_in;
    public static final int ANIMATION_EXIT = android.R.anim.fade_out;
    public static final int enterAnimation = ANIMATION_ENTER;
    public static final int exitAnimation = ANIMATION_EXIT;

    /**
     * The one instance of the nested Companion class, so callers can write
     * BaseFragment.Companion.getEnterAnimation() and the like.
     */
    public static final Companion Companion = new Companion();

    /** Read by BaseActivity when it shows or closes this screen; 0 means no animation. */
    int enterAnimationRes;
    /**
     * Package-private, so BaseActivity, in this package, reads both directly. Both start at 0, so
     * a screen animates only after it sets them.
     */
    int exitAnimationRes;

    /** The theme the user picked, as the auto-download screen reads it; set when the screen is attached. */
    protected ChatTheme theme;

    /** Set by a pager adapter that drives this page by hand, outside the FragmentManager. */
    private Activity attachedActivity;
    /**
     * Set by the screen while it builds its view; onViewCreated, applyTheme, setTitle and
     * showBackControl do nothing without it.
     */
    private TitleBarView titleBar;

    /** Colour resource ids; 0 leaves the window's colour as it is. */
    private int statusBarColorRes;
    /**
     * Applied in onStart, like statusBarColorRes.
     */
    private int navBarColor;
    /**
     * Only stored, and read back through getToolbarColor.
     */
    private int toolbarColor;
    /**
     * Shared by isToolbar, isToolbarVisible, getTitleBarVisible and every setter of the title
     * bar's visibility; nothing in this class hides the bar.
     */
    private boolean toolbarVisible = true;
    private boolean precedeAnim = true;
    private boolean overlay;

    /**
     * Holds no state; every method returns a fixed resource id, a number or null.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getDefaultEnterAnimation() {
            return ANIMATION_ENTER;
        }

        public final int getDefaultExitAnimation() {
            return ANIMATION_EXIT;
        }

        public final int getEnterAnimation() {
            return ANIMATION_ENTER;
        }

        public final int getExitAnimation() {
            return ANIMATION_EXIT;
        }

        public final int enterAnimation() {
            return ANIMATION_ENTER;
        }

        public final int exitAnimation() {
            return ANIMATION_EXIT;
        }

        /** The same, as the privacy screen reads them (animations.enter()). */
        public final int enter() {
            return ANIMATION_ENTER;
        }

        public final int exit() {
            return ANIMATION_EXIT;
        }

        /** The status and navigation bar colours of the default theme, as the online backgrounds screen names them. */
        public final int getDefaultStatusBarStyle() {
            // The dark primary colour, the same resource that getDefaultNavigationBarStyle
            // returns.
            return statusBar();
        }

        public final int getDefaultNavigationBarStyle() {
            return statusBar();
        }

        /** The status and navigation bar colours of the camera screen. */
        public final int getCameraStatusBar() {
            return android.R.color.black;
        }

        public final int getCameraNavigationBar() {
            return android.R.color.black;
        }

        /** Framework transitions of a screen: none, the host animates screens itself (setEnterAnimation). */
        public final Object getDefaultEnterTransition() {
            return null;
        }

        public final Object getDefaultExitTransition() {
            return null;
        }

        /** The default theme's toolbar and accent colours, for the bars of a screen. */
        public final int getDefaultColor() {
            return R.color.colorPrimary;
        }

        public final int getAccentColor() {
            return R.color.colorAccent;
        }

        /** The default title bar and navigation modes (the permissions screen). */
        public final int getTitleBarTypeDefault() {
            return 0;
        }

        public final int getNavigationModeDefault() {
            // TOP_BAR_BACK, that is 1.
            return TOP_BAR_BACK;
        }
    }

    /**
     * Static forms of the Companion's defaults, with the same values.
     */
    public static int defaultEnterAnimation() {
        return ANIMATION_ENTER;
    }

    public static int defaultExitAnimation() {
        return ANIMATION_EXIT;
    }

    /** The framework transitions of a screen (setupTransitions): none, as in the Companion. */
    public static Object defaultEnterTransition() {
        return null;
    }

    public static Object defaultExitTransition() {
        return null;
    }

    /** The status bar colour of the default theme. */
    public static int statusBar() {
        return R.color.colorPrimaryDark;
    }

    /** The status and navigation bar colours of the default theme, as the gallery screens name them. */
    public static final int statusBarColor = R.color.colorPrimaryDark;
    /**
     * Both bars default to the dark primary colour.
     */
    public static final int navigationBarColor = R.color.colorPrimaryDark;
    public static final int defaultStatusBarColor = statusBarColor;
    public static final int defaultNavigationBarColor = navigationBarColor;

    /** The status and navigation bar colours of the full-screen photo viewer. */
    public static final int primaryBarColor = android.R.color.black;
    public static final int secondaryBarColor = android.R.color.black;

    /** The toolbar colour of the default theme. */
    public static int toolbar() {
        return R.color.colorPrimary;
    }

    /** The toolbar and status bar colours of the default theme, as the settings screen names them. */
    public static int defaultToolbarColor() {
        return toolbar();
    }

    public static int defaultStatusBarColor() {
        return statusBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, before any view exists; a reattach after being covered
        // does not run it again, so set-up done here lasts through covering. The hooks run in this
        // order, with the no-argument onCreate last.
        configure();
        setupTransitions();
        onSetup();
        onInitialize();
        I1();
        configureToolbar();
        initToolbarStyle();
        onCreate();
    }

    /** Hooks run once when the screen is created, before its view: a screen sets its animations here. */
    public void configure() {
    }

    /** The screen's framework enter and exit transitions (the search screen's). */
    public void setupTransitions() {
    }

    public void onCreate() {
    }

    /** Set-up of the font size screen, run with configure. */
    public void onInitialize() {
    }

    /** Hook run once when the screen is created: a screen sets its bar colours here. */
    public void configureToolbar() {
    }

    /** The same hook under the name the add-members screen uses. */
    public void initToolbarStyle() {
    }

    /** Asks for a back button in the title bar; the screens add that button themselves, so nothing is done here. */
    public void setHomeButtonEnabled(boolean enabled) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes the host context down the createView chain; requireContext throws
        // IllegalStateException if the fragment is not attached.
        return createView(requireContext());
    }

    /**
     * Builds the screen's view; by default it asks onCreateView(Context).
     */
    public View createView(Context context) {
        // A screen overrides one of these three; whichever it overrides, the calls above it still
        // reach it.
        return onCreateView(context);
    }

    public View onCreateView(Context context) {
        return setContentView(context);
    }

    public View setContentView(Context context) {
        // By default there is no view; a null view leaves the fragment without UI, and
        // onViewCreated is then not called.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar is coloured first; the menu icon below takes the theme's icon colour, not
        // iconColor.
        applyTheme();
        // createMenu runs on every view build, so again each time the screen is uncovered.
        final MenuModel menu = createMenu();
        // The button needs a title bar set during the view build; without one the menu is never
        // offered.
        if (menu != null && titleBar != null) {
            // The menu button sits at the end of the title bar; a screen may change its icon after
            // this call.
            Context context = titleBar.getContext();
            AppCompatImageView ivMenu = titleBar.getIvMenu();
            // A 56dp square with 16dp padding leaves a 24dp icon; at density 3 that is 168 px with
            // 48 px on each side.
            int size = DimensionsKt.dip(context, 56);
            int padding = DimensionsKt.dip(context, 16);
            ivMenu.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.END));
            ivMenu.setPadding(padding, padding, padding, padding);
            ivMenu.setImageResource(R.drawable.ic_menu);
            ViewUtilsKt.setIconColor(ivMenu, context, getAppTheme().getIconColor());
            ViewUtilsKt.setRippleBorderless(ivMenu);
            // The button may already sit in the title bar from an earlier build; adding a view
            // that has a parent would throw.
            if (ivMenu.getParent() == null) {
                titleBar.addView(ivMenu);
            }
            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu opens from the centre of the button.
                    Activity host = getHostActivity();
                    // Only a BaseActivity can show the reveal menu; under any other host the tap
                    // does nothing.
                    if (host instanceof BaseActivity) {
                        ((BaseActivity) host).showMenu(menu, v.getX() + v.getWidth() / 2f,
                                v.getY() + v.getHeight() / 2f);
                    }
                }
            });
        }
        // The screen's hook on the built view, run after the menu is wired.
        a(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Runs on every cover as well as on close, since BaseActivity detaches covered screens,
        // and onViewCreated runs again when the screen shows. W1 runs first; onFragmentStop runs
        // last, after the Fragment's own onDestroyView.
        W1();
        // Lets the screen's presenter go from EventBus when the view goes (the view is built again on return).
        unregisterFromEventBus();
        unregisterBus();
        super.onDestroyView();
        onFragmentStop();
    }

    /** Fragment's members under the names that the music screen calls: the hooks on create (I1), on the built view (a) and on its end (W1). */
    public void I1() {
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    public void W1() {
    }

    /** The screen's colours, under the shrunk name the QR screen's layout calls. */
    public final ChatTheme T1() {
        // T1, N1 and M1 return getAppTheme(), requireContext() and getArguments(); M1 is null when
        // no arguments were set.
        return getAppTheme();
    }

    public final Context N1() {
        return requireContext();
    }

    public final Bundle M1() {
        return getArguments();
    }

    /**
     * Differs from the view hook a(View, Bundle) only by its parameters; this one sets the
     * arguments.
     */
    public final void a(Bundle arguments) {
        setArguments(arguments);
    }

    public final void H1() {
        goBack();
    }

    public final void I(int animation) {
        setEnterAnimation(animation);
    }

    public final void J(int animation) {
        setExitAnimation(animation);
    }

    public void unregisterFromEventBus() {
        // Both hooks run, in this order, whenever the view is destroyed.
        unregisterEventBus();
        unregisterPresenter();
    }

    /** The same hook under the name the search and share screens override: their presenter leaves EventBus. */
    public void unregisterPresenter() {
    }

    /** Hides the keyboard and shows the screen's list afresh (the search screen). */
    public void hideKeyboardAndReload() {
    }

    /** The same hook under the name the album and chat info screens override. */
    public void unregisterEventBus() {
    }

    /** The same hook under the name the chat-info and channel screens use. */
    public void unregisterBus() {
    }

    /** Asks the presenter for what the screen shows each time it starts (chat info: the chat's photos). */
    public void loadPresenterData() {
    }

    /** Fills the screen's own title-bar menu each time it starts (chat info: by the chat's type and the user's rights). */
    public void fillOptionsMenu() {
    }

    /** Asks the server for what the screen shows each time it starts (the profile: its photos). */
    public void requestUserInfo() {
    }

    @Override
    public void onStart() {
        // Runs on first show and again on each reattach after being covered, so these hooks and
        // the bar colours come back whenever the screen is on top again.
        super.onStart();
        loadOnStart();
        loadPresenterData();
        fillOptionsMenu();
        requestUserInfo();
        Activity host = getHostActivity();
        // A zero resource id means the screen set no colour, and the window keeps whatever an
        // earlier screen painted.
        if (host != null && statusBarColorRes != 0) {
            // ContextCompat.getColor turns the resource id into the colour value that the window
            // takes.
            host.getWindow().setStatusBarColor(ContextCompat.getColor(host, statusBarColorRes));
        }
        if (host != null && navBarColor != 0) {
            host.getWindow().setNavigationBarColor(ContextCompat.getColor(host, navBarColor));
        }
    }

    /** Hooks run when the screen is attached to its activity (also a pager's page) and detached from it. */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read once at attach; getAppTheme looks the theme up again on every call.
        theme = ViewUtilsKt.getAppTheme(activity);
        onAttached();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onDetached();
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    /** Arguments under the names some screens use. */
    public void setArgs(Bundle args) {
        setArguments(args);
    }

    public Bundle getArgs() {
        return getArguments();
    }

    /**
     * Called by a pager adapter whose pages are not added to the FragmentManager.
     */
    public void attach(Activity activity) {
        // Only records the activity; the fragment is not added, so getActivity stays null and
        // getHostActivity falls back to this one.
        attachedActivity = activity;
    }

    /**
     * Called by the pager adapter when this page becomes the current one.
     */
    public void onPageSelected() {
    }

    public Activity getHostActivity() {
        // The FragmentManager's activity wins; the result is null when the fragment is neither
        // added nor given an activity through attach.
        Activity activity = getActivity();
        return activity != null ? activity : attachedActivity;
    }

    public Activity hostActivity() {
        return getHostActivity();
    }

    public Activity getActivityOrNull() {
        return getHostActivity();
    }

    public Activity getParentActivity() {
        return getHostActivity();
    }

    public Activity activityOrNull() {
        return getHostActivity();
    }

    /** The context the screen's views are built and shown in: the host activity. */
    public Context getViewContext() {
        // May be null, like getHostActivity; every context getter below returns this same
        // activity, none of them the application context.
        return getHostActivity();
    }

    public Context getCtx() {
        return getViewContext();
    }

    public Context getActivityContext() {
        return getHostActivity();
    }

    public Context getHostContext() {
        return getViewContext();
    }

    /**
     * The only context getter that throws instead of returning null.
     */
    public Context requireHostContext() {
        Context context = getHostContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return context;
    }

    public Context hostContext() {
        return getViewContext();
    }

    public Context getAppContext() {
        return getViewContext();
    }

    public Context appContext() {
        return getViewContext();
    }

    /** The root view of the screen. */
    public View getContentView() {
        // Null before the view is built and after a cover destroys it.
        return getView();
    }

    public TitleBarView getTitleBar() {
        return titleBar;
    }

    public TitleBarView titleBar() {
        return titleBar;
    }

    public void setTitleBar(TitleBarView titleBar) {
        // Every title bar setter writes this one field; the last call wins.
        this.titleBar = titleBar;
    }

    public void initTitleBar(TitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    public void addTitleBar(TitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    public TitleBarView getTitleBarView() {
        return titleBar;
    }

    public void setTitleBarView(TitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    public TitleBarView titleBarView() {
        return titleBar;
    }

    public TitleBarView getToolbar() {
        return titleBar;
    }

    public TitleBarView getToolbarView() {
        return titleBar;
    }

    /** Title and subtitle string resources of the title bar (0: none), kept for the screen. */
    private int titleRes;
    private int subtitleRes;

    public int getTitleRes() {
        return titleRes;
    }

    /**
     * Stored only; setTitle(int) neither reads nor changes it.
     */
    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getSubtitleRes() {
        return subtitleRes;
    }

    public void setSubtitleRes(int subtitleRes) {
        this.subtitleRes = subtitleRes;
    }

    public int getTitleResId() {
        return titleRes;
    }

    public int getSubtitleResId() {
        return subtitleRes;
    }

    public boolean isToolbar() {
        return toolbarVisible;
    }

    /**
     * setToolbar and isToolbar share toolbarVisible with the other visibility names below.
     */
    public void setToolbar(boolean visible) {
        toolbarVisible = visible;
    }

    public void setTitle(int titleRes) {
        // Without a title bar the title is dropped, not kept for later.
        if (titleBar != null) {
            titleBar.setTitle(ViewUtilsKt.getLocalizedString(getViewContext(), titleRes));
        }
    }

    /** The theme the user picked; every name below is this one theme. */
    public ChatTheme getAppTheme() {
        // Looked up again on each call, so it follows a theme change, while the theme field keeps
        // the one read at attach.
        return ViewUtilsKt.getAppTheme(getViewContext());
    }

    /** The theme as GalleryLayout names it (its title colour). */
    public ChatTheme getTitleInfo() {
        // Each of these names returns getAppTheme().
        return getAppTheme();
    }

    public ChatTheme getThemeModel() {
        return getAppTheme();
    }

    public ChatTheme getTheme() {
        return getAppTheme();
    }

    public ChatTheme getColorScheme() {
        return getAppTheme();
    }

    public ChatTheme getCurrentTheme() {
        return getAppTheme();
    }

    public ChatTheme getUiTheme() {
        return getAppTheme();
    }

    public ChatTheme getThemeColors() {
        return getAppTheme();
    }

    public ChatTheme getPalette() {
        return getAppTheme();
    }

    public ChatTheme getColors() {
        return getAppTheme();
    }

    public ChatTheme getColorTheme() {
        return getAppTheme();
    }

    /**
     * The title-bar menu of this screen, or null for none. A tapped item comes to onMenuItemClick.
     */
    public MenuModel createMenu() {
        return null;
    }

    public void onMenuItemClick(MenuItem item) {
        // Both hooks get every tapped item, so a screen should handle it in only one of them.
        onMenuItemSelected(item);
        onItemClick(item);
    }

    /** A tapped item of the menu that the screen opened itself (see provideMenuModel). */
    public void onMenuItemSelected(MenuItem item) {
    }

    /** The menu that a screen opens from its own title-bar button (the photo viewer); null for none. */
    public MenuModel provideMenuModel() {
        return null;
    }

    /** A tapped item of this screen's reveal menu, under the name the profile and chat-info screens use. */
    public void onItemClick(MenuItem item) {
    }

    /** A tapped item of a bottom sheet this screen listens to (BottomMenuListener), also named onItemClick2. */
    public void onItemClick(BottomMenuItem item) {
        // Every bottom sheet item is forwarded to onItemClick2.
        onItemClick2(item);
    }

    public void onItemClick2(BottomMenuItem item) {
    }

    /** The bottom sheet this screen listens to has closed. */
    public void onDismiss() {
    }

    /** Closes the reveal menu that the host shows over this screen. */
    public void closeMenu(boolean animated) {
        // Whatever animated says, a BaseActivity host removes the menu with no animation; other
        // hosts are left alone.
        Activity host = getHostActivity();
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).closeMenu();
        }
    }

    public void hideKeyboard() {
        Activity host = getHostActivity();
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).hideKeyboard();
        }
    }

    /**
     * Closes this screen and shows the one below it; at the root the activity finishes.
     */
    public void goBack() {
        // Goes through popBack; a screen may override goBack, and the names below that call goBack
        // follow that override.
        popBack();
    }

    public void popBackStack() {
        goBack();
    }

    /** Closes this screen, also where the screen gives goBack another meaning (the profile's goBack hides a row). */
    public void popBack() {
        // BaseActivity ignores a fragment it does not track, such as a pager page; any other host
        // activity is finished; with no host, nothing happens.
        Activity host = getHostActivity();
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).closeFragment(this);
        } else if (host != null) {
            host.finish();
        }
    }

    /** Closes the screen on top, e.g. a bottom sheet this screen opened. */
    public void goBack2() {
        // Closes whatever is on top of the host, the last sheet first, which need not be this
        // screen.
        Activity host = getHostActivity();
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).popFragment();
        }
    }

    public void navigateBack() {
        goBack();
    }

    public void close() {
        goBack();
    }

    public void finishFragment() {
        goBack();
    }

    public void closeFragment() {
        // closeFragment, closeScreen and onBackPressed call popBack directly, so they close the
        // screen even where goBack is overridden.
        popBack();
    }

    public void closeScreen() {
        popBack();
    }

    /** Back was pressed while this screen is on top: it closes. */
    public void onBackPressed() {
        popBack();
    }

    public void setEnterAnimation(int animation) {
        // BaseActivity reads the enter value when showFragment runs, so it must be set before the
        // screen is shown; the exit value is read when the screen closes.
        enterAnimationRes = animation;
    }

    public void setExitAnimation(int animation) {
        exitAnimationRes = animation;
    }

    /** The enter and exit animations under the names the attach screens use. */
    public static int defaultAnim() {
        return ANIMATION_ENTER;
    }

    public static int defaultNextAnim() {
        return ANIMATION_EXIT;
    }

    public int getAnim() {
        // getAnim/setAnim and getNextAnim/setNextAnim read and write the same two fields.
        return enterAnimationRes;
    }

    public void setAnim(int animation) {
        enterAnimationRes = animation;
    }

    public int getNextAnim() {
        return exitAnimationRes;
    }

    public void setNextAnim(int animation) {
        exitAnimationRes = animation;
    }

    /** Whether the screen below animates before this one; the host runs one animation at a time, so it is only kept. */
    public void setPrecedeAnim(boolean precede) {
        precedeAnim = precede;
    }

    public void setAnimated(boolean animated) {
        setAnimationEnabled(animated);
    }

    /** Whether the screen covers the one below it; the host shows one screen at a time, so it is only kept. */
    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    /** Without animations the screen opens and closes at once. */
    public void setAnimationEnabled(boolean enabled) {
        // Only turning animations off changes anything; true leaves the fields as they are and
        // does not bring back earlier values.
        if (!enabled) {
            enterAnimationRes = 0;
            exitAnimationRes = 0;
        }
    }

    /** Closes this screen or overlay. */
    public void dismiss() {
        // Goes through goBack, so an overriding screen decides what dismiss does.
        goBack();
    }

    public int getStatusBarColor() {
        return statusBarColorRes;
    }

    public void setStatusBarColor(int colorRes) {
        // Takes a colour resource id that the next onStart applies; 0 leaves the window's colour
        // as it is.
        statusBarColorRes = colorRes;
    }

    public void setNavBarColor(int colorRes) {
        navBarColor = colorRes;
    }

    public void setStatusBarStyle(int colorRes) {
        setStatusBarColor(colorRes);
    }

    public void setNavigationBarStyle(int colorRes) {
        setNavBarColor(colorRes);
    }

    /** Dark status bar icons (true, for a light bar) or light ones (false). */
    public void setLightStatusBar(boolean light) {
        Activity host = getHostActivity();
        if (host == null) {
            return;
        }
        View decor = host.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Sets or clears the one flag and keeps the others: with light true the bit 0x2000 is ORed
        // in, with false it is masked out.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public int getNavigationBarColor() {
        return navBarColor;
    }

    public void setNavigationBarColor(int colorRes) {
        // The same field as setNavBarColor and setNavigationBarStyle.
        navBarColor = colorRes;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(int colorRes) {
        // Only stored; nothing here paints the title bar with it.
        toolbarColor = colorRes;
    }

    /** Hides (true) or shows (false) the status bar of the host window. */
    public void setFullScreen(boolean fullScreen) {
        Activity host = getHostActivity();
        if (host == null) {
            return;
        }
        if (fullScreen) {
            // Applies at once to the host window rather than in onStart, and the flag stays on the
            // window after this screen closes until something clears it.
            host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** True: the host window shrinks above the keyboard; false: it pans so the focused field shows. */
    public void setAdjustResize(boolean resize) {
        Activity host = getHostActivity();
        if (host != null) {
            // Applies to the whole host window, so the mode stays for later screens until one of
            // them sets it again.
            host.getWindow().setSoftInputMode(resize ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    public boolean isToolbarVisible() {
        return toolbarVisible;
    }

    public void setToolbarVisible(boolean visible) {
        toolbarVisible = visible;
    }

    public void setHasToolbar(boolean visible) {
        setToolbarVisible(visible);
    }

    /** The bars as the folder name screen sets them: the title bar shown, the default status bar colour. */
    public static final boolean defaultAppBar = true;
    public static final int defaultStatusBar = statusBarColor;

    public void setAppBarEnabled(boolean enabled) {
        setToolbarVisible(enabled);
    }

    public void setStatusBarDefault(int colorRes) {
        setStatusBarColor(colorRes);
    }

    /** Hides (true) or shows (false) the host window's navigation bar. */
    public void hideNavigationBar(boolean hide) {
        Activity host = getHostActivity();
        if (host != null) {
            View decor = host.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Sets or clears only SYSTEM_UI_FLAG_HIDE_NAVIGATION, keeping the other bits.
            decor.setSystemUiVisibility(hide ? flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : flags & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /** The screen's background colour resource; each layout paints its own root, so it is only kept. */
    private int backgroundColor;

    public void setBackgroundColor(int colorRes) {
        backgroundColor = colorRes;
    }

    public boolean getTitleBarVisible() {
        return toolbarVisible;
    }

    public void setTitleBarVisible(boolean visible) {
        toolbarVisible = visible;
    }

    /** Title-bar icon and text colour resources; 0 keeps the theme's own. applyTheme gives them to the title bar. */
    private int iconColor;
    private int textColor;

    public static int defaultIconColor() {
        return R.color.colorIconActive;
    }

    public static int defaultTextColor() {
        return R.color.colorPrimaryText;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int colorRes) {
        iconColor = colorRes;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int colorRes) {
        textColor = colorRes;
    }

    /** The title bar's text colour under the auto-add screen's names; the theme's primary colour for its bar. */
    public void setToolbarTextColor(int colorRes) {
        setTextColor(colorRes);
    }

    public int textColor() {
        // Always the default text colour resource, not the value that setTextColor stored.
        return defaultTextColor();
    }

    public int primaryColor() {
        // Read from the current theme on each call.
        return getAppTheme().getPrimaryColor();
    }

    /** Asks for the title bar's back button, which the screens add themselves (as setHomeButtonEnabled). */
    public void setNavigationEnabled(boolean enabled) {
        setHomeButtonEnabled(enabled);
    }

    /** True gives the status bar the default theme's colour; false leaves the window's own. */
    public void setStatusBarColor(boolean themed) {
        // Writes the same field as setStatusBarColor(int): true stores the dark primary colour,
        // and false stores 0, so onStart leaves the window alone.
        statusBarColorRes = themed ? statusBar() : 0;
    }

    /** Colours the title bar once the screen's view is built. */
    public void applyTheme() {
        // Runs in onViewCreated, so colours set after the view is built show only on the next
        // build; it colours the control and the title, not the menu button.
        if (titleBar != null && iconColor != 0) {
            ViewUtilsKt.setIconColor(titleBar.getIvControl(), titleBar.getContext(), iconColor);
        }
        if (titleBar != null && textColor != 0) {
            titleBar.getTvTitle().setTextColor(ContextCompat.getColor(titleBar.getContext(), textColor));
        }
    }

    /** Loads the screen's content each time it starts. */
    public void loadOnStart() {
    }

    /** The title bar under the name the shared media screens read it by (Kotlin's getTitle). */
    public TitleBarView getGetTitle() {
        return titleBar;
    }

    /** Title and bottom bar modes a screen asks for; each screen draws its own title bar and the host has no bottom bar, so they are only kept. */
    public static final int TOP_BAR_BACK = 1;
    public static final int BOTTOM_BAR_HIDDEN = 0;
    private int topBarMode;
    private int bottomBarMode;

    /** Back control and swipe-back: the screens draw their own back control and the host has no swipe-back, so they are only kept. */
    private boolean backEnabled;
    private boolean swipeBackEnabled;

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    public void setTopBarMode(int mode) {
        topBarMode = mode;
    }

    public void setBottomBarMode(int mode) {
        bottomBarMode = mode;
    }

    /** Bar modes under the names the chat-info and permissions screens use; only kept, as above. */
    public static final int STATUS_BAR_DEFAULT = 0;
    public static final int NAVIGATION_BACK = TOP_BAR_BACK;
    private int statusBarMode;
    private int navigationMode;
    private int titleBarType;

    public void setStatusBarMode(int mode) {
        statusBarMode = mode;
    }

    public void setNavigationMode(int mode) {
        navigationMode = mode;
    }

    public void setTitleBarType(int type) {
        titleBarType = type;
    }

    public void setBottomBarVisible(boolean visible) {
        // True stores 1; false stores BOTTOM_BAR_HIDDEN, which is 0.
        bottomBarMode = visible ? 1 : BOTTOM_BAR_HIDDEN;
    }

    /** Whether the screen has a title-bar menu; createMenu decides that here, so it is only kept. */
    private boolean hasOptions;

    public void hasOptions(boolean options) {
        hasOptions = options;
    }


    public ChatTheme currentTheme() {
        return getAppTheme();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs when the fragment itself is finished, e.g. after BaseActivity removes it; covering
        // destroys only the view.
        onFragmentDestroy();
    }

    /** The screen's view goes (covered or closed): what onViewCreated started stops here. */
    public void onFragmentStop() {
    }

    /** The screen is closed for good. */
    public void onFragmentDestroy() {
    }

    /** Hooks of the sessions and online backgrounds screens: set-up with configure, and when the screen resumes and stops. */
    public void onSetup() {
    }

    public void onScreenResume() {
    }

    public void onScreenStop() {
    }

    public void onRelease() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onScreenResume follows the Fragment's own onResume.
        onScreenResume();
    }

    @Override
    public void onStop() {
        // The stop hooks run before super.onStop, while the fragment still counts as started.
        onScreenStop();
        onRelease();
        super.onStop();
    }

    /** The default animations, as the privacy screen reads them. */
    public Companion getAnimations() {
        // The shared Companion instance, not a new one.
        return Companion;
    }

    /** The toolbar and status bar colours under the theme picker's names. */
    public static int defaultTopColor() {
        return toolbar();
    }

    public static int defaultStatusColor() {
        return statusBar();
    }

    public void setTopBarColor(int colorRes) {
        setToolbarColor(colorRes);
    }

    public void setTitleVisible(boolean visible) {
        setToolbarVisible(visible);
    }

    public void setNavigationVisible(boolean visible) {
        // setNavigationVisible and setHomeEnabled both only store backEnabled.
        setBackEnabled(visible);
    }

    public void setHomeEnabled(boolean enabled) {
        setBackEnabled(enabled);
    }

    public Context getScreenContext() {
        return getViewContext();
    }

    /** The title bar's control as a back button (56dp, a 24dp icon in the theme's icon colour) that closes this screen. */
    public void showBackControl() {
        // Does nothing before a title bar is set, so it must follow setTitleBar.
        if (titleBar == null) {
            return;
        }
        Context context = titleBar.getContext();
        AppCompatImageView control = titleBar.getIvControl();
        int padding = DimensionsKt.dip(context, 16);
        // A 56dp square with 16dp padding, which leaves a 24dp icon, the same size as the menu
        // button.
        control.setLayoutParams(new FrameLayout.LayoutParams(DimensionsKt.dip(context, 56), DimensionsKt.dip(context, 56)));
        control.setPadding(padding, padding, padding, padding);
        control.setImageResource(R.drawable.ic_back);
        // The theme's icon colour set here replaces any iconColor that applyTheme gave the control
        // earlier.
        ViewUtilsKt.setIconColor(control, context, getAppTheme().getIconColor());
        ViewUtilsKt.setRippleBorderless(control);
        if (control.getParent() == null) {
            titleBar.addView(control);
        }
        control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls goBack, so a screen that overrides it decides what the button does.
                goBack();
            }
        });
    }
}
