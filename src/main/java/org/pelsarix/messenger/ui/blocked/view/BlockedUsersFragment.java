/*
 * Shows the list of blocked profiles and lets the user unblock one after a confirmation.
 * createView asks BlockedUsersLayout to build the views, and that layout hands recyclerView,
 * emptyView and the title bar back through setters, so createView must run before onViewCreated.
 * onViewCreated creates the presenter, attaches the adapter and registers the presenter on the
 * default EventBus. onStart registers the presenter again only if it is unregistered, onStop
 * unregisters it, and onResume requests blocked profiles from the database. setBlockedUsers and
 * removeUser redraw the list, and picking a profile offers yes_please and no_sorry choices, where
 * yes calls the presenter's unblockUser.
 */
package org.pelsarix.messenger.ui.blocked.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.parsers.DatabaseKt;
import app.image.ExtensionsKt;
import app.image.ViewUtilsKt;
import app.chat.model.Profile;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.d_2;
import org.jetbrains.anko.g_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.settings.presenter.BlockedUsersPresenter;
import org.pelsarix.messenger.ui.blocked.view.adapter.BlockedUsersAdapter;

public final class BlockedUsersFragment extends BaseFragment implements org.pelsarix.messenger.ui.blocked.view.BlockedUsersListView, org.pelsarix.messenger.ui.blocked.view.adapter.BlockedUsersAdapter.OnProfileClickListener {

    /**
     * Assigned by BlockedUsersLayout during createView; onViewCreated and setBlockedUsers throw if
     * it is still null.
     */
    public RecyclerView recyclerView;
    /**
     * Assigned by BlockedUsersLayout; its visibility follows whether the last list given to
     * setBlockedUsers was empty.
     */
    public TextView emptyView;
    /**
     * Created in onViewCreated; onStop, getPresenter and the unblock confirmation throw until
     * then.
     */
    public org.pelsarix.messenger.ui.settings.presenter.BlockedUsersPresenter presenter;
    /**
     * The first adapter, attached in onViewCreated; setBlockedUsers replaces it with a new
     * instance on each call, so code must read this field rather than keep an older reference.
     */
    private org.pelsarix.messenger.ui.blocked.view.adapter.BlockedUsersAdapter adapter = new org.pelsarix.messenger.ui.blocked.view.adapter.BlockedUsersAdapter();

