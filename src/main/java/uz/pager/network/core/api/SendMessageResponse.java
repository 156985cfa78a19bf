/*
 * Server answer to a send, in one of two layouts chosen by id. 0x4e9c94bb carries four longs:
 * id10, randomId, date and processing time. 0x22cbdd1b carries a list of messages followed by the
 * processing time.
 */
package uz.pager.network.core.api;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Message2;

public class SendMessageResponse extends StreamObject {

	public long id10;
	public long randomId;
	public long date;
	public long processingMillis;
	
	public List<Message2> messages;
	
	@Override
	protected void readBody(StreamData r) {
		// No constructor here sets id, so the layout follows whatever id the object holds when
		// readBody runs. Any other id reads nothing.
		if (id == 0x4e9c94bb) {
			id10 = r.readLong();
			randomId = r.readLong();
			date = r.readLong();
			processingMillis = r.readLong();
		} else if (id == 0x22cbdd1b) {
			messages = r.readObjectList(Message2.class);
			processingMillis = r.readLong();
		}

	}

	@Override
	public void writeBody(StreamData s) {
		if (id == 0x4e9c94bb) {
			s.writeLong(id10)
			.writeLong(randomId)
			.writeLong(date)
			.writeLong(processingMillis);
		} else if (id == 0x22cbdd1b) {
			s.writeObjects(messages);
			s.writeLong(processingMillis);
		}

	}

	@Override
	public String toString() {
		if (id == 0x4e9c94bb)
			return "{constructor=\"SendMessageResponse.single\"; "
				+ "id="+id10+"; "
				+ "randomId="+randomId+"; "
				+ "date="+date+"; "
				+ "ms="+processingMillis+";}";
		else if (id == 0x22cbdd1b)
			return "{constructor=\"SendMessageResponse.many\"; "
				+ "messages="+messages+"; "
				+ "ms="+processingMillis+";}";
		
		// Unknown ids put their numeric value into the label, for example .unknown_42, and every
		// field is printed.
		return "{constructor=\"SendMessageResponse.unknown_" + this.id + "\"; "
				+ "id="+id10+"; "
				+ "randomId="+randomId+"; "
				+ "date="+date+"; "
				+ "messages="+messages+"; "
				+ "ms="+processingMillis+";}";
	}
}
