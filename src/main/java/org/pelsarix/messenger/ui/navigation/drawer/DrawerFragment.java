/*
 * Fills the about screen that DrawerBuilder lays out and handles its rows. Each link row opens its
 * URL in another app, the mail row opens a message to the support address, and the update row asks
 * AppUpdatePresenter to check for a newer version. The presenter is on the event bus only while
 * the view exists and calls onMenuItemClick back when an update is found.
 */
package org.pelsarix.messenger.ui.navigation.drawer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.Preferences;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.AnkoContext;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.settings.presenter.AppUpdatePresenter;

/**
 * The drawer's about screen (built by DrawerBuilder): the app's name and version, its links, which
 * open in other apps, and the update row, which asks the server for a newer version
 * (AppUpdatePresenter); when there is one, its link opens.
 */
public final class DrawerFragment extends BaseFragment implements DrawerCallback {
    private AppUpdatePresenter presenter;

    @Override
    public View createView(Context context) {
        return new DrawerBuilder().createView(AnkoContext.Companion.create(context, this, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.about);
        presenter = new AppUpdatePresenter(this);
        // Registered in onViewCreated and unregistered in onDestroyView, so a bus reply that comes
        // after the view is gone reaches no screen.
        EventBus.getDefault().register(presenter);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(presenter);
        super.onDestroyView();
    }

    /** The server has a newer version: its link (kept by AppUpdatePresenter) opens. */
    @Override
    public void onMenuItemClick() {
        // The download link is the one the presenter saved; when none has been saved the empty
        // default is parsed instead.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(Preferences.Companion.getString(requireContext(), Preferences.Companion.keyDownloadUrl(), ""))));
    }

    public void setSubtitleView(TextView subtitle) {
        try {
            Context context = subtitle.getContext();
            // Shows the installed version name; if the package lookup fails, the subtitle is left
            // as it was.
            subtitle.setText(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public void bindFacebookRow(LinearLayout row) {
        bindLink(row, R.string.facebook_link);
    }

    public void bindYoutubeRow(LinearLayout row) {
        bindLink(row, R.string.youtube_link);
    }

    public void bindPlayStoreRow(LinearLayout row) {
        bindLink(row, R.string.app_link);
    }

    public void bindEmailRow(LinearLayout row) {
        // A SENDTO intent with a mailto address opens only mail apps, with the support address
        // filled in.
        row.setOnClickListener(v -> open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)))));
    }

    /** The update check: the app's version goes to the server (language 0, as the sign-in requests send it). */
    public void bindUpdateRow(LinearLayout row) {
        row.setOnClickListener(v -> presenter.requestAppUpdate((short) 0));
    }

    private void bindLink(LinearLayout row, int link) {
        row.setOnClickListener(v -> open(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(link)))));
    }

    private void open(Intent intent) {
        // A tap that lands after the fragment has left its activity is ignored instead of starting
        // an activity.
        if (getHostActivity() != null) {
            getHostActivity().startActivity(intent);
        }
    }
}
