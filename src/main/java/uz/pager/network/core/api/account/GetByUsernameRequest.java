/*
 * Builds a request that looks a user up by username. The factory sets the constructor id and the
 * name. The body is that one string, written with writeUtf8String and read back with readString.
 */
package uz.pager.network.core.api.account;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class GetByUsernameRequest extends StreamObject {
    public String username;

    /**
     * Build through this factory rather than with new, since the factory is the only place here
     * that sets id.
     */
    public static GetByUsernameRequest ofUsername(String username) {
        GetByUsernameRequest getByUsernameRequest = new GetByUsernameRequest();
        getByUsernameRequest.id = 1546668514;
        getByUsernameRequest.username = username;
        return getByUsernameRequest;
    }

    @Override
    protected void readBody(StreamData stream) {
        username = stream.readString();
    }

    @Override
    public void writeBody(StreamData stream) {
        stream.writeUtf8String(username);
    }

    @Override
    public String toString() {
        return "{constructor=\"GetByUsernameRequest.getByUsernameRequest\"; " +
                "username=\"" + username + "\"}";
    }
}