    @Override
    public void onStart() {
        this.setEnterAnimation(BaseFragment.Companion.getDefaultEnterAnimation());
        this.setExitAnimation(BaseFragment.Companion.getDefaultExitAnimation());
        this.setFullScreen(true);
        // onViewCreated has already registered the presenter, and EventBus rejects registering the
        // same subscriber twice, so this only re-registers after onStop; the null check covers a
        // presenter not yet created.
        if (this.presenter != null && !org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this.presenter)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this.presenter);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        BlockedUsersPresenter currentPresenter = this.presenter;
        // Without a presenter this throws instead of unregistering, so onStop relies on
        // onViewCreated having run.
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        } else {
            eventBus.unregister(currentPresenter);
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        // Issues the load request on every resume; nothing here waits for a result, and the list
        // changes only when setBlockedUsers is called.
        DatabaseKt.requestBlockedProfiles(ExtensionsKt.database(this.getHostContext()));
        super.onResume();
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "<set-?>");
        this.recyclerView = recyclerView;
    }

    public final BlockedUsersPresenter getPresenter() {
        BlockedUsersPresenter currentPresenter = this.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        } else {
            return currentPresenter;
        }
    }

    @Override
    public void onProfileSelected(final Profile profile) {
        Intrinsics.checkParameterIsNotNull(profile, "profile");
        // UnblockDialog is a one-argument callback whose b forwards its argument to configure.
        // configure gives the builder the unblock question, a yes_please choice bound to
        // ConfirmUnblockListener and a no_sorry choice bound to NoOpDialogListener.
        final class UnblockDialog extends Lambda implements kotlin.r.c.l {

            public final void configure(d_2<? extends DialogInterface> builder) {
                Intrinsics.checkParameterIsNotNull(builder, "$receiver");
                builder.b(R.string.are_you_sure_to_unblock_this_user);

                final class ConfirmUnblockListener extends Lambda implements kotlin.r.c.l {

                    ConfirmUnblockListener() {
                        super(1);
                    }

                    public final void onClick(DialogInterface it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // Uses the profile captured from onProfileSelected; getPresenter throws if
                        // the presenter has not been created.
                        BlockedUsersFragment.this.getPresenter().unblockUser(profile);
                    }

                    @Override
                    public Object b(Object arg) {
                        this.onClick((DialogInterface) arg);
                        return kotlin.Unit.INSTANCE;
                    }
                }
                builder.a(R.string.yes_please, new ConfirmUnblockListener());

                builder.b(R.string.no_sorry, NoOpDialogListener.INSTANCE);
            }

            @Override
            public Object b(Object arg) {
                this.configure((d_2) arg);
                return kotlin.Unit.INSTANCE;
            }

            UnblockDialog() {
                super(1);
            }
        }
        g_2.a(this.getHostContext(), new UnblockDialog()).a();
    }

    @Override
    public void removeUser(Profile blockedAndSpamUsers) {
        Intrinsics.checkParameterIsNotNull(blockedAndSpamUsers, "blockedAndSpamUsers");
        // Drop every entry with the same id, then rebind the list
        ArrayList list = this.adapter.getItems();
        // UserIdMatcher compares ids, not object identity, so a different Profile object with the
        // same id still removes the entry. For items with ids 3, 7, 3 and a profile with id 3,
        // only 7 is left, and setBlockedUsers keeps the empty text hidden.
        CollectionsKt.removeAll(list, new UserIdMatcher(blockedAndSpamUsers));
        // The list that removeAll worked on is the one handed to setBlockedUsers, which builds a
        // new adapter around it.
        this.setBlockedUsers(list);
    }

    @Override
    public void setTitle(int idRes) {

        TitleBarView titleBar = getTitleBar();

        // Without a title bar the call does nothing.
        if (titleBar != null) {
            titleBar.setTitle(ViewUtilsKt.getString2(this, idRes));
        }

    }

    public final void setEmptyView(TextView view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        this.emptyView = view;
    }

    @Override
    public View createView(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Building the content also assigns recyclerView, emptyView and the title bar through
        // setters, so these are set once this returns.
        return (new org.pelsarix.messenger.ui.blocked.view.BlockedUsersLayout()).createContent(i_2.a.a(i_2.e, context, this, false, 4, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is built each time the view is created and registered below, which is
        // why onStart checks isRegistered before registering.
        this.presenter = new BlockedUsersPresenter(this);
        // Makes this fragment the adapter's OnProfileClickListener, whose callback here is
        // onProfileSelected.
        this.adapter.setListener(this);
        RecyclerView currentRecyclerView = this.recyclerView;
        if (currentRecyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        } else {
            currentRecyclerView.setAdapter(this.adapter);
            org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
            BlockedUsersPresenter currentPresenter = this.presenter;
            if (currentPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            } else {
                eventBus.register(currentPresenter);
            }
        }
    }


    @Override
    public void setupBackButton() {
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            // Sizes the control by q.a(context, 56) on each side and pads it by q.a(context, 16),
            // matching the 56 used for the title bar height in BlockedUsersLayout.
            titleBar.getIvControl().setLayoutParams(new FrameLayout.LayoutParams(q.a(titleBar.getContext(), 56), q.a(titleBar.getContext(), 56)));
            titleBar.getIvControl().setPadding(q.a(titleBar.getContext(), 16), q.a(titleBar.getContext(), 16), q.a(titleBar.getContext(), 16), q.a(titleBar.getContext(), 16));
            titleBar.getIvControl().setImageResource(R.drawable.ic_back);
            ViewUtilsKt.setTint(titleBar.getIvControl(), titleBar.getContext(), ViewUtilsKt.getAppTheme(titleBar.getContext()).getIconColor());
            ViewUtilsKt.setRippleBorderless(titleBar.getIvControl());
            titleBar.addView(titleBar.getIvControl());
            titleBar.getIvControl().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    // Turning off clicks before goBack stops a second tap from calling goBack
                    // again.
                    it.setClickable(false);
                    BlockedUsersFragment.this.goBack();
                }
            });
        }
    }

    @Override
    public void setBlockedUsers(ArrayList<Profile> blockedAndSpamUsers) {
        Intrinsics.checkParameterIsNotNull(blockedAndSpamUsers, "blockedAndSpamUsers");
        // Because each call creates a fresh adapter, the listener must be set again and the new
        // adapter attached to the recycler.
        this.adapter = new BlockedUsersAdapter();
        this.adapter.setItems(blockedAndSpamUsers);
        this.adapter.setListener(this);
        RecyclerView currentRecyclerView = this.recyclerView;
        if (currentRecyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        } else {
            currentRecyclerView.setAdapter(this.adapter);
            TextView currentEmptyView = this.emptyView;
            if (currentEmptyView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvNoBlockedUser");
                throw null;
            } else {
                // 0 and 4 are View.VISIBLE and View.INVISIBLE. The empty message shows only for an
                // empty list, and INVISIBLE keeps its space in the layout.
                currentEmptyView.setVisibility(blockedAndSpamUsers.isEmpty() ? 0 : 4);
            }
        }
    }
}
