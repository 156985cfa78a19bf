/*
 * Sort order for cloud file listings, carried entirely by the constructor id: readBody and
 * writeBody add no fields, and toString names the two known ids byName and byDate.
 */
package uz.pager.network.core.cloud;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class InputCloudSort extends StreamObject {

    @Override
    protected void readBody(StreamData reader) {

    }

    @Override
    public void writeBody(StreamData writer) {

    }

    @Override
    public String toString() {
        return "{constructor=\"InputCloudSort." +
                (id == 1565816894 ? "byName" : (id == -1276675757 ? "byDate" : "unknown")) +
                "\"}";
    }

    public InputCloudSort() {
    }

    private InputCloudSort(int id) {
        this.id = id;
    }

    /**
     * Each call returns a new instance; defaultSort goes through here as well.
     */
    public static InputCloudSort byDate() {
        return new InputCloudSort(-1276675757);
    }

    /** The order the cloud screen lists a folder in: by date. */
    public static InputCloudSort defaultSort() {
        return byDate();
    }
}
