/*
 * A search response made of five lists, read and written back to back: the matched messages, chats
 * and accounts, then two more lists of chats and accounts. readBody and writeBody walk the lists
 * in the same fixed order, so adding or moving a list means changing both methods.
 */
package uz.pager.network.core.search;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Message2;

public class SearchResponse extends StreamObject {

    public List<Message2> resultMessages;
    public List<uz.pager.network.core.media.Chat> resultChats;
    public List<uz.pager.network.core.media.Account> resultAccounts;
    public List<uz.pager.network.core.media.Chat> chats;
    public List<uz.pager.network.core.media.Account> accounts;

    public SearchResponse() {
        super.id = -2045404506;
    }

    @Override
    protected void readBody(final StreamData src) {
        // The order here is the wire order: result messages, result chats, result accounts, chats,
        // accounts. The two Chat lists share a type, as do the two Account lists, so swapping one
        // pair would not be caught by the compiler.
        resultMessages = src.readObjectList(Message2.class);
        resultChats = src.readObjectList(uz.pager.network.core.media.Chat.class);
        resultAccounts = src.readObjectList(uz.pager.network.core.media.Account.class);
        chats = src.readObjectList(uz.pager.network.core.media.Chat.class);
        accounts = src.readObjectList(uz.pager.network.core.media.Account.class);
    }

    @Override
    public void writeBody(final StreamData dest) {
        dest.writeObjects(resultMessages).writeObjects(resultChats).writeObjects(resultAccounts).writeObjects(chats).writeObjects(accounts);
    }

    @Override
    public String toString() {
        return "{" +
                "constructor=SearchResponse" +
                ", resultMessages=" + resultMessages +
                ", resultChats=" + resultChats +
                ", resultAccounts=" + resultAccounts +
                ", chats=" + chats +
                ", accounts=" + accounts + "}";
    }
}
