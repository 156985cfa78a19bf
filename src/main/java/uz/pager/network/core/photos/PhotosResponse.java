/*
 * A response made of a list of Photo objects followed by a list of Account objects, written and
 * read as two consecutive lists in the same order.
 */
package uz.pager.network.core.photos;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Photo;

public class PhotosResponse extends StreamObject {

    public List<Photo> photos;
    public List<Account> accounts;

    public PhotosResponse() {
        super.id = -1944178576;
    }

    @Override
    protected void readBody(final StreamData src) {
        photos = src.readObjectList(Photo.class);
        accounts = src.readObjectList(Account.class);
    }

    @Override
    public void writeBody(final StreamData dest) {
        // writeObjects returns the stream, so the calls chain; photos must come first because
        // readBody reads them first.
        dest.writeObjects(photos).writeObjects(accounts);
    }

    @Override
    public String toString() {
        return "PhotosResponse{" +
                "photos=" + photos +
                ", accounts=" + accounts +
                '}';
    }
}
