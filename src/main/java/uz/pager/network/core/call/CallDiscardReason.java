/*
 * Represents why a call ended purely by its constructor id, with no body. declined is the only
 * factory, and toString maps five known ids to names.
 */
package uz.pager.network.core.call;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class CallDiscardReason extends StreamObject {

    /**
     * The public no-argument constructor sets no id, so instances made this way carry whatever the
     * inherited id field holds.
     */
    public CallDiscardReason() {
    }

    public static CallDiscardReason declined() { return new CallDiscardReason(-277085276); } // decline call

    private CallDiscardReason(int constructor) {
        this.id = constructor;
    }

    @Override
    protected void readBody(StreamData stream) {
        // reading nothing
    }

    @Override
    protected void writeBody(StreamData stream) {
        // do nothing
    }

    @Override
    public String toString() {
        switch (id) {
            case 2058580360:
                return "{constructor=\"CallDiscardReason.missed\";}";
            case -277085276:
                return "{constructor=\"CallDiscardReason.declined\";}";
            case -330188858:
                return "{constructor=\"CallDiscardReason.protocolUnsupported\";}";
            case -927241416:
                return "{constructor=\"CallDiscardReason.busy\";}";
            case -1850419329:
                return "{constructor=\"CallDiscardReason.disconnect\";}";
            // Any other id falls back to a generic label; for example, an id of 5 prints as
            // CallDiscardReason.unknown_5.
            default:
                return "{constructor=\"CallDiscardReason.unknown_" + id + "\";}";
        }
    }

}
