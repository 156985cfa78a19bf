/*
 * Packs two notification switches into one int bitmask on the wire. It keeps them as booleans in
 * memory and converts between the two forms on each read and write. Both constructors set the same
 * id.
 */
package uz.pager.network.core.api.settings;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class PeerNotifySettings extends StreamObject {

    /**
     * A counter used by the flag initializers below. Static fields initialize in text order, so it
     * must stay above them. notifyFlag becomes 1 and showPreviewFlag becomes 2.
     */
    public static int nextBit = 0;

    public static final int notifyFlag = 1 << nextBit++;
    public static final int showPreviewFlag = 1 << nextBit++;

    public int flags;
    public boolean notify;
    public boolean showPreview;

    public PeerNotifySettings(boolean notify, boolean showPreview) {
        id = 2000706291;
        this.notify = notify;
        this.showPreview = showPreview;
    }

    public PeerNotifySettings() {
        id = 2000706291;
    }

    @Override
    protected void readBody(StreamData data) {
        flags = data.readInt();
        // The booleans are derived from the bits. For example, flags 3 makes both true, and flags
        // 2 makes only showPreview true.
        notify = (flags & notifyFlag) != 0;
        showPreview = (flags & showPreviewFlag) != 0;
    }

    @Override
    public void writeBody(StreamData data) {
        // Sets or clears each bit from its boolean and keeps any other bits already in flags. For
        // example, flags 6 with notify true and showPreview false writes 5.
        flags = notify ? flags | notifyFlag : flags & ~notifyFlag;
        flags = showPreview ? flags | showPreviewFlag : flags & ~showPreviewFlag;
        data.writeInt(flags);
    }

    @Override
    public String toString() {
        return "{constructor=PeerNotifySettings, flags=" + flags + ", notify=" + notify + ", showPreview=" + showPreview + "}";
    }
}
