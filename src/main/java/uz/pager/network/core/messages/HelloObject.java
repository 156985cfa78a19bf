/*
 * A bodiless message with its own type id. toString returns a fixed label.
 */
package uz.pager.network.core.messages;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class HelloObject extends StreamObject {

	public HelloObject() {
		super();
		this.id = 0x04;
	}

	@Override
	protected void readBody(StreamData stream) {
	}

	@Override
	public void writeBody(StreamData stream) {
	}

	@Override
	public String toString() {
		return "Hello{}";
	}
}
