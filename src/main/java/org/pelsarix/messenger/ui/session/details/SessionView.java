/*
 * Callbacks a sessions screen offers to the code that loads and changes its data: listing,
 * removing and clearing sessions, progress, dialogs, messages, errors, title and closing.
 */
package org.pelsarix.messenger.ui.session.details;

import java.util.ArrayList;

import uz.pager.network.core.media.ActiveSession;

public interface SessionView {
    long getSessionId();
    void hideProgress();

    void finishScreen();

    void showSessions(ArrayList<ActiveSession> dataOfUser);

    void showError(int error);

    void showMessage(int message);

    void hideDialog();

    void removeSession(long hash);

    void clearSessions();

    void setTitle(int title);
}
