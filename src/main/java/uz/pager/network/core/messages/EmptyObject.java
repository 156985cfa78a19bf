/*
 * A message that carries only a type id; reading and writing it add no body bytes.
 */
package uz.pager.network.core.messages;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class EmptyObject extends StreamObject {

	public EmptyObject() {
		super();
		this.id = 0xb5f1d441;
	}

	@Override
	protected void readBody(StreamData stream) {

	}

	@Override
	public void writeBody(StreamData stream) {

	}
}
