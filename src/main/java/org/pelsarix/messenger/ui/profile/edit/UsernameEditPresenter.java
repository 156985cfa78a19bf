/*
 * Checks a new username while it is typed, then saves it. Each edit cancels any pending check and
 * schedules a ValidUsernameRequest one second later, tagged with this presenter's requestId. The
 * reply arrives as a StreamRef on the main thread and, if its stream id matches, shows available
 * or taken and toggles save. Saving posts an UpdateUsernameRequest directly, with no check of its
 * own.
 */
package org.pelsarix.messenger.ui.profile.edit;

import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.holders.OffsetStreamHolder;
import org.pelsarix.messenger.network.model.StreamRef;
import org.pelsarix.messenger.ui.username.UsernameView;

import uz.pager.network.core.api.account.UpdateUsernameRequest;
import uz.pager.network.core.api.account.ValidUsernameRequest;

public final class UsernameEditPresenter {
    private UsernameView view;
    /**
     * The one scheduled check, kept so the next edit can cancel it.
     */
    private Runnable pendingCheck;
    private final Handler handler;
    /**
     * Set from the clock at construction; it tags every check request so that replies carrying
     * another id are dropped.
     */
    private long requestId;

    public UsernameEditPresenter(UsernameView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        this.requestId = System.currentTimeMillis();
        this.view.setTitle(R.string.edit_username);
        this.view.clearStatus();
        // A no-argument Handler uses the looper of the thread that builds the presenter, so
        // delayed checks run on that thread.
        this.handler = new Handler();
    }

    public final long getRequestId() {
        return this.requestId;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onCheckUsername(StreamRef response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        if (this.requestId != response.getStreamId()) {
            return;
        }

        this.view.hideProgress();
        // A valid name shows available and enables save; otherwise taken is shown and save is
        // disabled.
        if (response.getStream().isValid()) {
            this.view.showAvailable();
            this.view.enableSave();
        } else {
            this.view.showTaken();
            this.view.disableSave();
        }

    }

    public final void updateUsername(String username) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        EventBus.getDefault().post(new GroupPhotoUploadEvent(new UpdateUsernameRequest(username), true));
    }

    public final void onUsernameChanged(String username, String previousUsername) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        // Blank input needs no server check: it shows the empty state and cancels any scheduled
        // check.
        if (StringsKt.isBlank(username)) {
            this.view.showEmpty();
            this.view.disableSave();
            this.handler.removeCallbacks(this.pendingCheck);
        } else {
            // Returning to the previous name counts as valid without asking the server.
            if (Intrinsics.areEqual(username, previousUsername)) {
                this.view.clearStatus();
                this.view.enableSave();
            } else {
                if (this.pendingCheck != null) {
                    this.handler.removeCallbacks(pendingCheck);
                }

                // Check the name only after typing pauses for a second
                pendingCheck = new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(new OffsetStreamHolder(UsernameEditPresenter.this.getRequestId(), new ValidUsernameRequest(username)));
                    }
                };

                // Typing "ab" then "abc" within a second sends a check only for "abc".
                handler.postDelayed(pendingCheck, 1000L);
            }
        }

    }
}
