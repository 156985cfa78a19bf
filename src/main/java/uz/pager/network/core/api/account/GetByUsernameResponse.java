/*
 * Holds the result of a username lookup: either an account with its notification setting, or a
 * full chat, depending on id. readBody and writeBody both switch on an id that must already be
 * set. That id decides which fields go over the stream and in what order. Any other id, including
 * the one toString calls empty, reads and writes no body at all.
 */
package uz.pager.network.core.api.account;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.FullChat;

public class GetByUsernameResponse extends StreamObject {
    public Account account;
    public short notifySetting;
    public FullChat fullChat;

    @Override
    protected void readBody(StreamData stream) {
        // In the account variant the account object comes before the short, and writeBody keeps
        // the same order so the two sides stay in step.
        switch (id) {
            case 22206431:
                account = stream.readObject(Account.class);
                notifySetting = stream.readShort();
                break;
            case -1120574112:
                fullChat = stream.readObject(FullChat.class);
                break;
        }
    }

    @Override
    public void writeBody(StreamData stream) {
        switch (id) {
            case 22206431:
                stream.writeObject(account);
                stream.writeShort(notifySetting);
                break;
            case -1120574112:
                stream.writeObject(fullChat);
                break;
        }
    }

    @Override
    public String toString() {
        switch (id) {
            case -1120574112: return "{constructor=\"GetByUsernameResponse.chat\"; " +
                    "fullChat=" + fullChat + "}";
            case 22206431: return "{constructor=\"GetByUsernameResponse.account\"; " +
                    "account=" + account + "; " +
                    "notifySetting=" + notifySetting + "}";
            case 202242056: return "{constructor=\"GetByUsernameResponse.empty\"}";
        }

        // Used for ids that no case matches: it prints the raw id and every field, so an
        // unexpected variant can still be inspected.
        return "{constructor=\"GetByUsernameResponse.unknown\"; " +
                "constructor_value=" + id + "; " +
                "account=" + account + "; " +
                "notifySetting=" + notifySetting + "; " +
                "fullChat=" + fullChat + "}";
    }
}
