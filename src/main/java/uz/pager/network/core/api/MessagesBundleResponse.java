/*
 * Response carrying a list of messages with the chats and accounts they refer to and a long ms,
 * under constructor id 0xB88FD4CD. It differs from the single-message bundle in that messages is a
 * plain object list; readBody and writeBody share the order messages, chats, accounts, ms.
 */
package uz.pager.network.core.api;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Chat;
import uz.pager.network.core.media.Message2;

public class MessagesBundleResponse extends StreamObject {

    public List<Message2> messages;
    public List<Chat> chats;
    public List<Account> accounts;
    public long ms;

    public MessagesBundleResponse() {

        id = 0xB88FD4CD;
    }

    @Override
    protected void readBody(StreamData stream) {

        messages = stream.readObjectList(Message2.class);
        chats = stream.readObjectList(Chat.class);
        accounts = stream.readObjectList(Account.class);
        // ms comes last, so it is only reached once all three lists have been consumed.
        ms = stream.readLong();
    }

    @Override
    public void writeBody(StreamData stream) {

        stream.writeObjects(messages);
        stream.writeObjects(chats);
        stream.writeObjects(accounts);
        stream.writeLong(ms);
    }

    @Override
    public String toString() {

        return "{constructor=MessyMessagesResponse; messages=" + messages + "; chats=" + chats
                + "; accounts=" + accounts + "; ms=" + ms + "}";
    }
}
