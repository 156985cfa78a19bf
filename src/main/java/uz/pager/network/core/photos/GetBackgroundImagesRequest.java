/*
 * A request with an empty body: only its type id goes on the stream, so readBody and writeBody
 * have nothing to do.
 */
package uz.pager.network.core.photos;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class GetBackgroundImagesRequest extends StreamObject {

    /**
     * Build instances through create, since only create assigns the id; the bare constructor
     * leaves id as StreamObject sets it.
     */
    public static GetBackgroundImagesRequest create() {
        GetBackgroundImagesRequest obj = new GetBackgroundImagesRequest();
        obj.id = -1301663804;
        return obj;
    }

    @Override
    protected void readBody(final StreamData src) {
    }

    @Override
    protected void writeBody(final StreamData dest) {
    }

    @Override
    public String toString() {
        return "GetBackgroundImagesRequest.getBackgroundImages{}";
    }
}
