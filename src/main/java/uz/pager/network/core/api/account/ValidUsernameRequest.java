/*
 * A request that checks a username. It has the same shape as the update request but its own id:
 * the constructor sets the id and the name, and the body is that single string.
 */
package uz.pager.network.core.api.account;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class ValidUsernameRequest extends StreamObject {
    public String username;

    public ValidUsernameRequest(String newUsername) {
        id = 391705598;
        username = newUsername;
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
        return "{constructor=\"ValidUsernameRequest.validUsername\"; " +
                "username=\"" + username + "\"}";
    }
}
