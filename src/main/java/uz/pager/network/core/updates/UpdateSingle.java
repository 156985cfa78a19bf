/*
 * Wraps one Update with a date; the body is the update followed by the long date.
 */
package uz.pager.network.core.updates;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateSingle extends StreamObject {

    public Update update;
    public long date;

    public UpdateSingle() {
        super.id = -1714280668;
    }

    @Override
    protected void readBody(final StreamData src) {
        update = src.readObject(Update.class);
        date = src.readLong();
    }

    @Override
    public void writeBody(final StreamData dest) {
        // The update serializes itself in place before the date, matching readObject then readLong
        // in readBody; update must be non-null here.
        update.serialize(dest);
        dest.writeLong(date);
    }

    @Override
    public String toString() {
        return "{" +
                "constructor=\"UpdateSingle\"; " +
                "update=" + update + "; " +
                "date=" + date + ";" +
                "}";
    }
}
