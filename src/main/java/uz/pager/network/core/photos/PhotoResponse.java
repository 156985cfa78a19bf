/*
 * A response pairing one Photo with a list of Account objects; the body is the photo followed by
 * the account list, and readBody reads them in that same order.
 */
package uz.pager.network.core.photos;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Photo;

public class PhotoResponse extends StreamObject {

    public Photo photo;
    public List<Account> accounts;

    public PhotoResponse() {
        super.id = -827869142;
    }

    @Override
    protected void readBody(final StreamData src) {
        photo = src.readObject(Photo.class);
        accounts = src.readObjectList(Account.class);
    }

    @Override
    public void writeBody(final StreamData dest) {
        // The photo is serialized in place before the list, mirroring readObject then
        // readObjectList in readBody; swapping the two writes would break reading.
        photo.serialize(dest);
        dest.writeObjects(accounts);
    }

    @Override
    public String toString() {
        return "PhotoResponse{" +
                "photo=" + photo +
                ", accounts=" + accounts +
                '}';
    }
}
