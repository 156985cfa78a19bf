/*
 * Request reporting a chat by id with a free-text reason, where the report category lives only in
 * the constructor id picked by one of four factories. All categories share one body, chatId then
 * reason, so readBody and writeBody never look at the id.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class ReportChatRequest extends StreamObject {

    public long chatId;
    public String reason;

    private ReportChatRequest(int constructor, long chatId, String reason) {

        this.id = constructor;
        this.chatId = chatId;
        this.reason = reason;
    }

    public static ReportChatRequest pornography(long chatId, String reason) {

        return new ReportChatRequest(0x73EC38A3, chatId, reason);
    }

    /**
     * Differs from pornography only in its constructor id.
     */
    public static ReportChatRequest pornography2(long chatId, String reason) {

        return new ReportChatRequest(0x3DAEE1AE, chatId, reason);
    }

    public static ReportChatRequest spam(long chatId, String reason) {

        return new ReportChatRequest(0x29B86AF6, chatId, reason);
    }

    public static ReportChatRequest violence(long chatId, String reason) {

        return new ReportChatRequest(0xED188486, chatId, reason);
    }

    @Override
    public String toString() {
        // 0x3DAEE1AE prints as pornography, and so does any id not matched, including 0x73EC38A3
        // from the pornography factory.
        return "{constructor=ReportChatRequest."
                + (id == 0x3DAEE1AE ?
                "pornography" : id == 0x29B86AF6 ?
                "spam" : id == 0xED188486 ?
                "violence" : "pornography") +
                "; chatId=\"" +
                chatId + "; reason=\"" +
                reason + '"' +
                '}';
    }

    @Override
    protected void readBody(StreamData stream) {

        chatId = stream.readLong();
        reason = stream.readString();
    }

    @Override
    public void writeBody(StreamData stream) {

        stream.writeLong(chatId).writeString(reason);
    }
}
