/*
 * Holds one update of many kinds in a single class. The id names the kind, and each kind uses only
 * a few of the shared fields, leaving the rest at their defaults. readBody and writeBody switch on
 * the same id and must handle the same fields in the same order for each kind, so a change on one
 * side needs the same change on the other. Many kinds end with a sequence long, which toString
 * prints as ms. An id matching no case reads and writes an empty body.
 */
package uz.pager.network.core.updates;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.call.PhoneCall;
import uz.pager.network.core.media.ActiveState;
import uz.pager.network.core.media.Message2;
import uz.pager.network.core.media.Photo;
import uz.pager.network.core.media.SendAction;

public class Update extends StreamObject {

    /**
     * A long, set by the chat-scoped kinds: send action, read marks, member changes, dialog and
     * history deletes, and notify settings.
     */
    public long chatId;
    /**
     * An int, unlike chatId; set by the account-scoped kinds, and also by chatSendAction and both
     * member kinds alongside chatId.
     */
    public int accountId;
    public String firstName;
    public String lastName;
    public String username;
    public String status;
    /**
     * Only accountPhoto fills this; it is read with readTypedObject and written with
     * writeObjectOrNull, a different pair from the readObject and serialize used for other
     * objects.
     */
    public Photo photo;
    /**
     * A short, carried unchanged by accountBlocked only.
     */
    public short blockType;
    public Message2 message;
    public List<Message2> messages;
    /**
     * The trailing long of the message, read-mark, delete and dialog kinds; in every body that has
     * it, it is the last value.
     */
    public long sequence;
    public SendAction action;
    /**
     * Read marks for others and for self sit in separate fields, and each is set by its own
     * account or chat kind.
     */
    public long lastReadMessageIdOthers;
    public long lastReadMessageIdSelf;
    public ActiveState state;
    /**
     * Ids removed by deleteMessages, read with readLongList rather than as an object list.
     */
    public List<Long> messageIds;
    /**
     * A single id used only by the two deleteHistory kinds, placed between the target id and the
     * sequence.
     */
    public long messageId;
    /**
     * A short used by the two notify-setting kinds and passed through unchanged.
     */
    public short notifySetting;
    public PhoneCall call;

    @Override
    protected void readBody(final StreamData src) {
        // Values are taken by position, not by name, so each case must read exactly the fields
        // writeBody writes for that id, in the same order.
        switch (id) {
            case 512344810:     //accountStrings
                accountId = src.readInt();
                firstName = src.readString();
                lastName = src.readString();
                username = src.readString();
                status = src.readString();
                break;
            case -1955483527:   //accountPhoto
                accountId = src.readInt();
                // accountPhoto is the only kind read with readTypedObject, and writeBody pairs it
                // with writeObjectOrNull, so these two calls change together.
                photo = src.readTypedObject(Photo.class);
                break;
            case -1363061273:   //accountBlocked
                accountId = src.readInt();
                blockType = src.readShort();
                break;
            // newMessage and editMessage share one layout, a message then its sequence, and differ
            // only by id.
            case 784681232:     //newMessage
                message = src.readObject(Message2.class);
                sequence = src.readLong();
                break;
            case -1719240140:   //editMessage
                message = src.readObject(Message2.class);
                sequence = src.readLong();
                break;
            case 1065813439:    //newMessages
                messages = src.readObjectList(Message2.class);
                sequence = src.readLong();
                break;
            case 1699639763:    //accountSendAction
                accountId = src.readInt();
                action = src.readObject(SendAction.class);
                break;
            // chatSendAction is accountSendAction with a chat id in front: chatId, then accountId,
            // then the action.
            case 1033859027:    //chatSendAction
                chatId = src.readLong();
                accountId = src.readInt();
                action = src.readObject(SendAction.class);
                break;
            // The four read-mark kinds share one shape: target id, read mark, sequence. The
            // account forms use an int target and the chat forms a long, so reading the wrong one
            // misaligns every later value. For example, accountReadMessageOthers reads an int
            // accountId, then lastReadMessageIdOthers, then sequence.
            case -2085843523:   //accountReadMessageOthers
                accountId = src.readInt();
                lastReadMessageIdOthers = src.readLong();
                sequence = src.readLong();
                break;
            case -288659122:    //chatReadMessageOthers
                chatId = src.readLong();
                lastReadMessageIdOthers = src.readLong();
                sequence = src.readLong();
                break;
            case 1328080353:    //accountReadMessageSelf
                accountId = src.readInt();
                lastReadMessageIdSelf = src.readLong();
                sequence = src.readLong();
                break;
            case -292790013:    //chatReadMessageSelf
                chatId = src.readLong();
                lastReadMessageIdSelf = src.readLong();
                sequence = src.readLong();
                break;
            case -1587813278:   //accountActiveState
                accountId = src.readInt();
                state = src.readObject(ActiveState.class);
                break;
            // deleteMessages reads a list of long ids, then sequence; messageId is left alone here
            // because it belongs to the deleteHistory kinds.
            case 513821306:     //deleteMessages
                messageIds = src.readLongList();
                sequence = src.readLong();
                break;
            // Member add and delete share one case and one layout, chatId then accountId; only id
            // tells them apart.
            case -1954930967:   //chatMemberAdd
            case -785456622:    //chatMemberDelete
                chatId = src.readLong();
                accountId = src.readInt();
                break;
            // The dialog delete, history delete and notify-setting kinds come in account and chat
            // pairs. Each pair differs only in its first value, an int accountId or a long chatId.
            case 435250849:     //deleteDialogAccount
                accountId = src.readInt();
                sequence = src.readLong();
                break;
            case 464861039:     //deleteDialogChat
                chatId = src.readLong();
                sequence = src.readLong();
                break;
            case 2086699101:    //deleteHistoryAccount
                accountId = src.readInt();
                messageId = src.readLong();
                sequence = src.readLong();
                break;
            case 2121394378:    //deleteHistoryChat
                chatId = src.readLong();
                messageId = src.readLong();
                sequence = src.readLong();
                break;
            case -1136712911:   //notifySettingAccount
                accountId = src.readInt();
                notifySetting = src.readShort();
                break;
            case 1681085710:    //notifySettingChat
                chatId = src.readLong();
                notifySetting = src.readShort();
                break;
            // The call kind holds only the PhoneCall, with no sequence after it.
            case 31942165:      //call
                call = src.readObject(PhoneCall.class);
                break;
        }
    }

