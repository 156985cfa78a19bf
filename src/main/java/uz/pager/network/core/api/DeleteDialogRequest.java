/*
 * Request to delete the dialog with one peer. The no-arg constructor tags it 0xfefde491. Its body
 * is the peer alone, and create is the shortcut that fills it.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;

public class DeleteDialogRequest extends StreamObject {

	public Peer peer;
	
	public DeleteDialogRequest() {
		id = 0xfefde491;
	}
	

	public static DeleteDialogRequest create(Peer peer) {
		DeleteDialogRequest r = new DeleteDialogRequest();
		r.peer = peer;
		return r;
	}

	@Override
	protected void readBody(StreamData r) {
		peer = r.readObject(Peer.class);
	}

	@Override
	public void writeBody(StreamData s) {
		// peer must be set before writing, because serialize is called on it directly.
		peer.serialize(s);
	}
	
	@Override
	public String toString() {
		return "{constructor=DeleteDialogRequest" + 
				", peer="+peer+"}";
	}

}
