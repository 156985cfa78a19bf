/*
 * Page of the dialog list, together with the accounts, chats and messages it refers to. The body
 * is an int count followed by four object lists: dialogs, accounts, chats, then messages. readBody
 * and writeBody must keep exactly that order to stay compatible with each other.
 */
package uz.pager.network.core.api;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Chat;
import uz.pager.network.core.media.Dialog;
import uz.pager.network.core.media.Message2;

public class DialogsResponse extends StreamObject {

	/** Количество переписок. */
	public int count;
	/** Список переписок. */
	public List<Dialog> dialogs;
	public List<Account> accounts;
	public List<Chat> chats;
	public List<Message2> messages;

	public DialogsResponse() {
		id = 0x346cf127;
	}

	@Override
	protected void readBody(StreamData r) {
		// count is read as its own field, and nothing here ties it to dialogs.size().
		count = r.readInt();
		dialogs = r.readObjectList(Dialog.class);
		accounts = r.readObjectList(Account.class);
		chats = r.readObjectList(Chat.class);
		messages = r.readObjectList(Message2.class);
	}

	@Override
	public void writeBody(StreamData s) {
		s.writeInt(count)
		.writeObjects(dialogs)
		.writeObjects(accounts)
		.writeObjects(chats)
		.writeObjects(messages);
	}

	@Override
	public String toString() {
		return "DialogsResponse{" +
				"count=" + count +
				", dialogs=" + dialogs +
				", accounts=" + accounts +
				", chats=" + chats +
				", messages=" + messages +
				'}';
	}
}
