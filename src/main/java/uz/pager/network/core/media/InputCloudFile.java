/*
 * Encodes an input file description as a flag word plus an optional name, location, thumbnail,
 * size, blur bytes, width-height ratio and length, each gated by its bit. Five static factories
 * fix the constructor id and the exact flag set for the file, photo, video, music and folder
 * shapes. toString chooses its layout from those same ids. readBody and writeBody share one field
 * order, and the flag word is written as stored.
 */
package uz.pager.network.core.media;

import java.util.Arrays;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class InputCloudFile extends StreamObject {

    /**
     * The initializers below take bits 16 through 22 in order. FLAG_NAME here is 1 << 16, while
     * CloudFile's FLAG_NAME is 1 << 18, so a flag word cannot be copied between the two classes.
     */
    public static int bitCursor = 16;

    public static final int FLAG_NAME = 1 << bitCursor++;
    public static final int FLAG_LOCATION = 1 << bitCursor++;
    public static final int FLAG_THUMBNAIL = 1 << bitCursor++;
    public static final int FLAG_SIZE = 1 << bitCursor++;
    public static final int FLAG_BLUR = 1 << bitCursor++;
    public static final int FLAG_WH_RATIO = 1 << bitCursor++;
    public static final int FLAG_LENGTH = 1 << bitCursor++;

    public int flags;
    public String name;
    public String location;
    public String thumbnail;
    public int size;
    public byte[] blur;
    public double whRatio;
    public int length;

    /**
     * Leaves id and flags at their defaults for readBody to fill. The factories use the private id
     * constructor instead.
     */
    public InputCloudFile() {
    }

    @Override
    protected void readBody(StreamData s) {
        flags = s.readInt();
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
    }

    @Override
    public void writeBody(StreamData s) {
        s.writeInt(flags);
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
            // An empty array stands in for a null blur so the announced field is still present.
            // createPhoto and createVideo always set FLAG_BLUR, even when they are passed null.
            s.writeByteArray(blur != null ? blur : new byte[0]);
        }
        if ((flags & FLAG_WH_RATIO) != 0) {
            s.writeDouble(whRatio);
        }
        if ((flags & FLAG_LENGTH) != 0) {
            s.writeInt(length);
        }
    }

    /**
     * The branch is chosen by constructor id; photo and video report a null blur as length 0.
     */
    @Override
    public String toString() {
        if (id == 601561737) {
            return "{type=file; flags=" + flags + "; name='" + name + "'; location='" + location + "'; size=" + size + "}";
        } else if (id == 1432459616) {
            return "{type=photo; flags=" + flags + "; name='" + name + "'; location='" + location + "'; thumbnail='" + thumbnail + "'; size=" + size + "; blurLength=" + (blur != null ? blur.length : 0) + "; whRatio=" + whRatio + "}";
        } else if (id == 462073256) {
            return "{type=video; flags=" + flags + "; name='" + name + "'; location='" + location + "'; thumbnail='" + thumbnail + "'; size=" + size + "; blurLength=" + (blur != null ? blur.length : 0) + "; blur=" + Arrays.toString(blur) + "; whRatio=" + whRatio + "; length=" + length + "}";
        } else if (id == 506661414) {
            return "{type=music; flags=" + flags + "; name='" + name + "'; location='" + location + "'; size=" + size + "; length=" + length + "}";
        } else if (id == 1394394449) {
            return "{type=folder; flags=" + flags + "; name='" + name + "'}";
        } else {
            return "{constructor=\"InputCloudFile." + id + "\"; flags=" + flags + "; name=\"" + name + "\"; location=\"" + location + "\"; thumbnail=\"" + thumbnail + "\"; size=" + size + "; blur=" + Arrays.toString(blur) + "; whRatio=" + whRatio + "; length=" + length + "}";
        }
    }

    /**
     * Only the factories below call this, and each factory id matches one toString branch.
     */
    private InputCloudFile(int id) {
        this.id = id;
    }

    /**
     * Flags are 1 << 16 | 1 << 17 | 1 << 19 = 720896, which covers name, location and size, with
     * no thumbnail or blur.
     */
    public static InputCloudFile createFile(String name, String location, int size) {
        InputCloudFile f = new InputCloudFile(601561737);
        f.flags = FLAG_NAME | FLAG_LOCATION | FLAG_SIZE;
        f.name = name;
        f.location = location;
        f.size = size;
        return f;
    }

    public static InputCloudFile createPhoto(String name, String location, String thumbnail, int size, byte[] blur, double whRatio) {
        InputCloudFile f = new InputCloudFile(1432459616);
        // Bits 16 through 21 are all set, giving 63 << 16 = 4128768. length stays unset and is not
        // written.
        f.flags = FLAG_NAME | FLAG_LOCATION | FLAG_THUMBNAIL | FLAG_SIZE | FLAG_BLUR | FLAG_WH_RATIO;
        f.name = name;
        f.location = location;
        f.thumbnail = thumbnail;
        f.size = size;
        f.blur = blur;
        f.whRatio = whRatio;
        return f;
    }

    public static InputCloudFile createVideo(String name, String location, String thumbnail, int size, byte[] blur, double whRatio, int length) {
        InputCloudFile f = new InputCloudFile(462073256);
        // Adds FLAG_LENGTH to the photo set, giving bits 16 through 22, which is 127 << 16 =
        // 8323072.
        f.flags = FLAG_NAME | FLAG_LOCATION | FLAG_THUMBNAIL | FLAG_SIZE | FLAG_BLUR | FLAG_WH_RATIO | FLAG_LENGTH;
        f.name = name;
        f.location = location;
        f.thumbnail = thumbnail;
        f.size = size;
        f.blur = blur;
        f.whRatio = whRatio;
        f.length = length;
        return f;
    }

    public static InputCloudFile createMusic(String name, String location, int size, int length) {
        InputCloudFile f = new InputCloudFile(506661414);
        // Covers name, location, size and length: 65536 + 131072 + 524288 + 4194304 = 4915200.
        f.flags = FLAG_NAME | FLAG_LOCATION | FLAG_SIZE | FLAG_LENGTH;
        f.name = name;
        f.location = location;
        f.size = size;
        f.length = length;
        return f;
    }

    public static InputCloudFile createFolder(String name) {
        InputCloudFile f = new InputCloudFile(1394394449);
        // Only the name is sent, so writeBody emits the flag word 65536 and one string.
        f.flags = FLAG_NAME;
        f.name = name;
        return f;
    }
}
