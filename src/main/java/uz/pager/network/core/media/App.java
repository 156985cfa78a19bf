/*
 * Holds app release details as an app id, a flag bitmask and up to six optional fields. Each field
 * crosses the stream only when its bit is set, in the same order in readBody and writeBody. The
 * constructor fixes the id. Callers must set flags to match the fields they fill before writing.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class App extends StreamObject {

    /**
     * Starts at 16, so the six flags take bits 16 to 21: nameFlag is 65536, and forceToUpdateFlag
     * is 2097152. It must stay above them, because static fields initialize in text order.
     */
    public static int nextFlagBit = 16;

    public static final int nameFlag = 1 << nextFlagBit++;
    public static final int versionNameFlag = 1 << nextFlagBit++;
    public static final int versionNumberFlag = 1 << nextFlagBit++;
    public static final int linkFlag = 1 << nextFlagBit++;
    public static final int descriptionFlag = 1 << nextFlagBit++;
    public static final int forceToUpdateFlag = 1 << nextFlagBit++;

    public int appId;
    public int flags;
    public String name;
    public String versionName;
    public int versionNumber;
    public String link;
    public String description;
    /**
     * Read only when forceToUpdateFlag is set. Otherwise it keeps its previous value, which is
     * false on a new instance.
     */
    public boolean forceToUpdate;

    public App() {
        id = 1510749967;
    }

    @Override
    protected void readBody(StreamData data) {
        appId = data.readInt();
        // The flags read here gate every field below, in the order writeBody writes them.
        flags = data.readInt();

        if ((flags & nameFlag) != 0) {
            name = data.readString();
        }
        if ((flags & versionNameFlag) != 0) {
            versionName = data.readString();
        }
        if ((flags & versionNumberFlag) != 0) {
            versionNumber = data.readInt();
        }
        if ((flags & linkFlag) != 0) {
            link = data.readString();
        }
        if ((flags & descriptionFlag) != 0) {
            description = data.readString();
        }
        if ((flags & forceToUpdateFlag) != 0) {
            forceToUpdate = data.readBoolean();
        }
    }

    @Override
    public void writeBody(StreamData data) {
        // writeInt returns the stream, so appId and flags chain in the same order readBody reads
        // them.
        data.writeInt(appId).writeInt(flags);

        if ((flags & nameFlag) != 0) {
            data.writeUtf8String(name);
        }
        if ((flags & versionNameFlag) != 0) {
            data.writeUtf8String(versionName);
        }
        if ((flags & versionNumberFlag) != 0) {
            data.writeInt(versionNumber);
        }
        if ((flags & linkFlag) != 0) {
            data.writeUtf8String(link);
        }
        if ((flags & descriptionFlag) != 0) {
            data.writeUtf8String(description);
        }
        if ((flags & forceToUpdateFlag) != 0) {
            data.writeBoolean(forceToUpdate);
        }
    }

    @Override
    public String toString() {
        // Prints every field whatever flags holds.
        return "{constructor=\"App.app\"; "
                + "id=" + appId
                + "; flags=" + flags +
                "; name=\"" + name + "\"" +
                "; versionName=\"" + versionName + "\"" +
                "; versionNumber=" + versionNumber + "" +
                "; link=\"" + link + "\"" +
                "; description=\"" + description + "\"" +
                "; forceToUpdate=" + forceToUpdate + '}';
    }
}
