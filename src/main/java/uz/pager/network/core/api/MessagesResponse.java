/*
 * Response holding messages with the chats and accounts they refer to, under constructor id
 * 0xAC53BDB4, without the trailing ms that the bundle responses carry. readBody and writeBody
 * process the three lists in the same order: messages, chats, accounts.
 */
package uz.pager.network.core.api;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Chat;
import uz.pager.network.core.media.Message2;

public class MessagesResponse extends StreamObject {

    public List<Message2> messages;
    public List<Chat> chats;
    public List<Account> accounts;

    public MessagesResponse() {

        id = 0xAC53BDB4;
    }

    @Override
    protected void readBody(StreamData stream) {

        messages = stream.readObjectList(Message2.class);
        chats = stream.readObjectList(Chat.class);
        accounts = stream.readObjectList(Account.class);
    }

    @Override
    public void writeBody(StreamData stream) {

        // Reordering these writes without changing readBody would make a reader parse messages as
        // chats, and so on.
        stream.writeObjects(messages);
        stream.writeObjects(chats);
        stream.writeObjects(accounts);
    }

    @Override
    public String toString() {

        return "MessagesResponse{" +
                "messages=" + messages +
                ", chats=" + chats +
                ", accounts=" + accounts +
                '}';
    }
}
