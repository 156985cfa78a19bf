/*
 * Builds one of four request forms that share this class, told apart by the id each static factory
 * sets. Two forms carry a photo id as a long, and the other two carry location and thumbnail
 * strings. writeBody and readBody branch on id to pick the matching body layout, so id must be set
 * before either runs. The fields of the unused form stay at their defaults.
 */
package uz.pager.network.core.photos;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateProfilePhotoRequest extends StreamObject {

    public long photoId;
    public String location;
    public String thumbnail;

    /**
     * Private, so callers pick a form through a factory; photoId keeps its default of zero in
     * these forms.
     */
    private UpdateProfilePhotoRequest(final int id, final String location, final String thumbnail) {
        super.id = id;
        this.location = location;
        this.thumbnail = thumbnail;
    }

    public static UpdateProfilePhotoRequest forLocation(final String location, final String thumbnail) {
        return new UpdateProfilePhotoRequest(-214152267, location, thumbnail);
    }

    public static UpdateProfilePhotoRequest forLocationVariant(final String location, final String thumbnail) {
        return new UpdateProfilePhotoRequest(-1113894340, location, thumbnail);
    }

    /**
     * Used by the photo-id factories; location and thumbnail stay null here, and toString prints
     * them as null.
     */
    private UpdateProfilePhotoRequest(final int id, final long photoId) {
        super.id = id;
        this.photoId = photoId;
    }

    public static UpdateProfilePhotoRequest forPhotoId(final long photoId) {
        return new UpdateProfilePhotoRequest(-1578505092, photoId);
    }

    public static UpdateProfilePhotoRequest forPhotoIdVariant(final long photoId) {
        return new UpdateProfilePhotoRequest(1707901286, photoId);
    }

    /** The photo viewer's names of the two photo-id kinds: make a photo the profile photo, delete one. */
    public static UpdateProfilePhotoRequest update(final long photoId) {
        return forPhotoId(photoId);
    }

    public static UpdateProfilePhotoRequest delete(final long photoId) {
        return forPhotoIdVariant(photoId);
    }

    @Override
    public void writeBody(final StreamData dest) {

        // The id picks the layout: a single long for the two photo-id forms, or two strings,
        // location then thumbnail, for the other two. An id matching no case writes an empty body.
        switch (id) {
            case -1578505092:
            case 1707901286:
                dest.writeLong(photoId);
                break;
            case -214152267:
            case -1113894340:
                dest.writeUtf8String(location).writeUtf8String(thumbnail);
                break;
        }
    }

    @Override
    public String toString() {
        return "{" +
                "constructor=\"UpdateProfilePhotoRequest\"; " +
                "constructor_value=" + id + "; " +
                "location=\"" + location + "\"; " +
                "thumbnail=\"" + thumbnail + "\"; " +
                "photoId=" + photoId + "}";
    }

    @Override
    protected void readBody(final StreamData src) {
        // Mirrors writeBody case for case, so the id has to be known before the body is read.
        switch (id) {
            case -1578505092:
            case 1707901286:
                photoId = src.readLong();
                break;
            case -214152267:
            case -1113894340:
                location = src.readString();
                thumbnail = src.readString();
                break;
        }

    }
}
