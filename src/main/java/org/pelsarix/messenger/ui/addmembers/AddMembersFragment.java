/*
 * Lets the user tick profiles to add to a group chat and sends them to AddMemberPresenter.
 * onViewCreated reads the group id from the arguments that Factory.newInstance stores, then
 * creates the presenter with this fragment as its AddMembersView. It registers the presenter on
 * the default EventBus and asks it for the chat info. Adapter ticks and unticks update
 * selectedFriends, the done button's visibility and the adapter's selection mode against a
 * 1000-member cap. The done button passes groupId and selectedFriends to the presenter and closes
 * the screen, and onFragmentDestroy unregisters the presenter.
 */
package org.pelsarix.messenger.ui.addmembers;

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
import app.chat.model.ProfileList;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.conversationinfo.AddMemberPresenter;
import org.pelsarix.messenger.ui.addmember.AddMemberAdapter;

import java.util.ArrayList;

import uz.pager.network.core.media.Account;

public final class AddMembersFragment extends BaseFragment implements AddMembersView, AddMemberAdapter.SelectionListener {
    /**
     * Read from the "groupId" argument in onViewCreated; it stays 0 when the fragment has no
     * arguments.
     */
    private long groupId;

    /**
     * Created in onViewCreated and null before it, so the selection callbacks, the done button and
     * onFragmentDestroy all depend on that call having run first.
     */
    public AddMemberPresenter presenter;

    private AddMemberAdapter adapter;

    /**
     * Profiles ticked in the list, in tick order; this same list is what the done button hands to
     * addMembersToGroup.
     */
    private ArrayList<Profile> selectedFriends;

    /**
     * Collects the profiles from every onMembersLoaded call and is never cleared, so a second load
     * appends again.
     */
    private ArrayList<Account> members;

    /**
     * Set by AddMembersLayout through setAddMembersButton; it starts hidden and is shown once
     * something is selected.
     */
    public AppCompatImageView addMembersButton;

    public RecyclerView recyclerView;

    public static final Factory FACTORY = new Factory();

    /**
     * Passes the parent activity's database to the helper that requests profiles that can be added
     * to a group.
     */
    private final void refreshMemberList() {
        DatabaseKt.requestProfilesForAddMemberToGroup(ExtensionsKt.getDatabase(getParentActivity()));
    }

    @Override
    public void showMaxMembersWarning() {
        ViewUtilsKt.showToast(this, ViewUtilsKt.getString(this, R.string.the_maximum_number_of_members_can_be_up_to_thousand));
    }

    @Override
    public void initToolbarStyle() {
        // The shared enter and exit animations are set and enabled before the base class's toolbar
        // setup runs.
        setEnterAnimation(BaseFragment.Companion.getEnterAnimation());
        setExitAnimation(BaseFragment.Companion.getExitAnimation());
        setAnimationEnabled(true);
        super.initToolbarStyle();
    }

    @Override
    public void onFragmentDestroy() {
        // Unregisters the same presenter instance that onViewCreated registered.
        EventBus eventBus = EventBus.getDefault();
        AddMemberPresenter addMemberPresenter = presenter;
        eventBus.unregister(addMemberPresenter);
    }

    public final void setAddMembersButton(AppCompatImageView button) {
        this.addMembersButton = button;
    }

