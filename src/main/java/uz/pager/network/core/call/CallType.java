/*
 * Encodes audio or video purely in the constructor id, with an empty body. audio is the only
 * factory, and isVideo just compares id with the video constructor.
 */
package uz.pager.network.core.call;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class CallType extends StreamObject {

    /**
     * Sets no id, so isVideo returns true only once id has been set to the video constructor.
     */
    public CallType() {
    }

    private CallType(int constructor) {
        this.id = constructor;
    }

    public static CallType audio() { return new CallType(-1149138368); }

    public boolean isVideo() { return id == -1292372509; }

    @Override
    public String toString() {
        switch (id) {
            case -1292372509:
                return "{constructor=\"CallType.video\";}";
            case -1149138368:
                return "{constructor=\"CallType.audio\";}";
        }
        return "{constructor=\"CallType.unknown_" + id + "\";}";
    }

    @Override
    protected void readBody(StreamData stream) {
        // reading nothing
    }

    @Override
    protected void writeBody(StreamData stream) {
        // do nothing
    }

}
