/*
 * Response bundling a single message with the chats and accounts it refers to, plus a long ms
 * value, under constructor id 0x1E5B6D6C. Read and write follow the order message, chats,
 * accounts, ms.
 */
package uz.pager.network.core.api;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Chat;
import uz.pager.network.core.media.Message2;

public class MessageBundleResponse extends StreamObject {

    public Message2 message;
    public List<Chat> chats;
    public List<Account> accounts;
    public long ms;

    public MessageBundleResponse() {
        id = 0x1E5B6D6C;
    }

    @Override
    protected void readBody(StreamData stream) {

        // readTypedObject here pairs with writeObjectOrNull on the write side; the two must stay
        // matched or the lists after the message are misread.
        message = stream.readTypedObject(Message2.class);
        chats = stream.readObjectList(Chat.class);
        accounts = stream.readObjectList(Account.class);
        ms = stream.readLong();
    }

    @Override
    public void writeBody(StreamData stream) {

        stream.writeObjectOrNull(message);
        stream.writeObjects(chats);
        stream.writeObjects(accounts);
        stream.writeLong(ms);
    }

    @Override
    public String toString() {

        return "{constructor=MessyMessageResponse; message=" + message + "; chats=" + chats
                + "; accounts=" + accounts + "; ms=" + ms + "}";
    }
}
