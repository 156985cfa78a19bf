/*
 * Holds a message target that is either an account with an int accountId or a chat with a long
 * chatId, chosen by the inherited id. That id decides which field readBody and writeBody move, and
 * which field equals and hashCode use. Two peers therefore match only when both kind and value
 * match.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

import java.util.Objects;

public class Peer extends StreamObject {

    public int accountId;

    public long chatId;

    @Override
    protected void readBody(StreamData stream) {
        // Any other id reads nothing and leaves both fields at zero.
        if (id == 1763997333) accountId = stream.readInt();
        else if (id == -1490245358) chatId = stream.readLong();
    }

    @Override
    public void writeBody(StreamData stream) {
        if (id == 1763997333) stream.writeInt(accountId);
        else if (id == -1490245358) stream.writeLong(chatId);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Peer) {
            Peer peer = (Peer) obj;
            // Peers are equal only when their ids match; the kind then decides which field is
            // compared. hashCode is overridden to match.
            return peer.id == id && (isAccount() ? peer.accountId == accountId : peer.chatId == chatId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same pair that equals compares; for example, createChat(5) hashes (id, 5L)
        // and equals any other createChat(5).
        return isAccount() ? Objects.hash(id, accountId) : Objects.hash(id, chatId);
    }

    public boolean isChat() {
        return id == -1490245358;
    }

    public boolean isAccount() {
        return id == 1763997333;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An unknown id prints no field value.
        builder.append("{constructor=\"Peer.")
                .append(id == 1763997333 ? "account\"; accountId=" + accountId :
                        id == -1490245358 ? "chat\"; chatId=" + chatId :
                                "unknown\";")
                .append('}');
        return builder.toString();
    }

    /**
     * The id and the value are set together, and the id is one that readBody and writeBody
     * recognise, so accountId is carried on the stream.
     */
    public static Peer createAccount(int accountId) {
        Peer peer = new Peer();
        peer.id = 1763997333;
        peer.accountId = accountId;
        return peer;
    }

    public static Peer createChat(long chatId) {
        Peer peer = new Peer();
        peer.id = -1490245358;
        peer.chatId = chatId;
        return peer;
    }

    /** The callers' names of createAccount and createChat. */
    public static Peer account(int accountId) {
        return createAccount(accountId);
    }

    public static Peer chat(long chatId) {
        return createChat(chatId);
    }
}