    @Override
    public void writeBody(final StreamData dest) {
        // Writes, for each kind, the same fields readBody reads, in the same order. Calls on the
        // stream chain because its write methods return it, while serialize is called on the
        // nested object and so breaks the chain.
        switch (id) {
            case 512344810:     //accountStrings
                // The four strings go in the order readBody reads them: first name, last name,
                // username, status.
                dest.writeInt(accountId).writeUtf8String(firstName).writeUtf8String(lastName).writeUtf8String(username).writeUtf8String(status);
                break;
            case -1955483527:   //accountPhoto
                dest.writeInt(accountId).writeObjectOrNull(photo);
                break;
            case -1363061273:   //accountBlocked
                dest.writeInt(accountId).writeShort(blockType);
                break;
            case 784681232:     //newMessage
                // The message serializes itself in place, matching readObject on the read side;
                // message must be non-null for this kind, or the call throws.
                message.serialize(dest);
                dest.writeLong(sequence);
                break;
            case -1719240140:   //editMessage
                message.serialize(dest);
                dest.writeLong(sequence);
                break;
            case 1065813439:    //newMessages
                dest.writeObjects(messages);
                dest.writeLong(sequence);
                break;
            case 1699639763:    //accountSendAction
                // accountId goes through the stream first, and then the action serializes itself
                // after it, mirroring readInt then readObject.
                dest.writeInt(accountId);
                action.serialize(dest);
                break;
            case 1033859027:    //chatSendAction
                dest.writeLong(chatId);
                dest.writeInt(accountId);
                action.serialize(dest);
                break;
            case -2085843523:   //accountReadMessageOthers
                dest.writeInt(accountId);
                dest.writeLong(lastReadMessageIdOthers);
                dest.writeLong(sequence);
                break;
            case -288659122:    //chatReadMessageOthers
                dest.writeLong(chatId);
                dest.writeLong(lastReadMessageIdOthers);
                dest.writeLong(sequence);
                break;
            case 1328080353:    //accountReadMessageSelf
                dest.writeInt(accountId);
                dest.writeLong(lastReadMessageIdSelf);
                dest.writeLong(sequence);
                break;
            case -292790013:    //chatReadMessageSelf
                dest.writeLong(chatId);
                dest.writeLong(lastReadMessageIdSelf);
                dest.writeLong(sequence);
                break;
            case -1587813278:   //accountActiveState
                dest.writeInt(accountId);
                state.serialize(dest);
                break;
            case 513821306:     //deleteMessages
                // The id list goes first, then the sequence, mirroring readLongList and readLong.
                dest.writeLongList(messageIds).writeLong(sequence);
                break;
            case -1954930967:   //chatMemberAdd
            case -785456622:    //chatMemberDelete
                dest.writeLong(chatId).writeInt(accountId);
                break;
            case 435250849:     //deleteDialogAccount
                dest.writeInt(accountId).writeLong(sequence);
                break;
            case 464861039:     //deleteDialogChat
                dest.writeLong(chatId).writeLong(sequence);
                break;
            case 2086699101:    //deleteHistoryAccount
                dest.writeInt(accountId).writeLong(messageId).writeLong(sequence);
                break;
            case 2121394378:    //deleteHistoryChat
                dest.writeLong(chatId).writeLong(messageId).writeLong(sequence);
                break;
            case -1136712911:   //notifySettingAccount
                dest.writeInt(accountId).writeShort(notifySetting);
                break;
            case 1681085710:    //notifySettingChat
                dest.writeLong(chatId).writeShort(notifySetting);
                break;
            case 31942165:      //call
                call.serialize(dest);
                break;
        }
    }

