/*
 * Reads and writes a cloud item record: a long id8 and an int flag word, then only the optional
 * fields whose flag bits are set, in one fixed order that readBody and writeBody must share. The
 * flag constants take consecutive bits from 16 upward through the shared bitCursor counter.
 * toString picks a layout from the inherited constructor id, so one class carries file, photo,
 * video, music and folder shapes. Fields whose bit is clear are neither read nor written.
 */
package uz.pager.network.core.media;

import java.util.Arrays;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class CloudFile extends StreamObject {

    /**
     * The initializers below consume this counter in declaration order: FLAG_FOLDER_ID gets 1 <<
     * 16, FLAG_DATE 1 << 17, and so on to FLAG_LINK at 1 << 26, which leaves the counter at 27.
     * Reordering or inserting a constant shifts every later bit and changes what the flag word
     * means on the wire.
     */
    public static int bitCursor = 16;

    public static final int FLAG_FOLDER_ID = 1 << bitCursor++;
    public static final int FLAG_DATE = 1 << bitCursor++;
    public static final int FLAG_NAME = 1 << bitCursor++;
    public static final int FLAG_LOCATION = 1 << bitCursor++;
    public static final int FLAG_THUMBNAIL = 1 << bitCursor++;
    public static final int FLAG_SIZE = 1 << bitCursor++;
    public static final int FLAG_BLUR = 1 << bitCursor++;
    public static final int FLAG_WH_RATIO = 1 << bitCursor++;
    public static final int FLAG_LENGTH = 1 << bitCursor++;
    public static final int FLAG_FILE_COUNT = 1 << bitCursor++;
    public static final int FLAG_LINK = 1 << bitCursor++;

    public long id8;
    public int flags;
    public long folderId;
    public long date;
    public String name;
    public String location;
    public String thumbnail;
    public int size;
    public byte[] blur;
    public double whRatio;
    public int length;
    public int numberOfFiles;
    public String link;

    @Override
    protected void readBody(StreamData s) {
        // id8 and flags always come first. Every later read is gated on the bits just read, so
        // this sequence of checks must mirror writeBody exactly or the stream falls out of step.
        id8 = s.readLong();
        flags = s.readInt();

        if ((flags & FLAG_FOLDER_ID) != 0) {
            folderId = s.readLong();
        }
        if ((flags & FLAG_DATE) != 0) {
            date = s.readLong();
        }
        if ((flags & FLAG_NAME) != 0) {
            name = s.readString();
        }
        if ((flags & FLAG_LOCATION) != 0) {
            location = s.readString();
        }
        if ((flags & FLAG_THUMBNAIL) != 0) {
            thumbnail = s.readString();
        }
        if ((flags & FLAG_SIZE) != 0) {
            size = s.readInt();
        }
        if ((flags & FLAG_BLUR) != 0) {
            blur = s.readByteArray();
        }
        if ((flags & FLAG_WH_RATIO) != 0) {
            whRatio = s.readDouble();
        }
        if ((flags & FLAG_LENGTH) != 0) {
            length = s.readInt();
        }
        if ((flags & FLAG_FILE_COUNT) != 0) {
            numberOfFiles = s.readInt();
        }
        // link is the only field reset when its bit is absent, and it becomes the empty string.
        // Other absent fields keep whatever the object held before, which is zero or null on a
        // fresh instance.
        if ((flags & FLAG_LINK) != 0) {
            link = s.readString();
        } else {
            link = "";
        }
    }

    @Override
    public void writeBody(StreamData s) {
        // A non-empty link adds FLAG_LINK to the stored flags before they are written. The bit is
        // never cleared here, so an object read with a link still writes a link field afterwards.
        if (link != null && !link.isEmpty()) {
            flags |= FLAG_LINK;
        }
        s.writeLong(id8).writeInt(flags);

        if ((flags & FLAG_FOLDER_ID) != 0) {
            s.writeLong(folderId);
        }
        if ((flags & FLAG_DATE) != 0) {
            s.writeLong(date);
        }
        if ((flags & FLAG_NAME) != 0) {
            s.writeUtf8String(name);
        }
        if ((flags & FLAG_LOCATION) != 0) {
            s.writeUtf8String(location);
        }
        if ((flags & FLAG_THUMBNAIL) != 0) {
            s.writeString(thumbnail);
        }
        if ((flags & FLAG_SIZE) != 0) {
            s.writeInt(size);
        }
        if ((flags & FLAG_BLUR) != 0) {
            // If FLAG_BLUR is set but blur is null, an empty array is written, so the byte array
            // the flag announces is still present for the reader.
            s.writeByteArray(blur != null ? blur : new byte[0]);
        }
        if ((flags & FLAG_WH_RATIO) != 0) {
            s.writeDouble(whRatio);
        }
        if ((flags & FLAG_LENGTH) != 0) {
            s.writeInt(length);
        }
        if ((flags & FLAG_FILE_COUNT) != 0) {
            s.writeInt(numberOfFiles);
        }
        if ((flags & FLAG_LINK) != 0) {
            s.writeUtf8String(link);
        }
    }

    /**
     * Output format depends on the constructor id; photo and video branches report blur.length,
     * or 0 when blur is null.
     */
    @Override
    public String toString() {
        if (id == 1735774089) {
            return "{type=file; id=" + id8 + "; flags=" + flags + "; folderId=" + folderId + "; date='" + date + "'; name='" + name + "'; location='" + location + "'; size=" + size + "; link=\"" + link + "\"}";
        } else if (id == 1716968050) {
            return "{type=photo; id=" + id8 + "; flags=" + flags + "; folderId=" + folderId + "; date='" + date + "'; name='" + name + "'; location='" + location + "'; thumbnail='" + thumbnail + "'; size=" + size + "; blurLength=" + (blur != null ? blur.length : 0) + "; whRatio=" + whRatio + "; link=\"" + link + "\"}";
        } else if (id == -1403244502) {
            return "{type=video; id=" + id8 + "; flags=" + flags + "; folderId=" + folderId + "; date='" + date + "'; name='" + name + "'; location='" + location + "'; thumbnail='" + thumbnail + "'; size=" + size + "; blurLength=" + (blur != null ? blur.length : 0) + "; blur=" + Arrays.toString(blur) + "; whRatio=" + whRatio + "; length=" + length + "; link=\"" + link + "\"}";
        } else if (id == -312988506) {
            return "{type=music; id=" + id8 + "; flags=" + flags + "; folderId=" + folderId + "; date='" + date + "'; name='" + name + "'; location='" + location + "'; size=" + size + "; length=" + length + "; link=\"" + link + "\"}";
        } else if (id == -838444615) {
            return "{type=folder; id=" + id8 + "; flags=" + flags + "; folderId=" + folderId + "; name='" + name + "'; numberOfFiles='" + numberOfFiles + "'; link=\"" + link + "\"}";
        } else {
            return "{constructor=\"CloudFile." + id + "\"; id=" + id8 + "; flags=" + flags + "; folderId=" + folderId + "; name=\"" + name + "\"; location=\"" + location + "\"; thumbnail=\"" + thumbnail + "\"; size=" + size + "; blur=" + Arrays.toString(blur) + "; whRatio=" + whRatio + "; length=" + length + "; link=\"" + link + "\"}";
        }
    }
}
