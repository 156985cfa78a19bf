package app.profile.event;

import app.chat.model.CloudMedia;
import java.util.List;

/**
 * Wraps a list of cloud media items; the list is stored as given, and null is accepted.
 */
public final class MessageList
{
    private List<CloudMedia> messages;

    public MessageList(List<CloudMedia> list) {
        super();
        this.messages = list;
    }

    public final List<CloudMedia> getMessages() {
        return this.messages;
    }
}
