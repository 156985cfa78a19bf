/*
 * Wraps a List of Message2 that the constructor requires to be non-null; getMessages returns that
 * same list reference.
 */
package org.pelsarix.messenger.network.model;

import app.chat.model.Message2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MessageList {

    private List<Message2> messages;

    public final List<Message2> getMessages() {
        return this.messages;
    }

    public MessageList(List<Message2> list) {
        Intrinsics.checkParameterIsNotNull(list, "message");
        this.messages = list;
    }
}