    @Override
    public String toString() {
        // Cases here are ordered differently from readBody, but each prints only its own kind's
        // fields, showing sequence as ms.
        switch (id) {
            case -1719240140:
                return "{constructor=Update.editMessage; message=" + message + "; ms=" + sequence + "}";
            case -2085843523:
                return "{constructor=Update.accountReadMessageOthers; accountId=" + accountId + "; ms=" + sequence + "; lastReadMessageIdOthers=" + lastReadMessageIdOthers + "}";
            case -288659122:
                return "{constructor=Update.chatReadMessageOthers; chatId=" + chatId + "; ms=" + sequence + "; lastReadMessageIdOthers=" + lastReadMessageIdOthers + "}";
            case 1328080353:
                return "{constructor=Update.accountReadMessageSelf; accountId=" + accountId + "; ms=" + sequence + "; lastReadMessageIdSelf=" + lastReadMessageIdSelf + "}";
            case -292790013:
                return "{constructor=Update.chatReadMessageSelf; chatId=" + chatId + "; ms=" + sequence + "; lastReadMessageIdSelf=" + lastReadMessageIdSelf + "}";
            case -1587813278:
                return "{constructor=Update.accountActiveState; accountId=" + accountId + "; state=" + state + "}";
            case 1033859027:
                return "{constructor=Update.chatSendAction; chatId=" + chatId + "; accountId=" + accountId + "; action=" + action + "}";
            case 1699639763:
                return "{constructor=Update.accountSendAction; accountId=" + accountId + "; action=" + action + "}";
            case -1955483527:
                return "{constructor=Update.accountPhoto; accountId=" + accountId + "; photo=" + photo + "}";
            case 1065813439:
                return "{constructor=Update.newMessages; messages=" + messages + "; ms=" + sequence + "}";
            case 784681232:
                return "{constructor=Update.newMessage; message=" + message + "; ms=" + sequence + "}";
            case 512344810:
                return "{constructor=Update.accountStrings; accountId=" + accountId +
                        "; firstName=\"" + firstName +
                        "\"; lastName=\"" + lastName +
                        "\"; status=\"" + status + "\"}";
            case -1363061273:
                return "{constructor=Update.accountBlocked; accountId=" + accountId + "; blockType=" + blockType + "}";
            case 513821306:
                return "{constructor=Update.deleteMessages; messageIds=" + messageIds + "; ms=" + sequence + "}";
            case -1954930967:   //chatMemberAdd
                return "{constructor=Update.chatMemberAdd; chatId=" + chatId + "; accountId=" + accountId + "}";
            case -785456622:    //chatMemberDelete
                return "{constructor=Update.chatMemberDelete; chatId=" + chatId + "; accountId=" + accountId + "}";
            case 435250849:     //deleteDialogAccount
                return "{constructor=Update.deleteDialogAccount; accountId=" + accountId + "; ms=" + sequence + "}";
            case 464861039:     //deleteDialogChat
                return "{constructor=Update.deleteDialogChat; chatId=" + chatId + "; ms=" + sequence + "}";
            case 2086699101:    //deleteHistoryAccount
                return "{constructor=Update.deleteHistoryAccount; accountId=" + accountId + "; messageId=" + messageId + "; ms=" + sequence + "}";
            case 2121394378:    //deleteHistoryChat
                return "{constructor=Update.deleteHistoryChat; chatId=" + chatId + "; messageId=" + messageId + "; ms=" + sequence + "}";
            case -1136712911:   //notifySettingAccount
                return "{constructor=Update.notifySettingAccount; accountId=" + accountId + "; notifySetting=" + notifySetting + "}";
            case 1681085710:    //notifySettingChat
                return "{constructor=Update.notifySettingChat; chatId=" + chatId + "; notifySetting=" + notifySetting + "}";
            case 31942165:      //call
                return "{constructor=Update.call; call=" + call + "}";
            // For an unknown id, the id is printed after Update:: and the shared fields are
            // dumped, since the kind cannot be told.
            default:
                return "{constructor=Update::" + id +
                        "; chatId=" + chatId +
                        "; accountId=" + accountId +
                        "; firstName=\"" + firstName +
                        "\"; lastName=\"" + lastName +
                        "\"; username=\"" + username +
                        "\"; status='" + status + '\'' +
                        "; photo=" + photo +
                        "; blockType=" + blockType +
                        "; message=" + message +
                        "; ms=" + sequence +
                        "; action=" + action +
                        "; lastReadMessageIdOthers=" + lastReadMessageIdOthers +
                        "; lastReadMessageIdSelf=" + lastReadMessageIdSelf +
                        "; state=" + state +
                        "; messageIds=" + messageIds +
                        "; notifySetting=" + notifySetting +
                        "; call=" + call +
                        "}";
        }
    }
}
