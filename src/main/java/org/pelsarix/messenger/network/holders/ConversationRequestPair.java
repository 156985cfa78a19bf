/*
 * Pairs a DeleteHistoryRequest with a Conversation so both travel as one value; each getter
 * returns the reference passed to the constructor.
 */
package org.pelsarix.messenger.network.holders;

import app.chat.model.Conversation;
import uz.pager.network.core.api.DeleteHistoryRequest;

public final class ConversationRequestPair {

    private DeleteHistoryRequest request;
    private Conversation conversation;


    /**
     * The request comes first here and the conversation second, the reverse of
     * ConversationStreamPair.
     */
    public ConversationRequestPair(DeleteHistoryRequest request, Conversation conversation) {
        this.request = request;
        this.conversation = conversation;
    }


    public final Conversation getConversation() {
        return this.conversation;
    }

    public final DeleteHistoryRequest getRequest() {
        return this.request;
    }


}
