/*
 * Screen that lists remote chat backgrounds and saves the one the user taps. onViewCreated turns
 * the title bar control into a back button, creates the presenter and an OnlineBackgroundAdapter,
 * and registers the presenter with the default EventBus. onScreenResume registers the presenter
 * again if needed and asks it for background images, and onScreenStop unregisters it. showItems
 * passes received images to the adapter. A tap stores the full image URL in Preferences under the
 * background key and closes the screen. presenter and adapter are only assigned in onViewCreated,
 * so the resume, stop and showItems paths depend on it having run first.
 */
package org.pelsarix.messenger.ui.chatbackground;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.image.Preferences;
import app.image.ViewUtilsKt;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.DimensionsKt;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.MediaUrls;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.settings.presenter.WallpaperPresenter;
import uz.pager.network.core.media.BackgroundImage;

public final class BackgroundPickerActivity extends BaseFragment implements GalleryView,
        OnlineBackgroundAdapter.OnItemClickListener {
    @Override
    public void applyTheme() {
        BackgroundPickerActivity backgroundPickerActivity = this;
        // Sets the default status and navigation bar styles before the base class applies the
        // theme.
        backgroundPickerActivity.setStatusBarStyle(BaseFragment.Companion.getDefaultStatusBarStyle());
        backgroundPickerActivity.setNavigationBarStyle(BaseFragment.Companion.getDefaultNavigationBarStyle());
        super.applyTheme();
    }

    // Saves the full image URL under the background key and closes the screen
    @Override
    public void onItemClick(BackgroundImage bg) {
        // Stores the full image URL built from imageLink, while the list itself shows thumbnails
        // built from thumbnailLink.
        Preferences.INSTANCE.setBackground(getScreenContext(), Preferences.INSTANCE.getBackgroundKey()
                , MediaUrls.INSTANCE.buildUrl(bg.imageLink));
        BackgroundPickerActivity backgroundPickerActivity = this;
        backgroundPickerActivity.closeScreen();
    }

    @Override
    public void onScreenStop() {
        BackgroundPickerActivity backgroundPickerActivity = this;
        EventBus eventBus = EventBus.getDefault();
        WallpaperPresenter wallpaperPresenter = backgroundPickerActivity.presenter;
        // Stops presenter event delivery while the screen is stopped; onScreenResume restores it.
        eventBus.unregister(wallpaperPresenter);
    }

    @Override
    public void onScreenResume() {
        BackgroundPickerActivity backgroundPickerActivity = this;
        WallpaperPresenter wallpaperPresenter = backgroundPickerActivity.presenter;
        EventBus eventBus = EventBus.getDefault();
        // EventBus rejects registering a subscriber twice, and onViewCreated has already
        // registered it, so the check keeps a first resume from failing.
        if (!eventBus.isRegistered(wallpaperPresenter)) {
            eventBus.register(wallpaperPresenter);
        }
        // The images are requested again on every resume.
        wallpaperPresenter.requestBackgroundImages();
    }

    public WallpaperPresenter presenter;

    /**
     * The list must be supplied through this setter before onViewCreated, which uses recyclerView
     * without a null check.
     */
    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView recyclerView;
    public OnlineBackgroundAdapter adapter;

    @Override
    public void showItems(List<? extends BackgroundImage> list) {
        OnlineBackgroundAdapter onlineBackgroundAdapter = this.adapter;
        // The adapter adds each image one by one to its sorted list.
        onlineBackgroundAdapter.submitList(list);
    }

    @Override
    public void setTitle(int titleRes) {
        TitleBarView it = getTitleBar();
        // The title bar may be absent, in which case the title is dropped.
        if (it != null) {
            it.setTitle(ViewUtilsKt.getString2(this, titleRes));
        }
    }

    @Override
    public View onCreateView(Context context) {
        return new GalleryLayout().createView(
                AnkoContext.Companion.create(context, this, false)
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            // Turns the title bar control into a back button
            ImageView ivControl = titleBar.getIvControl();
            Context context = titleBar.getContext();
            // A 56dp square with 16dp padding on each side leaves a 24dp area for the back icon
            // (56 - 2 * 16).
            ivControl.setLayoutParams(new FrameLayout.LayoutParams(DimensionsKt.dip(context, 56), DimensionsKt.dip(context, 56)));
            titleBar.getIvControl().setPadding(
                    DimensionsKt.dip(titleBar.getContext(), 16), DimensionsKt.dip(titleBar.getContext(), 16),
                    DimensionsKt.dip(titleBar.getContext(), 16), DimensionsKt.dip(titleBar.getContext(), 16)
            );
            titleBar.getIvControl().setImageResource(R.drawable.ic_back);
            AppCompatImageView ivControl1 = titleBar.getIvControl();
            Context context2 = titleBar.getContext();
            Context context1 = titleBar.getContext();
            ViewUtilsKt.setIconColor(ivControl1, context2,
                   ViewUtilsKt.getAppTheme(context1).getIconColor());
            ViewUtilsKt.setRippleBorderless(titleBar.getIvControl());
            titleBar.addView(titleBar.getIvControl());
            titleBar.getIvControl().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Disabling the control first means a second quick tap cannot call closeScreen
                    // again.
                    it.setClickable(false);
                    closeScreen();
                }
            });
        }
        // The presenter receives this screen as its view and must exist before the EventBus
        // registration at the end of this method.
        this.presenter = new WallpaperPresenter(this);
        this.adapter = new OnlineBackgroundAdapter();
        // This screen handles taps on items through onItemClick.
        adapter.setItemClickListener(this);
        this.recyclerView.setAdapter(adapter);
        EventBus eventBus = EventBus.getDefault();
        // This registration is unconditional; onScreenResume only registers the presenter when it
        // is not already registered.
        eventBus.register(this.presenter);
    }

}
