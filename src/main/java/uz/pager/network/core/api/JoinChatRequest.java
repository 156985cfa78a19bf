/*
 * Request to join a chat either by username or by private link; the static factories pick the
 * constructor id and set only the matching field. The body is one string, and the id decides which
 * field it fills on read and which one is written.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class JoinChatRequest extends StreamObject {

    public String username;
    public String privateLink;

    public static JoinChatRequest byUsername(String username) {

        JoinChatRequest value = new JoinChatRequest();
        value.id = 0x59060BE9;
        value.username = username;
        return value;
    }

    public static JoinChatRequest byPrivateLink(String privateLink) {

        JoinChatRequest value = new JoinChatRequest();
        value.id = 0x19DAEF1B;
        value.privateLink = privateLink;
        return value;
    }

    @Override
    protected void readBody(StreamData stream) {

        // Any other id reads nothing, leaving both fields null.
        if (id == 0x59060BE9) {
            username = stream.readString();
        } else if (id == 0x19DAEF1B) {
            privateLink = stream.readString();
        }
    }

    @Override
    public void writeBody(StreamData stream) {

        // Any id other than 0x59060BE9, including an unknown one, writes privateLink.
        stream.writeUtf8String(id == 0x59060BE9 ? username : privateLink);
    }

    @Override
    public String toString() {

        if (id == 0x19DAEF1B) {
            return "{constructor=\"JoinChatRequest.byPrivateLink\""
                    + "; privateLink=\""
                    + privateLink
                    + "\"}";
        } else if (id == 0x59060BE9) {
            return "{constructor=\"JoinChatRequest.byUsername\""
                    + "; username=\""
                    + username
                    + "\"}";
        }

        // Reached for ids set outside the two factories, so both fields are shown.
        return "{constructor=\"JoinChatRequest.unknown\""
                + "; username=\""
                + username
                + "\"; privateLink=\""
                + privateLink
                + "\"}";
    }
}
