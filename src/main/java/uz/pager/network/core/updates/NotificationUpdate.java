/*
 * Carries one of two notification kinds in a single class, chosen by id. One is a batch of new
 * messages with the accounts and chats they mention and a showPreview flag; the other is a phone
 * call with its accounts. No constructor here sets id, so it must already hold one of the two
 * values before readBody or writeBody runs. Any other value reads and writes an empty body.
 */
package uz.pager.network.core.updates;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.call.PhoneCall;
import uz.pager.network.core.media.Message2;

public class NotificationUpdate extends StreamObject {

    public List<Message2> messages;

    public List<uz.pager.network.core.media.Account> accounts;
    public List<uz.pager.network.core.media.Chat> chats;
    public boolean showPreview;
    public PhoneCall call;

    @Override
    protected void readBody(final StreamData src) {
        switch (id) {
            case 1707514191:    //newMessages
                // The flag comes first, ahead of the three lists, and writeBody keeps that order;
                // call stays null in this form.
                showPreview = src.readBoolean();
                messages = src.readObjectList(Message2.class);
                accounts = src.readObjectList(uz.pager.network.core.media.Account.class);
                chats = src.readObjectList(uz.pager.network.core.media.Chat.class);
                break;
            case 1635069501:    //call
                // The call form reads the PhoneCall and then the accounts list; messages, chats
                // and showPreview keep their defaults.
                call = src.readObject(PhoneCall.class);
                accounts = src.readObjectList(uz.pager.network.core.media.Account.class);
                break;
        }
    }

    @Override
    public void writeBody(final StreamData dest) {
        switch (id) {
            case 1707514191:    //newMessages
                dest.writeBoolean(showPreview).writeObjects(messages).writeObjects(accounts).writeObjects(chats);
                break;
            case 1635069501:    //call
                call.serialize(dest);
                dest.writeObjects(accounts);
                break;
        }
    }

    @Override
    public String toString() {
        switch (id) {
            case 1707514191:    //newMessages
                return "{" +
                        "constructor=\"NotificationUpdate.newMessages\"; " +
                        "showPreview=" + showPreview + "; " +
                        "messages=" + messages + "; " +
                        "accounts=" + accounts + "; " +
                        "chats=" + chats + ";" +
                        "}";
            case 1635069501:    //call
                return "{" +
                        "constructor=\"NotificationUpdate.call\"; " +
                        "call=" + call + "; " +
                        "accounts=" + accounts + ";" +
                        "}";
            // For an id matching neither case, every field is printed, with the id placed in the
            // constructor name.
            default:
                return "{" +
                        "constructor=\"NotificationUpdate.unknown_" + id + "\"; " +
                        "showPreview=" + showPreview + "; " +
                        "messages=" + messages + "; " +
                        "call=" + call + "; " +
                        "accounts=" + accounts + "; " +
                        "chats=" + chats + ";" +
                        "}";
        }

    }
}
