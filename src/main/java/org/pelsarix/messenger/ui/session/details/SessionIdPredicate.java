/*
 * Predicate over ActiveSession rows that holds one session id and answers true when a row's
 * sessionId equals it; SessionsFragment.removeSession passes it to removeAll, so every row with
 * that id is dropped.
 */
package org.pelsarix.messenger.ui.session.details;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import uz.pager.network.core.media.ActiveSession;

final class SessionIdPredicate extends Lambda<Boolean> implements Function1<ActiveSession, Boolean> {
    final long sessionId;

    public final boolean matches(ActiveSession it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.sessionId == sessionId;
    }

    @Override
    public Boolean invoke(ActiveSession it) {
        return matches(it);
    }

    SessionIdPredicate(long sessionId) {
        super(1);
        this.sessionId = sessionId;
    }
}
