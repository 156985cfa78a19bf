/*
 * Describes one entry of cloud storage, either a folder or a file, with a numeric type code that
 * picks its display string and a rotation field that getStatus also reads. Type codes and status
 * values live in private statics. Public aliases, static getters and Companion getters all read
 * those same fields. Companion.detectType chooses a type from a filename's ending, and
 * typeFromPath forwards to it. Every constructor ends in the sixteen-argument one, and the shorter
 * forms fill in empty strings, zeros and UNSET.
 */
package app.chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.MediaUrls;

public final class CloudMedia {
    /**
     * Single Companion instance, which COMPANION below also points to; it is made through the
     * marker constructor, which only runs the private one.
     */
    public static final Companion Companion = new Companion(null);
    /** The companion as the cloud presenter names it. */
    public static final Companion COMPANION = Companion;
    private static int DEFAULT_COUNT = 1;
    private static long DEFAULT_LIMIT = 1000;
    private static final int NONE = 0;
    /**
     * Type codes 0 to 4, which isFolder and getTypeName compare against; getTypeName shows any
     * other value as unknown.
     */
    private static long TYPE_FILE = 1;
    private static final long TYPE_FOLDER = 0;
    private static long TYPE_MUSIC = 4;
    private static long TYPE_PHOTO = 2;
    private static long TYPE_VIDEO = 3;
    /**
     * UNSET (-1) is the rotation that the short constructors store, and the value the masked
     * constructor uses when bit 16384 is set.
     */
    private static int UNSET = -1;
    // Transfer state kept in rotation while MediaTransferManager moves the item; UNSET (the default)
    // is idle, which a finished download returns to.
    private static final int STATUS_UPLOADING = 1;
    /**
     * Status 2; together with 1 for uploading and UNSET for idle, it is one of the values that
     * getStatus reads from rotation.
     */
    private static final int STATUS_DOWNLOADING = 2;
    /** The folder type, the idle (selectable) state and the uploading state as the cloud screen names them. */
    public static final long FOLDER = TYPE_FOLDER;
    /**
     * Static fields initialize in textual order, so DEFAULT copies UNSET after it already holds
     * -1.
     */
    public static final int DEFAULT = UNSET;
    public static final int UPLOADING = STATUS_UPLOADING;
    /**
     * Every field has a setter, so an instance is updated in place rather than rebuilt.
     */
    private long date;
    private boolean flagged;
    private long folderId;
    private String generatedLink;
    private int height;
    private long id;
    private long length;
    private String location;
    private String name;
    private long numberOfFiles;
    private int rotation;
    private long size;
    private String thumbnail;
    /**
     * One of the TYPE_ codes; isFolder, getFolderFlag and getTypeName all branch on it.
     */
    private long type;
    private String whRatio;
    private int width;

    /**
     * Every other constructor ends here; it stores the arguments as given with no null checks, so
     * a null passed here stays in the field, whereas the string setters reject null.
     */
    public CloudMedia(long id, long type, long folderId, long date, String name, String location, String thumbnail, long size, String generatedLink, String whRatio, long length, long numberOfFiles, int width, int height, int rotation, boolean flagged) {
        this.id = id;
        this.type = type;
        this.folderId = folderId;
        this.date = date;
        this.name = name;
        this.location = location;
        this.thumbnail = thumbnail;
        this.size = size;
        this.generatedLink = generatedLink;
        this.whRatio = whRatio;
        this.length = length;
        this.numberOfFiles = numberOfFiles;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.flagged = flagged;
    }

    /** The cloud screen's forms: a folder by its name; a file to upload by its path and size. Either is idle. */
    public CloudMedia(long id, long type, long folderId, long date, String name) {
        // Delegates with empty location and thumbnail and a size of 0; the next constructor then
        // sets rotation to UNSET.
        this(id, type, folderId, date, name, "", "", 0L);
    }

    public CloudMedia(long id, long type, long folderId, long date, String name, String location, String thumbnail, long size) {
        // Fills the rest with empty link and ratio strings, zero length, count, width and height,
        // UNSET rotation and flagged false.
        this(id, type, folderId, date, name, location, thumbnail, size, "", "", 0L, 0L, 0, 0, UNSET, false);
    }

    public CloudMedia() {
        // Mask 65535 has all sixteen low bits set, so the masked constructor discards every
        // argument here and uses its defaults, turning the nulls into empty strings.
        this(0L, 0L, 0L, 0L, null, null, null, 0L, null, null, 0L, 0L, 0, 0, 0, false, 65535, null);
    }

