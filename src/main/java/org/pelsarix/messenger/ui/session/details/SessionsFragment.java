/*
 * Fragment for the active-sessions screen: it builds the list layout, then in onViewCreated
 * creates ActiveSessionsPresenter with itself as the view, asks it for sessions and registers it
 * on the default EventBus. Through the SessionView methods it turns lists into a fresh
 * SessionsAdapter, removes or clears rows, shows toasts and sets up the back control. As the
 * adapter's click listener it opens confirmation dialogs whose yes buttons call the presenter to
 * end one session or all other sessions.
 */
package org.pelsarix.messenger.ui.session.details;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.image.Preferences;
import app.image.ViewUtilsKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.d_2;
import org.jetbrains.anko.g_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.settings.presenter.ActiveSessionsPresenter;
import uz.pager.network.core.media.ActiveSession;

public final class SessionsFragment extends BaseFragment implements SessionView, SessionsAdapter.SessionClickListener {
    /**
     * Replaced on every showSessions call, so references to an older adapter go stale.
     */
    private SessionsAdapter adapter = new SessionsAdapter();
    private ProgressDialog progressDialog;
    public ActiveSessionsPresenter presenter;

    /**
     * Must be set through setRecyclerView before showSessions runs, which dereferences it
     * directly.
     */
    public RecyclerView recyclerView;

