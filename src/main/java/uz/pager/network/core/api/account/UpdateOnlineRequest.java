/*
 * A presence request with no body. ofOnline and ofOffline each choose one of two ids, and that id
 * is the whole message.
 */
package uz.pager.network.core.api.account;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateOnlineRequest extends StreamObject {
    public UpdateOnlineRequest(int id) {
        this.id = id;
    }

    @Override
    protected void readBody(StreamData stream) {

    }

    @Override
    public void writeBody(StreamData stream) {

    }

    @Override
    public String toString() {
        // Prints online=true only for the online id; the offline id or any other id prints false.
        return "UpdateOnlineRequest{" +
            "online=" + (id == -1327307433) +
            '}';
    }

    public static UpdateOnlineRequest ofOnline() {
        return new UpdateOnlineRequest(-1327307433);
    }

    public static UpdateOnlineRequest ofOffline() {
        return new UpdateOnlineRequest(2023444767);
    }
}
