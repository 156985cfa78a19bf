package uz.pager.network.core.media;

import java.util.Arrays;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

/**
 * Message attachment.
 */
public class MessageAttachment extends StreamObject {

    //TYPE_FILE: name, location, size.
    // [hasName][hasLocation][hasSize]
    //TYPE_PHOTO: location, thumbnail, size, blur, whRatio
    // [hasLocation][hasThumbnail][hasSize][hasBlur][hasWhRatio]
    //TYPE_VIDEO: location, thumbnail, blur, whRatio, size, length
    // [hasLocation][hasThumbnail][hasSize][hasBlur][hasWhRatio][hasLength]
    //TYPE_VOICE: location, size, length
    // [hasLocation][hasSize][hasLength]
    //TYPE_MUSIC: name, location, size, length
    // [hasName][hasLocation][hasSize][hasLength]
    //TYPE_CONTACT: firstname, lastname, phone.
    // [hasFirstName][hasLastName][hasPhone]
    //TYPE_LOCATION: name, lat, lon
    // [hasName][hasLat][hasLon]
    public static int nextFlagBit = 16;

    /**
     * Each flag takes the next bit from nextFlagBit, starting at bit 16, so hasName is 1 << 16 and
     * hasPhone is 1 << 27. Inserting or reordering a line here shifts every later bit and changes
     * the wire meaning of stored flags.
     */
    public static final int hasName = 1 << nextFlagBit++;
    public static final int hasLocation = 1 << nextFlagBit++;
    public static final int hasThumbnail = 1 << nextFlagBit++;
    public static final int hasSize = 1 << nextFlagBit++;
    public static final int hasBlur = 1 << nextFlagBit++;
    public static final int hasWhRatio = 1 << nextFlagBit++;
    public static final int hasLength = 1 << nextFlagBit++;
    public static final int hasLat = 1 << nextFlagBit++;
    public static final int hasLon = 1 << nextFlagBit++;
    public static final int hasFirstName = 1 << nextFlagBit++;
    public static final int hasLastName = 1 << nextFlagBit++;
    /**
     * Java initializes static fields in textual order, so these constants depend on nextFlagBit
     * being declared above them. After this line nextFlagBit stays 28 and is public and mutable,
     * but changing it later does not alter the constants.
     */
    public static final int hasPhone = 1 << nextFlagBit++;

    /**
     * Attachment flags.
     */
    public int flags;

    /**
     * Media name.
     */
    public String name;

    /**
     * Media file location.
     */
    public String location;

    /**
     * Thumbnail file location for photos and videos.
     */
    public String thumbnail;

    /**
     * Media file size.
     */
    public int size;

    /**
     * Bytes for display blurry preview image.
     */
    public byte[] blur;

    /**
     * Width / Height ratio.
     */
    public double whRatio;

    /**
     * Video / voice duration.
     */
    public int length4;

    // Location

    /**
     * Latitude.
     */
    public double lat;

    /**
     * Longitude.
     */
    public double lon;

    /**
     * User contact first name.
     */
    public String firstName;

    /**
     * User contact last name.
     */
    public String lastName;

    /**
     * Phone number.
     */
    public long phone;

    public MessageAttachment() {
    }

    /**
     * The id is the constructor value that toString compares against to pick the attachment type,
     * so each factory below passes its own fixed id.
     */
    public MessageAttachment(int id) {
        this.id = id;
    }

    /**
     * Create file attachment.
     *
     * @param name     Media name.
     * @param location File location.
     * @param size     File size.
     * @return New file attachment.
     */
    public static MessageAttachment createFile(String name, String location, int size) {
        // The flags set here must match the fields assigned, because writeBody writes only the
        // fields whose bit is set.
        MessageAttachment att = new MessageAttachment(-1662800573);
        att.flags = hasName | hasLocation | hasSize;
        att.name = name;
        att.location = location;
        att.size = size;
        return att;
    }

    /**
     * Create photo attachment.
     *
     * @param location  Photo file location.
     * @param thumbnail Thumbnail file location.
     * @param size      Photo file size.
     * @param blur      Bytes for display blurry preview image.
     * @param whRatio   Width/Height ratio.
     * @return New photo attachment.
     */
    public static MessageAttachment createPhoto(String location, String thumbnail, int size, byte[] blur, double whRatio) {
        // Photo attachments carry no name, so hasName stays clear and name is never written.
        MessageAttachment att = new MessageAttachment(618245868);
        att.flags = hasLocation | hasThumbnail | hasSize | hasBlur | hasWhRatio;
        att.location = location;
        att.thumbnail = thumbnail;
        att.size = size;
        att.blur = blur;
        att.whRatio = whRatio;
        return att;
    }