    @Override
    public void clearSessions() {
        // Clears the live list in place and notifies, unlike showSessions, which swaps in a new
        // adapter.
        adapter.getSessions().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTerminateAllClicked() {
        // Ask for confirmation before terminating all other sessions
        g_2.a(getHostContext(), new Function1<d_2<? extends DialogInterface>, Unit>() {

            @Override
            public Unit invoke(d_2<? extends DialogInterface> alert) {
                Intrinsics.checkParameterIsNotNull(alert, "$receiver");

                // The prompt here is fixed text; yes ends all other sessions and leaves the
                // screen, no does nothing.
                alert.a(ViewUtilsKt.getString2(SessionsFragment.this, R.string.are_you_sure_to_terminate_all_other_sessions));

                alert.b(ViewUtilsKt.getString2(SessionsFragment.this, R.string.yes_please), new Function1<DialogInterface, Unit>() {

                    @Override
                    public Unit invoke(DialogInterface it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");

                        // navigateBack follows the request immediately, in the same handler.
                        getPresenter().terminateAllSessions();
                        navigateBack();
                        return Unit.INSTANCE;
                    }
                });

                alert.a(ViewUtilsKt.getString2(SessionsFragment.this, R.string.no_sorry),
                        TerminateDialogCancel.INSTANCE);
                return Unit.INSTANCE;
            }
        }).a();
    }

    @Override
    public void onSetup() {
        // Default enter and exit animations and a hidden navigation are set before the base setup
        // runs.
        setEnterAnimation(BaseFragment.Companion.getDefaultEnterAnimation());
        setExitAnimation(BaseFragment.Companion.getDefaultExitAnimation());
        setNavigationVisible(false);
        super.onSetup();
    }

    @Override
    public long getSessionId() {
        // Returns the stored current session id, or -1 when none has been saved.
        return Preferences.Companion.getLong(getHostContext(), Preferences.Companion.getCurrentSessionIdKey(), -1L);
    }

    /** Nothing shows a dialog while a session ends (the confirmation closes itself). */
    @Override
    public void hideDialog() {
        hideProgress();
    }

    @Override
    public void unregisterBus() {
        // Unregisters from the event bus when the view goes; onViewCreated registered the presenter on it.
        EventBus.getDefault().unregister(presenter);
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "<set-?>");
        this.recyclerView = recyclerView;
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onViewCreated has set the
     * presenter.
     */
    public final ActiveSessionsPresenter getPresenter() {
        ActiveSessionsPresenter activeSessionsPresenter = presenter;
        if (activeSessionsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        return activeSessionsPresenter;
    }

    @Override
    public void showError(int errorCode) {
        // Both showError and showMessage treat the argument as a string resource id and show that
        // text as a toast.
        ViewUtilsKt.showToast(this, ViewUtilsKt.getString2(this, errorCode));
    }

    @Override
    public void showMessage(int errorCode) {
        ViewUtilsKt.showToast(this, ViewUtilsKt.getString2(this, errorCode));
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void removeSession(long sessionId) {
        // Drops every row whose sessionId matches, via SessionIdPredicate.
        CollectionsKt.removeAll(adapter.getSessions(), new SessionIdPredicate(sessionId));

        // Three rows left means only positions 0 to 2 remain, so the terminate-all header at index
        // 2 goes too: four rows losing their one other session drop to three, then to two.
        if (adapter.getSessions().size() == 3) {
            adapter.getSessions().remove(2);
        }
        // Rebuilds from the edited list by copying it into a new adapter.
        showSessions(adapter.getSessions());
    }

    @Override
    public void setTitle(int titleRes) {
        TitleBarView titleBarView = getTitleBar();
        if (titleBarView != null) {
            // Does nothing when the fragment has no title bar.
            titleBarView.setTitle(ViewUtilsKt.getString2(this, titleRes));
        }
    }

    @Override
    public View createView(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // SessionListUi builds the whole screen layout, given the context and this fragment.
        return new SessionListUi().createView(i_2.a.a(i_2.e, context, this, false, 4, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new ActiveSessionsPresenter(this);
        // initView runs before requestSessions, and registration on the bus comes last, after the
        // first request is sent.
        presenter.initView();
        presenter.requestSessions();
        EventBus.getDefault().register(presenter);
    }

    @Override
    public void finishScreen() {
        // Turns the title bar's control into a back button: size derived from 56, padding derived
        // from 16 on each side, back icon tinted with the theme's primary colour, borderless
        // ripple, then added to the bar.
        TitleBarView titleBarView = getTitleBar();
        if (titleBarView != null) {
            ImageView imageView = titleBarView.getIvControl();
            Context context = titleBarView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            int a2 = q.a(context, 56);
            Context context2 = titleBarView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "context");
            imageView.setLayoutParams(new FrameLayout.LayoutParams(a2, q.a(context2, 56)));
            ImageView imageView2 = titleBarView.getIvControl();
            Context context3 = titleBarView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context3, "context");
            int a3 = q.a(context3, 16);
            Context context4 = titleBarView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context4, "context");
            int a4 = q.a(context4, 16);
            Context context5 = titleBarView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context5, "context");
            int a5 = q.a(context5, 16);
            Context context6 = titleBarView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context6, "context");
            imageView2.setPadding(a3, a4, a5, q.a(context6, 16));
            titleBarView.getIvControl().setImageResource(R.drawable.ic_back);
            Context context7 = titleBarView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context7, "context");
            AppCompatImageView ivControl = titleBarView.getIvControl();
            Context context8 = titleBarView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context8, "context");
            ViewUtilsKt.setIconColor(ivControl, context7, ViewUtilsKt.getAppTheme(context8).getPrimaryColor());
            ViewUtilsKt.setRippleBorderless(titleBarView.getIvControl());
            titleBarView.addView(titleBarView.getIvControl());
            titleBarView.getIvControl().setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    // Disabling the control first keeps further taps on it from calling
                    // navigateBack again.
                    it.setClickable(false);
                    navigateBack();
                }
            });
        }
    }

    @Override
    public void showSessions(ArrayList<ActiveSession> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");

        // A new adapter is built on each call and filled from list before being attached, so list
        // may be the old adapter's own list, as removeSession passes.
        adapter = new SessionsAdapter();

        for (ActiveSession it : list) {
            adapter.addSession(it);
        }

        adapter.setClickListener(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSessionClicked(ActiveSession session) {
        Intrinsics.checkParameterIsNotNull(session, "session");

        // Ask for confirmation before terminating the selected session
        g_2.a(getHostContext(), new Function1<d_2<? extends DialogInterface>, Unit>() {

            @Override
            public Unit invoke(d_2<? extends DialogInterface> alert) {
                Intrinsics.checkParameterIsNotNull(alert, "$receiver");

                Activity activity = getHostActivity();
                Resources resources;
                String message;
                if (activity != null && (resources = activity.getResources()) != null) {
                    message = resources.getString(R.string.are_you_sure_to_terminate);
                } else {
                    message = null;
                }
                alert.a(new StringBuilder().append(message).append(" ").append(session.remoteAddress).append("?").toString());

                alert.b(ViewUtilsKt.getString2(SessionsFragment.this, R.string.yes_please), new Function1<DialogInterface, Unit>() {

                    @Override
                    public Unit invoke(DialogInterface it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");

                        // Only the chosen session is ended; the screen stays open, unlike the
                        // terminate-all path.
                        getPresenter().terminateSession(session);
                        return Unit.INSTANCE;
                    }
                });

                alert.a(ViewUtilsKt.getString2(SessionsFragment.this, R.string.no_sorry),
                        DeleteDialogCancel.INSTANCE);
                return Unit.INSTANCE;
            }
        }).a();
    }
}
