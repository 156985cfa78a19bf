/*
 * Holds a background image entry with a fixed layout and no flags. The id, image link, thumbnail
 * link, order and date are always read and written, in that order on both sides. No constructor
 * here sets id.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class BackgroundImage extends StreamObject {

    public int imageId;
    public String imageLink;
    public String thumbnailLink;
    public int order;
    public long date;

    @Override
    protected void readBody(StreamData data) {
        imageId = data.readInt();
        imageLink = data.readString();
        thumbnailLink = data.readString();
        order = data.readInt();
        // date is read as a long, after order, which is an int.
        date = data.readLong();
    }

    @Override
    protected void writeBody(StreamData data) {
        // The builder calls chain because each write returns the stream. The order must match
        // readBody.
        data.writeInt(imageId)
                .writeUtf8String(imageLink)
                .writeUtf8String(thumbnailLink)
                .writeInt(order)
                .writeLong(date);
    }

    @Override
    public String toString() {
        // Prints imageId under the label id.
        return "{constructor=\"BackgroundImage.backgroundImage\"; "
                + "id=" + imageId
                + "; imageLink=\"" + imageLink + "\"; "
                + "thumbnailLink=\"" + thumbnailLink + "\"; "
                + "order=" + order
                + "; date=" + date
                + '}';
    }
}
