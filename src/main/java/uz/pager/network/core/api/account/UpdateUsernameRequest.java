/*
 * A request to change the username. The constructor fixes the id. The body is just the new name,
 * written with writeUtf8String and read with readString.
 */
package uz.pager.network.core.api.account;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateUsernameRequest extends StreamObject {
    public String username;

    /**
     * The name is stored exactly as it is passed in.
     */
    public UpdateUsernameRequest(String newUsername) {
        id = 657122538;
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
        return "{constructor=\"UpdateUsernameRequest.updateUsername\"; " +
                "username=\"" + username + "\"}";
    }
}