    /**
     * Create video attachment.
     *
     * @param location  Video file location.
     * @param thumbnail Preview thumbnail file location.
     * @param size      Video file size.
     * @param blur      Bytes for display blurry preview image.
     * @param whRatio   Width/Height ratio.
     * @param length    Video duration.
     * @return New video attachment.
     */
    public static MessageAttachment createVideo(String location, String thumbnail, int size, byte[] blur, double whRatio, int length) {
        // The video flag set is the photo set plus hasLength, with length4 holding the duration.
        MessageAttachment att = new MessageAttachment(2035635306);
        att.flags = hasLocation | hasThumbnail | hasSize | hasBlur | hasWhRatio | hasLength;
        att.location = location;
        att.thumbnail = thumbnail;
        att.size = size;
        att.blur = blur;
        att.whRatio = whRatio;
        att.length4 = length;
        return att;
    }

    /**
     * Create voice attachment.
     *
     * @param location Voice file location.
     * @param size     Voice file size.
     * @param length   Voice duration.
     * @return New voice attachment.
     */
    public static MessageAttachment createVoice(String location, int size, int length) {
        // Voice attachments set no hasName, so the name printed by toString for this id stays null
        // unless it is assigned separately.
        MessageAttachment att = new MessageAttachment(1713679264);
        att.flags = hasLocation | hasSize | hasLength;
        att.location = location;
        att.size = size;
        att.length4 = length;
        return att;
    }

    /**
     * Create music attachment.
     *
     * @param name     Music name.
     * @param location Music file location.
     * @param size     Music file size.
     * @param length   Music length.
     * @return New music attachment.
     */
    public static MessageAttachment createMusic(String name, String location, int size, int length) {
        MessageAttachment att = new MessageAttachment(1773600601);
        att.flags = hasName | hasLocation | hasSize | hasLength;
        att.name = name;
        att.location = location;
        att.size = size;
        att.length4 = length;
        return att;
    }

    /**
     * Create shared contact attachment.
     *
     * @param firstName First name of contact user.
     * @param lastName  Last name of contact user.
     * @param phone     Phone number.
     * @return New shared contact attachment.
     */
    public static MessageAttachment createContact(String firstName, String lastName, long phone) {
        // Contact attachments use only the contact bits; none of the media fields are written.
        MessageAttachment att = new MessageAttachment(-182137699);
        att.flags = hasFirstName | hasLastName | hasPhone;
        att.firstName = firstName;
        att.lastName = lastName;
        att.phone = phone;
        return att;
    }

    /**
     * Create location attachment.
     *
     * @param name Location name.
     * @param lat  Latitude.
     * @param lon  Longitude.
     * @return New location attachment.
     */
    public static MessageAttachment createLocation(String name, double lat, double lon) {
        // Location attachments reuse the name field for the place name alongside lat and lon.
        MessageAttachment att = new MessageAttachment(1744242997);
        att.flags = hasName | hasLat | hasLon;
        att.name = name;
        att.lat = lat;
        att.lon = lon;
        return att;
    }

    @Override
    protected void readBody(StreamData stream) {
        // Flags are read first and stored on the object, and each field below is read only when
        // its bit is set. The read order must match writeBody exactly, because fields have no tags
        // and a mismatch misaligns every later value.
        int flags = this.flags = stream.readInt();
        if ((flags & hasName) != 0) name = stream.readString();
        if ((flags & hasLocation) != 0) location = stream.readString();
        if ((flags & hasThumbnail) != 0) thumbnail = stream.readString();
        if ((flags & hasSize) != 0) size = stream.readInt();
        // Fields whose bit is clear keep their previous values, so a reused instance can hold
        // stale data from an earlier read.
        if ((flags & hasBlur) != 0) blur = stream.readByteArray();
        if ((flags & hasWhRatio) != 0) whRatio = stream.readDouble();
        if ((flags & hasLength) != 0) length4 = stream.readInt();
        if ((flags & hasLat) != 0) lat = stream.readDouble();
        if ((flags & hasLon) != 0) lon = stream.readDouble();
        if ((flags & hasFirstName) != 0) firstName = stream.readString();
        if ((flags & hasLastName) != 0) lastName = stream.readString();
        if ((flags & hasPhone) != 0) phone = stream.readLong();
    }

