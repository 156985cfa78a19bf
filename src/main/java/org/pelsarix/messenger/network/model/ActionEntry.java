/*
 * Holds an int kind, a long time and a non-null SendAction, all set only by the constructor;
 * getUserId and getChatId read back the same two numeric fields.
 */
package org.pelsarix.messenger.network.model;

import kotlin.jvm.internal.Intrinsics;

import uz.pager.network.core.media.SendAction;

public final class ActionEntry {

    private SendAction action;
    private int kind;
    private long time;

    public final SendAction getAction() {
        return this.action;
    }

    public final int getKind() {
        return this.kind;
    }

    public final long getTime() {
        return this.time;
    }

    public ActionEntry(int kind, long time, SendAction sendAction) {
        Intrinsics.checkParameterIsNotNull(sendAction, "action");
        this.kind = kind;
        this.time = time;
        this.action = sendAction;
    }

    /** The chat screen's names: the acting account (kind) and the chat it acts in (time). */
    public final long getUserId() {
        // The int widens to long with its value unchanged, so getUserId always equals getKind.
        return this.kind;
    }

    public final long getChatId() {
        return this.time;
    }
}