    @Override
    public void showFriends(ArrayList<Profile> friends) {
        // A new adapter is built for each list, and this fragment becomes its listener before it
        // is attached, so ticks reach onProfileSelected and onProfileDeselected.
        this.adapter = new AddMemberAdapter(friends);
        AddMemberAdapter addMemberAdapter = this.adapter;
        if (addMemberAdapter != null) {
            addMemberAdapter.setListener(this);
        }
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onFriendSelected(Profile profile) {
        // Worked example: with 990 members already in the group, the tenth pick gives 990 + 10 =
        // 1000, which is at the cap, so the adapter is switched into selection mode.
        this.selectedFriends.add(profile);
        ImageView button = this.addMembersButton;
        // 0 is View.VISIBLE, so any selection reveals the done button.
        button.setVisibility(0);
        AddMemberPresenter addMemberPresenter = this.presenter;
        // Block further selection once the group would reach the member limit
        if (addMemberPresenter.getGroupMembers().getProfiles().size() + this.selectedFriends.size() >= 1000) {
            AddMemberAdapter addMemberAdapter = this.adapter;
            if (addMemberAdapter != null) {
                addMemberAdapter.setSelectionMode(true);
            }
        }
    }

    /** The adapter's calls, each done by the method of this screen's name for it. */
    @Override
    public void onProfileSelected(Profile profile) {
        onFriendSelected(profile);
    }

    @Override
    public void onProfileDeselected(Profile profile) {
        onFriendDeselected(profile);
    }

    @Override
    public void onSelectionBlocked() {
        showMaxMembersWarning();
    }

    public final long getGroupId() {
        return groupId;
    }

    @Override
    public void onFriendDeselected(Profile profile) {
        // ArrayList.remove drops only the first equal entry, and a profile that is not in the list
        // leaves it unchanged.
        this.selectedFriends.remove(profile);
        if (this.selectedFriends.isEmpty()) {
            ImageView button = this.addMembersButton;
            // 8 is View.GONE: the button hides only when no selection is left.
            button.setVisibility(8);
        }
        AddMemberPresenter addMemberPresenter = this.presenter;
        // This is the mirror of the >= test in onFriendSelected. With 990 members and 10 selected,
        // one untick gives 999 < 1000, so selection mode is turned off again.
        if (addMemberPresenter.getGroupMembers().getProfiles().size() + this.selectedFriends.size() < 1000) {
            AddMemberAdapter addMemberAdapter = this.adapter;
            if (addMemberAdapter != null) {
                addMemberAdapter.setSelectionMode(false);
            }
        }
    }

    public final AddMemberPresenter getPresenter() {
        return this.presenter;
    }

    public final ArrayList<Profile> getSelectedFriends() {
        return this.selectedFriends;
    }

    @Override
    public void setTitle(int resId) {
        TitleBarView titleBarView = getTitleBarView();
        if (titleBarView != null) {
            titleBarView.setTitle(ViewUtilsKt.getString(this, resId));
        }
    }

    public final void setRecyclerView(RecyclerView recycler) {
        this.recyclerView = recycler;
    }

    @Override
    public View createView(Context context) {
        // AddMembersLayout also stores the title bar, the done button and the RecyclerView on this
        // fragment through its setters, so those fields are filled before onViewCreated uses them.
        return new AddMembersLayout().createLayout(AnkoContext.a.a(AnkoContext.e, context, this, false, 4, null));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The bundle parameter is reused to hold the arguments; the saved state passed in only
        // goes to super.
        bundle = getArguments();
        this.groupId = bundle != null ? bundle.getLong("groupId") : 0L;
        this.presenter = new AddMemberPresenter(this);
        TitleBarView titleBarView = getTitleBarView();
        if (titleBarView != null) {
            // The title bar's control icon becomes the back button: it is sized, padded, given the
            // back drawable, tinted with the theme icon colour, given a borderless ripple and
            // added to the bar.
            ImageView ivControl = titleBarView.getIvControl();
            Context context = titleBarView.getContext();
            int width = q.a(context, 56);
            Context context2 = titleBarView.getContext();
            ivControl.setLayoutParams(new FrameLayout.LayoutParams(width, q.a(context2, 56)));
            ImageView ivControl2 = titleBarView.getIvControl();
            Context context3 = titleBarView.getContext();
            int paddingLeft = q.a(context3, 16);
            Context context4 = titleBarView.getContext();
            int paddingTop = q.a(context4, 16);
            Context context5 = titleBarView.getContext();
            int paddingRight = q.a(context5, 16);
            Context context6 = titleBarView.getContext();
            ivControl2.setPadding(paddingLeft, paddingTop, paddingRight, q.a(context6, 16));
            titleBarView.getIvControl().setImageResource(R.drawable.ic_back);
            AppCompatImageView ivControl3 = titleBarView.getIvControl();
            Context context7 = titleBarView.getContext();
            Context context8 = titleBarView.getContext();
            ViewUtilsKt.setIconColor(ivControl3, context7, ViewUtilsKt.getAppTheme(context8).getIconColor());
            ViewUtilsKt.setRippleBorderless(titleBarView.getIvControl());
            titleBarView.addView(titleBarView.getIvControl());
            titleBarView.getIvControl().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Making the view unclickable first means a repeated tap cannot call
                    // finishFragment again.
                    it.setClickable(false);
                    AddMembersFragment.this.finishFragment();
                }
            });
        }
        ImageView button = this.addMembersButton;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The group id and the current selection list go to the presenter, and the screen
                // closes right away without waiting for a result.
                AddMembersFragment.this.getPresenter().addMembersToGroup(AddMembersFragment.this.getGroupId(), AddMembersFragment.this.getSelectedFriends());
                AddMembersFragment.this.finishFragment();
            }
        });
        EventBus eventBus = EventBus.getDefault();
        AddMemberPresenter addMemberPresenter = this.presenter;
        // The presenter is registered before requestChatInfo is called, and it stays registered
        // until onFragmentDestroy.
        eventBus.register(addMemberPresenter);
        AddMemberPresenter addMemberPresenter2 = this.presenter;
        addMemberPresenter2.requestChatInfo(Long.valueOf(this.groupId));
    }

    @Override
    public void onMembersLoaded(ProfileList profileList) {
        // Loaded profiles are appended to members before the database request in refreshMemberList
        // runs.
        this.members.addAll(profileList.getProfiles());
        refreshMemberList();
    }

    @Override
    public void showMessage(int resId) {
        ViewUtilsKt.showToast(this, ViewUtilsKt.getString(this, resId));
    }

    /**
     * Has a private constructor, so FACTORY is the only instance.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * Stores groupId under the same "groupId" key that onViewCreated reads back.
         */
        public final AddMembersFragment newInstance(long groupId) {
            AddMembersFragment addMembersFragment = new AddMembersFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("groupId", groupId);
            addMembersFragment.setArgs(bundle);
            return addMembersFragment;
        }
    }

    public AddMembersFragment() {
        // Both lists are created here, so the selection callbacks and onMembersLoaded never find a
        // null list.
        this.selectedFriends = new ArrayList<>();
        this.members = new ArrayList<>();
    }
}