    @Override
    public void writeBody(StreamData stream) {
        // Fields are written in the same fixed bit order that readBody reads them, whatever order
        // the factories assign them in.
        stream.writeInt(flags);
        if ((flags & hasName) != 0) stream.writeUtf8String(name);
        if ((flags & hasLocation) != 0) stream.writeUtf8String(location);
        if ((flags & hasThumbnail) != 0) stream.writeString(thumbnail);
        if ((flags & hasSize) != 0) stream.writeInt(size);
        // A null blur is written as an empty array so that a set hasBlur bit is always followed by
        // a length-prefixed array.
        if ((flags & hasBlur) != 0) stream.writeByteArray(blur != null ? blur : new byte[0]);
        if ((flags & hasWhRatio) != 0) stream.writeDouble(whRatio);
        if ((flags & hasLength) != 0) stream.writeInt(length4);
        if ((flags & hasLat) != 0) stream.writeDouble(lat);
        if ((flags & hasLon) != 0) stream.writeDouble(lon);
        if ((flags & hasFirstName) != 0) stream.writeUtf8String(firstName);
        if ((flags & hasLastName) != 0) stream.writeString(lastName);
        if ((flags & hasPhone) != 0) stream.writeLong(phone);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The branch is chosen by constructor id, not by flags, so an object read with an
        // unexpected flag set still prints only its type's fields.
        if (id == 618245868) {
            // This branch prints the blur length, counting a null blur as zero, the same as
            // writeBody does.
            builder.append("{type=photo; flags=").append(flags)
                    .append(", location='").append(location).append('\'')
                    .append(", thumbnail='").append(thumbnail).append('\'')
                    .append(", size=").append(size)
                    .append(", blurLength=").append(blur != null ? blur.length : 0)
                    .append(", whRatio=").append(whRatio);
        } else if (id == 2035635306) {
            builder.append("{type=video; flags=").append(flags)
                    .append(", location='").append(location).append('\'')
                    .append(", thumbnail='").append(thumbnail).append('\'')
                    .append(", size=").append(size)
                    .append(", blurLength=").append(blur != null ? blur.length : 0)
                    .append(", blur=").append(Arrays.toString(blur))
                    .append(", whRatio=").append(whRatio)
                    .append(", length=").append(length4);
        } else if (id == -1662800573) {
            builder.append("{type=file; flags=").append(flags)
                    .append(", name='").append(name).append('\'')
                    .append(", location='").append(location).append('\'')
                    .append(", size=").append(size);
        } else if (id == 1713679264) {
            builder.append("{type=voice; flags=").append(flags)
                    .append(", name='").append(name).append('\'')
                    .append(", location='").append(location).append('\'')
                    .append(", size=").append(size)
                    .append(", length=").append(length4);
        } else if (id == 1773600601) {
            builder.append("{type=music; flags=").append(flags)
                    .append(", name='").append(name).append('\'')
                    .append(", location='").append(location).append('\'')
                    .append(", size=").append(size)
                    .append(", length=").append(length4);
        } else if (id == -182137699) {
            builder.append("{type=contact; flags=").append(flags)
                    .append(", firstName='").append(firstName).append('\'')
                    .append(", lastName='").append(lastName).append('\'')
                    .append(", phone=").append(phone);
        } else if (id == 1744242997) {
            builder.append("{type=location; flags=").append(flags)
                    .append(", name='").append(name).append('\'')
                    .append(", lat=").append(lat)
                    .append(", lon=").append(lon);
        } else {
            // An unrecognized id falls back to printing every field, together with the raw
            // constructor value.
            builder.append("MessageAttachment{")
                    .append("constructor=").append(id)
                    .append("; flags=").append(flags)
                    .append(", name='").append(name).append('\'')
                    .append(", location='").append(location).append('\'')
                    .append(", thumbnail='").append(thumbnail).append('\'')
                    .append(", size=").append(size)
                    .append(", blur=").append(Arrays.toString(blur))
                    .append(", whRatio=").append(whRatio)
                    .append(", length=").append(length4)
                    .append(", lat=").append(lat)
                    .append(", lon=").append(lon)
                    .append(", firstName='").append(firstName).append('\'')
                    .append(", lastName='").append(lastName).append('\'')
                    .append(", phone=").append(phone);
        }
        builder.append('}');
        return builder.toString();
    }
}
