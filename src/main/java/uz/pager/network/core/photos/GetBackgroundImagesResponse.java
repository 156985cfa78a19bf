/*
 * A response whose whole body is a list of BackgroundImage objects, written with writeObjects and
 * read back with readObjectList in the same form.
 */
package uz.pager.network.core.photos;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.BackgroundImage;

public class GetBackgroundImagesResponse extends StreamObject {

    public List<BackgroundImage> images;

    public GetBackgroundImagesResponse() {
        // Each instance gets this type id at construction; images stays null until readBody fills
        // it or a caller assigns it.
        super.id = 459004416;
    }

    @Override
    protected void readBody(final StreamData src) {
        images = src.readObjectList(BackgroundImage.class);
    }

    @Override
    protected void writeBody(final StreamData dest) {
        dest.writeObjects(images);
    }

    @Override
    public String toString() {
        return "{" +
                "constructor=\"GetBackgroundImagesResponse.backgroundImages\"; " +
                "images=" + images + "}";
    }
}
