/*
 * Shows a list of profiles loaded from the database, hands the one the user taps to a
 * PacketListener and then closes. The view comes from ProfileListUI, which must run first because
 * it supplies the RecyclerView and title bar that initList and onViewCreated use. initList
 * registers with EventBus and requests profiles, and the results arrive as ProfileList2 events
 * that onFetchProfiles feeds into the adapter on the main thread. unregisterBus undoes the
 * registration.
 */
package org.pelsarix.messenger.ui.profiles.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.db.parsers.DatabaseKt;
import app.image.ExtensionsKt;
import app.image.ViewUtilsKt;
import app.chat.model.Profile;
import app.chat.model.ProfileList2;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.DimensionsKt;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.attach.PacketListener;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.contacts.ContactsAdapter.ContactListener;
import org.pelsarix.messenger.ui.share.contact.list.ProfileAdapter;
import org.pelsarix.messenger.ui.share.contact.presenter.ShareContactPresenter;

public final class ProfileListFragment extends BaseFragment implements ProfileListView,
    ContactListener {

  public ShareContactPresenter presenter;

  public RecyclerView recyclerView;

  private ProfileAdapter adapter;

  private PacketListener listener;

  @Override
  public void onCreate() {
    setEnterAnimation(BaseFragment.Companion.getDefaultEnterAnimation());
    setExitAnimation(BaseFragment.Companion.getDefaultExitAnimation());
    setAnimated(true);
    super.onCreate();
  }

  @Override
  public void initList() {
    // A new adapter is made on each call; recyclerView must already be set by ProfileListUI, or
    // the next line throws a NullPointerException.
    adapter = new ProfileAdapter();
    RecyclerView rv = recyclerView;
    rv.setAdapter(adapter);
    adapter.setListener(this);
    // Registration happens here and is undone when the view goes, so events are only taken while
    // the list is set up.
    EventBus.getDefault()
        .register(this);
    // The contacts come back through onFetchProfiles.
    openMain();
  }

  /**
   * Unregisters from the EventBus when the view goes, balancing the register in initList.
   */
  @Override
  public void unregisterBus() {
    EventBus.getDefault()
        .unregister(this);
  }

  /**
   * Issues the same profile request as initList, so rows arrive again through onFetchProfiles.
   */
  public void onBackClick() {
    openMain();
  }

  public final void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  public void openMain() {
    // Asks only for the default profile id, passed as a one-element list.
    DatabaseKt.requestProfiles(ExtensionsKt.database(getActivityContext()),
        CollectionsKt.listOf(Profile.Companion.getDefaultId()));
  }

  @Override
  public void onContactClick(Profile profile) {
    PacketListener packetListener = this.listener;
    if (packetListener != null) {
      // The tapped profile goes to the listener if one was set, and the screen closes either way.
      packetListener.onPacket(profile);
    }
    close();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onFetchProfiles(ProfileList2 profiles) {
    for (Profile profile : profiles.getProfiles()) {
      // Profiles without a real id are not shown
      if (profile.getId() != -1L) {
        adapter.submitProfile(profile);
      }
    }
  }

  @Override
  public void setTitle(int titleRes) {
    TitleBarView titleBar = getTitleBar();
    if (titleBar != null) {
      titleBar.setTitle(ViewUtilsKt.getString(this, titleRes));
    }
  }

  public final void setListener(PacketListener packetListener) {
    this.listener = packetListener;
  }

  @Override
  public View createView(Context context) {
    return new ProfileListUI().createView(AnkoContext.Companion.create(context, this, false));
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    this.presenter = new ShareContactPresenter(this);
    ShareContactPresenter profilesPresenter = this.presenter;
    profilesPresenter.shareContact();
    // Turns the title bar's control image into a back button: a 56dp square, tinted with the theme
    // accent, with a borderless ripple, that closes the screen on tap.
    TitleBarView titleBar = getTitleBar();
    if (titleBar != null) {
      ImageView ivControl = titleBar.getIvControl();
      Context context = titleBar.getContext();
      int size = DimensionsKt.dip(context, 56);
      Context context2 = titleBar.getContext();
      ivControl.setLayoutParams(new FrameLayout.LayoutParams(size, DimensionsKt.dip(context2, 56)));
      // 16dp on each side leaves a 24dp area for the back icon inside the 56dp square.
      titleBar.getIvControl()
          .setPadding(DimensionsKt.dip(titleBar.getContext(), 16),
              DimensionsKt.dip(titleBar.getContext(), 16),
              DimensionsKt.dip(titleBar.getContext(), 16),
              DimensionsKt.dip(titleBar.getContext(), 16));
      titleBar.getIvControl()
          .setImageResource(R.drawable.ic_back);
      AppCompatImageView ivControl2 = titleBar.getIvControl();
      Context context3 = titleBar.getContext();
      Context context4 = titleBar.getContext();
      ViewUtilsKt.setIconColor(ivControl2, context3, ViewUtilsKt.getAppTheme(context4)
          .getAccentColor());
      ViewUtilsKt.setRippleBorderless(titleBar.getIvControl());
      titleBar.addView(titleBar.getIvControl());
      titleBar.getIvControl()
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
              // Block repeated taps while the screen is closing
              clicked.setClickable(false);
              ProfileListFragment.this.close();
            }
          });
    }
  }

  @Override
  public void onContactLongClick(Profile profile) {
    // A long press does nothing on this screen
  }
}
