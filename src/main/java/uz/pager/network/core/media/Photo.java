/*
 * Maps photo metadata to and from a StreamData as a photo id, a flag word, then location,
 * thumbnail and date, each present only when its bit is set. Both constructors set the same
 * constructor id. The four-argument one also fills flags from the values it is given.
 */
package uz.pager.network.core.media;

import java.util.Date;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class Photo extends StreamObject {

    /**
     * This counter gives bits 16 to 18: hasLocation 65536, hasThumbnail 131072 and hasDate 262144.
     */
    public static int nextFlagBit = 16;

    public static final int hasLocation = 1 << nextFlagBit++;
    public static final int hasThumbnail = 1 << nextFlagBit++;
    public static final int hasDate = 1 << nextFlagBit++;

    public long photoId;
    public int flags;
    public String location;
    public String thumbnail;
    public long date;

    public Photo() {
        id = 1192208065;
    }

    @Override
    protected void readBody(StreamData stream) {
        photoId = stream.readLong();
        flags = stream.readInt();
        if ((flags & hasLocation) != 0) location = stream.readString();
        if ((flags & hasThumbnail) != 0) thumbnail = stream.readString();
        if ((flags & hasDate) != 0) date = stream.readLong();
    }

    @Override
    public void writeBody(StreamData stream) {
        stream.writeLong(photoId);
        stream.writeInt(flags);
        if ((flags & hasLocation) != 0) stream.writeUtf8String(location);
        if ((flags & hasThumbnail) != 0) stream.writeUtf8String(thumbnail);
        if ((flags & hasDate) != 0) stream.writeLong(date);
    }

    @Override
    public String toString() {
        return "Photo{" +
                "id=" + photoId +
                ", flags=" + flags +
                ", location='" + location + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", date=" + date +
                '}';
    }

    public Photo(long photoId, String location, String thumbnail, Date date) {
        id = 1192208065;
        this.photoId = photoId;
        // The location and thumbnail bits are set even for null values. The date bit is added only
        // when a date is given, stored as milliseconds since the epoch from Date.getTime. With no
        // date flags is 196608, and with one it is 458752.
        flags = (hasLocation | hasThumbnail);
        this.location = location;
        this.thumbnail = thumbnail;
        if (date != null) {
            flags |= hasDate;
            this.date = date.getTime();
        }
    }

    /** The photo id under the photo viewer's name. */
    public long getId9() {
        return photoId;
    }
}
