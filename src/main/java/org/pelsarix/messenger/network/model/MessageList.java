package org.pelsarix.messenger.network.model;

import app.chat.model.Message2;

import java.util.List;

import kotlin.r.d.k;

/**
 * Holds the list reference it was given, so the caller and this holder see the same list.
 */
public final class MessageList {

    private List<Message2> messages;

    public final List<Message2> getMessages() {
        return this.messages;
    }

    public MessageList(List<Message2> list) {
        k.b(list, "message");
        this.messages = list;
    }
}
