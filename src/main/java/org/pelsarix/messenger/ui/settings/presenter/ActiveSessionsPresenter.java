/*
 * Drives the active-sessions screen by posting session requests on the default EventBus and
 * turning the replies, delivered on the main thread, into calls on the SessionView it was built
 * with. requestSessions, terminateSession and terminateAllSessions each wrap an
 * ActiveSessionsRequest in a different holder type and post it. The three subscriber methods
 * handle the list reply, a per-session removal flag and an all-sessions flag. The list reply goes
 * through showSessions, which splits the entries into two groups before handing them to the view.
 * Replies arrive only while the instance is registered with the bus.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.holders.AccountRequestHolder;
import org.pelsarix.messenger.network.holders.SessionRequestHolder;
import org.pelsarix.messenger.network.model.BoolHolder;
import org.pelsarix.messenger.network.model.TimedFlag;
import org.pelsarix.messenger.ui.session.details.SessionView;
import uz.pager.network.core.api.settings.ActiveSessionsRequest;
import uz.pager.network.core.api.settings.ActiveSessionsResponse;
import uz.pager.network.core.media.ActiveSession;

public final class ActiveSessionsPresenter {
    private final SessionView view;
    public ActiveSessionsPresenter(SessionView view) {
        this.view = view;
    }

    /**
     * Nothing is returned here; any ActiveSessionsResponse posted back is handled by
     * onGetActiveSessionsResponse.
     */
    public final void requestSessions() {
        ActiveSessionsRequest request = ActiveSessionsRequest.getActiveSessions();
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false));
    }

    public final void initView() {
        this.view.finishScreen();
        this.view.setTitle(R.string.active_sessions);
    }

    /**
     * The progress indicator is hidden as soon as the request is posted, without waiting for the
     * reply; a BoolHolder posted back goes to onRemoveAllActiveSessionsResponse.
     */
    public final void terminateAllSessions() {
        ActiveSessionsRequest request = ActiveSessionsRequest.resetActiveSessions();
        EventBus.getDefault().post(new AccountRequestHolder(request));
        this.view.hideProgress();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onGetActiveSessionsResponse(ActiveSessionsResponse response) {
        List<ActiveSession> sessions = response.activeSessions;
        this.showSessions(sessions);
    }

    /**
     * Acts only when the flag is true: the reply's timestamp is used as the key of the entry to
     * drop, and removeSessionById also hides the dialog. A false flag changes nothing.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRemoveActiveSessionsResponse(TimedFlag response) {
        if(response.getFlag()) {
            this.removeSessionById(response.getTimestamp());
            this.view.showError(R.string.removed);
        }

    }

    /**
     * A reply whose getActive() is false is ignored without any message.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRemoveAllActiveSessionsResponse(BoolHolder response) {
        if(response.getActive()) {
            this.view.showMessage(R.string.terminated_all_sessions);
        }

    }

    /**
     * Sessions whose sessionId equals view.getSessionId() follow the first blank entry, and the
     * rest follow a second blank, keeping input order in each group. Example: ids 5, 9, 7 with
     * view id 9 give [blank, 9, blank, 5, 7]; with view id 3 they give [blank, blank, 5, 7]; an
     * empty input gives [blank].
     */
    public final void showSessions(List<? extends ActiveSession> list) {
        // a blank entry goes before each group of sessions
        ArrayList listC = new ArrayList<ActiveSession>();
        listC.add(new ActiveSession());
        ArrayList currentSession = new ArrayList<ActiveSession>();
        Iterator it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                Object element = it.next();
                ActiveSession session = (ActiveSession) element;
                if (session.sessionId == this.view.getSessionId()) {
                    listC.add(session);
                } else {
                    currentSession.add(session);
                }
            } else {
                break;
            }
        }

        // isEmpty() ^ true means not empty, so when every session matched, no trailing blank is
        // added.
        if (currentSession.isEmpty() ^ true) {
            listC.add(new ActiveSession());
            listC.addAll(currentSession);
        }
        this.view.showSessions(listC);
    }

    /**
     * Removes the entry keyed by the given value from the view, then hides the dialog.
     */
    public final void removeSessionById(long timestamp) {
        this.view.removeSession(timestamp);
        this.view.hideDialog();
    }

    /**
     * A TimedFlag posted back for this request is handled by onRemoveActiveSessionsResponse.
     */
    public final void terminateSession(ActiveSession session) {
        ActiveSessionsRequest request = ActiveSessionsRequest.killActiveSession(session.sessionId);
        EventBus.getDefault().post(new SessionRequestHolder(request));
    }
}
