/*
 * Request to delete messages by their long ids, optionally for everyone. The forAll choice travels
 * as bit 0 of an int flags word, which is written ahead of the id list.
 */
package uz.pager.network.core.api;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class DeleteMessagesRequest extends StreamObject {

	/** Удалить для всех пользователей. */
	public boolean forAll;
	/** ID удаляемых сообщений. */
	public List<Long> ids;
	
	public int flags;
	
	public DeleteMessagesRequest() {
		id = 0x56bcf061;
	}
	

	public static DeleteMessagesRequest create(boolean forAll, List<Long> ids) {
		DeleteMessagesRequest r = new DeleteMessagesRequest();
		r.forAll = forAll;
		r.ids = ids;
		return r;
	}
	
	@Override
	protected
	void readBody(StreamData r) {
		flags = r.readInt();
		forAll = (flags & 1<<0) != 0;
		ids = r.readLongList();
	}

	@Override
	public
	void writeBody(StreamData s) {
		// Sets or clears bit 0 from forAll and keeps every other bit. For example, flags 6 with
		// forAll true becomes 7, and flags 7 with forAll false becomes 6.
		if (forAll) flags = this.flags | 1<<0;
		else flags = this.flags &~ 1<<0; 
		s.writeInt(flags)
		.writeLongList(ids);
	}

	@Override
	public String toString() {
		return "{constructor=\"DeleteMessagesRequest.deleteMessages\"; "
				+ "flags="+flags+"; "
				+ "forAll="+forAll+"; "
				+ "ids="+ids+"}";
	}
}
