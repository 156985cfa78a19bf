/*
 * Pairs a Conversation with an UpdateNotifySettingRequest, held in a field named streamObject, so
 * both travel as one value; neither is checked or changed after construction.
 */
package org.pelsarix.messenger.network.holders;

import app.chat.model.Conversation;
import uz.pager.network.core.api.UpdateNotifySettingRequest;

public final class ConversationStreamPair {


    private Conversation conversation;
    private UpdateNotifySettingRequest streamObject;


    /**
     * The conversation comes first here, the reverse of ConversationRequestPair.
     */
    public ConversationStreamPair(Conversation conversation, UpdateNotifySettingRequest streamObject) {
        this.conversation = conversation;
        this.streamObject = streamObject;
    }


    public final Conversation getConversation() {
        return this.conversation;
    }

    public final UpdateNotifySettingRequest getStreamObject() {
        return this.streamObject;
    }

}
