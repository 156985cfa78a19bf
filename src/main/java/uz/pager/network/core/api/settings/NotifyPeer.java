/*
 * Names the group of peers a notification setting targets, using its constructor id alone. Reading
 * and writing transfer nothing.
 */
package uz.pager.network.core.api.settings;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class NotifyPeer extends StreamObject {

    /**
     * Leaves id unassigned here, so its value comes from StreamObject.
     */
    public NotifyPeer() {
    }

    public NotifyPeer(int id) {
        this.id = id;
    }

    public static NotifyPeer createAll() {
        return new NotifyPeer(-547052103);
    }

    /**
     * Same as createAll, which returns id -547052103.
     */
    public static NotifyPeer all() {
        return createAll();
    }

    @Override
    protected void readBody(StreamData data) {

    }

    @Override
    public void writeBody(StreamData data) {

    }

    @Override
    public String toString() {
        // Starts as all, so any id outside the three cases prints as NotifyPeer.all. That includes
        // the createAll id and any unknown id.
        String _name = "all";
        switch ((int) id) {
            case 1285134091:
                _name = "accounts";
                break;
            case -2130678485:
                _name = "groups";
                break;
            case -740752880:
                _name = "channels";
                break;
        }
        return "{constructor=NotifyPeer." + _name + "}";
    }
}
