/*
 * Holds a non-null ArrayList of Message2; getMessageList and getMessages return the same list
 * reference, so a change made through either one is seen through both.
 */
package org.pelsarix.messenger.network.model;

import app.chat.model.Message2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MessageArrayList {

    private ArrayList<Message2> messageList;

    public final ArrayList<Message2> getMessageList() {
        return this.messageList;
    }

    public MessageArrayList(ArrayList<Message2> arrayList) {
        // Null is rejected here, before the field is set.
        Intrinsics.checkParameterIsNotNull(arrayList, "messageList");
        this.messageList = arrayList;
    }

    /** The chat screen's name of messageList. */
    public final ArrayList<Message2> getMessages() {
        return this.messageList;
    }
}