    public final long getDate() {
        return this.date;
    }

    public final long getFolderId() {
        return this.folderId;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getId() {
        return this.id;
    }

    public final void setWhRatio(String whRatio) {
        // Each string setter in this class throws on null through the Kotlin parameter check, so a
        // field can only be cleared by passing an empty string.
        Intrinsics.checkParameterIsNotNull(whRatio, "<set-?>");
        this.whRatio = whRatio;
    }

    public final String getLocation() {
        return this.location;
    }

    public final void setType(long type) {
        this.type = type;
    }

    public final long getNumberOfFiles() {
        return this.numberOfFiles;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getRotation() {
        return this.rotation;
    }

    /** The transfer state (rotation) as the cloud list reads it. */
    public final int getStatus() {
        return this.rotation;
    }

    /** The type of a file to upload, by its name's ending. */
    public static long typeFromPath(String path) {
        // Example: "song.mp3" gives TYPE_MUSIC (4).
        return Companion.detectType(path);
    }

    public final long getSize() {
        return this.size;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final long getType() {
        return this.type;
    }

    public final String getWhRatio() {
        return this.whRatio;
    }

    public final boolean isFolder() {
        // Compares against TYPE_FOLDER (0), the same constant that FOLDER aliases.
        return this.type == TYPE_FOLDER;
    }

    public final int getFolderFlag() {
        // Integer form of isFolder: 1 for type 0, otherwise 0.
        return isFolder() ? 1 : 0;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final String getUniqueKey() {
        // Joins id and name with an underscore: id 42 named "a.jpg" gives "42_a.jpg", and a null
        // name gives "42_null".
        return this.id + "_" + this.name;
    }

    public final String getUrl() {
        // Appends generatedLink to MediaUrls.mediaBase(); an empty link leaves just that base.
        return MediaUrls.mediaBase() + this.generatedLink;
    }

    public final int getTypeName() {
        // Tests the codes in the order folder, file, photo, video, music; any other code, say 7,
        // falls through to R.string.unknown.
        long type = this.type;
        if (type == TYPE_FOLDER) {
            return R.string.folder;
        }
        if (type == TYPE_FILE) {
            return R.string.file;
        }
        if (type == TYPE_PHOTO) {
            return R.string.photo;
        }
        if (type == TYPE_VIDEO) {
            return R.string.video;
        }
        return type == TYPE_MUSIC ? R.string.music : R.string.unknown;
    }

    public CloudMedia(long id, long type, long folderId, long date, String name, String location, String thumbnail, long size, String generatedLink, String whRatio, long length, long numberOfFiles, int width, int height, int rotation, boolean flagged, int mask, DefaultConstructorMarker marker) {
        // Each bit of mask, from 1 for id up to 32768 for flagged, swaps that argument for a
        // default: an empty string for each text field, UNSET for rotation, false for flagged, and
        // 0 for id, folderId, date, size, length, count and dimensions.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? DEFAULT_LIMIT : type, (mask & 4) != 0 ? 0 : folderId, (mask & 8) != 0 ? 0 : date, (mask & 16) != 0 ? "" : name, (mask & 32) != 0 ? "" : location, (mask & 64) != 0 ? "" : thumbnail, (mask & 128) != 0 ? 0 : size, (mask & 256) != 0 ? "" : generatedLink, (mask & 512) != 0 ? "" : whRatio, (mask & 1024) != 0 ? 0 : length, (mask & 2048) != 0 ? 0 : numberOfFiles, (mask & 4096) != 0 ? 0 : width, (mask & 8192) != 0 ? 0 : height, (mask & 16384) != 0 ? UNSET : rotation, (mask & 32768) != 0 ? false : flagged);
    }

    public final void setDate(long date) {
        this.date = date;
    }

    public final void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public final void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final void setThumbnail(String thumbnail) {
        Intrinsics.checkParameterIsNotNull(thumbnail, "<set-?>");
        this.thumbnail = thumbnail;
    }

    public final long getLength() {
        return this.length;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final String getName() {
        return this.name;
    }

    public final void setGeneratedLink(String generatedLink) {
        Intrinsics.checkParameterIsNotNull(generatedLink, "<set-?>");
        this.generatedLink = generatedLink;
    }

    public final void setLocation(String location) {
        Intrinsics.checkParameterIsNotNull(location, "<set-?>");
        this.location = location;
    }

    public final String getGeneratedLink() {
        return this.generatedLink;
    }

    public final void setLength(long length) {
        this.length = length;
    }

    public final void setNumberOfFiles(long numberOfFiles) {
        this.numberOfFiles = numberOfFiles;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String toString() {
        // Leaves out width, height, rotation and flagged.
        return "CloudMedia(id=" + this.id + ", type=" + this.type + ", folderId=" + this.folderId + ", date=" + this.date + ", name='" + this.name + "', location='" + this.location + "', thumbnail='" + this.thumbnail + "', size=" + this.size + ", generatedLink='" + this.generatedLink + "', whRatio='" + this.whRatio + "', length=" + this.length + ", numberOfFiles=" + this.numberOfFiles + ')';
    }

    public static final long getTypeFolder() {
        // These static getters read the same private statics as the Companion getters, so both
        // paths always return one value.
        return TYPE_FOLDER;
    }

    public static final long getTypeFile() {
        return TYPE_FILE;
    }

    public static final long getTypePhoto() {
        return TYPE_PHOTO;
    }

    public static final long getTypeVideo() {
        return TYPE_VIDEO;
    }

    public static final long getTypeMusic() {
        return TYPE_MUSIC;
    }

    public static final long getDefaultLimit() {
        return DEFAULT_LIMIT;
    }

    public static final int getUnset() {
        return UNSET;
    }

    public static final int getNone() {
        return NONE;
    }

    public static final int getDefaultCount() {
        return DEFAULT_COUNT;
    }

    public static final class Companion {
        private Companion() {
        }

        public final long getTypeFile() {
            return CloudMedia.TYPE_FILE;
        }

        public final long getTypeFolder() {
            return CloudMedia.TYPE_FOLDER;
        }

        public final long getTypeMusic() {
            return CloudMedia.TYPE_MUSIC;
        }

        public final long getTypePhoto() {
            return CloudMedia.TYPE_PHOTO;
        }

        public final long getTypeVideo() {
            return CloudMedia.TYPE_VIDEO;
        }

        public final int getDefaultCount() {
            return CloudMedia.DEFAULT_COUNT;
        }

        public final long getDefaultLimit() {
            return CloudMedia.DEFAULT_LIMIT;
        }

        public final int getNone() {
            return CloudMedia.NONE;
        }

        public final int getUnset() {
            return CloudMedia.UNSET;
        }

        public final int getStatusUploading() {
            return CloudMedia.STATUS_UPLOADING;
        }

        public final int getStatusDownloading() {
            return CloudMedia.STATUS_DOWNLOADING;
        }

        /**
         * Returns UNSET, the same value as getIdle and getSelectableRotation, so status alone
         * cannot tell a finished download from an idle item.
         */
        public final int getStatusDownloaded() {
            return CloudMedia.UNSET;
        }

        /** The same values under the names the cloud presenter and list use. */
        public final long getFolderType() {
            return CloudMedia.TYPE_FOLDER;
        }

        public final int getSelectableRotation() {
            return CloudMedia.UNSET;
        }

        public final int getIdle() {
            return CloudMedia.UNSET;
        }

        public final int getUploading() {
            return CloudMedia.STATUS_UPLOADING;
        }

        public final int getDownloading() {
            return CloudMedia.STATUS_DOWNLOADING;
        }

        public Companion(DefaultConstructorMarker marker) {
            // Marker overload used only by the outer static initializer; it just runs the private
            // constructor.
            this();
        }

        public final long detectType(String filename) {
            Intrinsics.checkParameterIsNotNull(filename, "filename");
            // Case-sensitive suffix tests (ignoreCase false): "a.png" is a photo, while "A.PNG"
            // and "a.jpeg" both fall through to the file type.
            if (StringsKt.endsWith(filename, ".jpg", false) || StringsKt.endsWith(filename, ".png", false) || StringsKt.endsWith(filename, ".svg", false)) {
                return getTypePhoto();
            }
            if (StringsKt.endsWith(filename, ".mp4", false)) {
                return getTypeVideo();
            }
            if (StringsKt.endsWith(filename, ".mp3", false)) {
                return getTypeMusic();
            }
            // Anything unmatched, including a name with no extension, is a plain file (1).
            return getTypeFile();
        }
    }
}
