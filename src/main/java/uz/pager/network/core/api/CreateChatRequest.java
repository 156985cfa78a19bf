/*
 * Request to create a group, carrying a title, a description and the account ids of its members.
 * The two factories differ only in the constructor id they put into id: 0xe190929f for createChat
 * and 0x1d1c4a11 for createSupergroup. Both share one body layout: title, then description, then
 * the int list of account ids.
 */
package uz.pager.network.core.api;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class CreateChatRequest extends StreamObject {

	public String title;
	public String description;
	public List<Integer> accountIds;

	/**
	 * The constructor argument becomes the wire id. The list is stored as given rather than
	 * copied, so later changes to it show up when the request is written.
	 */
	public CreateChatRequest(int constructor, String title, String description, List<Integer> accountIds) {
		this.id = constructor;
		this.title = title;
		this.description = description;
		this.accountIds = accountIds;
	}
	
	public static CreateChatRequest createChat(String title, String description, List<Integer> accountIds) {
		return new CreateChatRequest(0xe190929f, title, description, accountIds);
	}
	
	public static CreateChatRequest createSupergroup(String title, String description, List<Integer> accountIds) {
		return new CreateChatRequest(0x1d1c4a11, title, description, accountIds);
	}

	
	@Override
	protected void readBody(StreamData r) {
		title = r.readString();
		description = r.readString();
		accountIds = r.readIntList();
	}

	@Override
	public void writeBody(StreamData s) {
		s.writeUtf8String(title)
		.writeString(description)
		.writeIntList(accountIds);
	}

	@Override
	public String toString() {
		return "CreateChatRequest{" +
				"constructor=" + id +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", accountIds=" + accountIds +
				'}';
	}
}
