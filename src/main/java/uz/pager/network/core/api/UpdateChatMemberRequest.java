/*
 * Request to add or remove one account in a chat. The operation is chosen only by the constructor
 * id: 0x8aeaff75 from createAdd or 0xd05fcb95 from createDelete. Both forms share one body: a long
 * chat id followed by an int account id.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateChatMemberRequest extends StreamObject {

	public long chatId;
	public int accountId;

	private UpdateChatMemberRequest(int constructor, long chatId, int accountId) {
		id = constructor;
		this.chatId = chatId;
		this.accountId = accountId;
	}

	/**
	 * for add participant
	 */
	public static UpdateChatMemberRequest createAdd(long id, int i) {
		return new UpdateChatMemberRequest(0x8aeaff75, id, i);
	}

	/**
	 * for delete participant
	 */
	public static UpdateChatMemberRequest createDelete(long id, int p) {
		return new UpdateChatMemberRequest(0xd05fcb95, id, p);
	}

	@Override
	public void writeBody(StreamData s) {
		s.writeLong(chatId)
				.writeInt(accountId);
	}

	@Override
	public String toString() {
		// Any id other than 0x8aeaff75 is printed as delete.
		return "UpdateChatMemberRequest{" +
				"constructor=" + ((id == 0x8aeaff75) ? "add" : "delete") +
				", chatId=" + chatId +
				", accountId=" + accountId +
				'}';
	}

	@Override
	protected void readBody(StreamData r) {
		chatId = r.readLong();
		accountId = r.readInt();
	}
}
