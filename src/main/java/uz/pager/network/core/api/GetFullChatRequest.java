/*
 * Requests full details of one chat by id under the fixed constructor id 0x4DA0B2D4, set in the
 * constructor; the body is the single long chatId, read and written alike.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class GetFullChatRequest extends StreamObject {

    public long chatId;

    public GetFullChatRequest(long chatId) {

        id = 0x4DA0B2D4;
        this.chatId = chatId;
    }

    @Override
    protected void readBody(StreamData stream) {

        chatId = stream.readLong();
    }

    @Override
    public void writeBody(StreamData stream) {

        stream.writeLong(chatId);
    }

    @Override
    public String toString() {

        return "GetFullChatRequest{" +
                "chatId=" + chatId +
                '}';
    }
}
