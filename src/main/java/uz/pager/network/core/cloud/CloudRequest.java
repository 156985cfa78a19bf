/*
 * Builds and parses cloud storage requests, where the inherited constructor id selects both the
 * operation and its body layout. The static factories are the only callers of the private
 * constructor here; each sets the id and just the fields its layout uses. readBody and writeBody
 * branch on id in matching order, and an id outside the seven known ones reads and writes no body
 * bytes. Fields are shared across operations, so the unused ones keep their defaults and are
 * printed only by the unknown-id branch of toString.
 */
package uz.pager.network.core.cloud;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.InputCloudFile;

public class CloudRequest extends StreamObject {

    // generate link
    // delete link
    public long cloudFileId;

    // save file
    // move files
    public long folderId;
    /**
     * Used only by saveFile; writeBody serializes it directly, so it must be non-null for that id.
     */
    public InputCloudFile cloudFile;
    /**
     * Used only by getFiles and, like cloudFile, must be non-null when written.
     */
    public InputCloudSort sort;
    public int offset;
    public int limit;
    /**
     * The id list for deleteFiles and moveFiles.
     */
    public List<Long> cloudFileIds;

    /**
     * The new name for renameFile.
     */
    public String name;

    private CloudRequest(int id) {
        this.id = id;
    }

    /**
     * Layout: folderId as a long, then the nested file object.
     */
    public static CloudRequest saveFile(long folderId, InputCloudFile cloudFile) {
        CloudRequest temp = new CloudRequest(-1774771502);
        temp.folderId = folderId;
        temp.cloudFile = cloudFile;
        return temp;
    }

    @Override
    protected void readBody(StreamData reader) {
        if (id == -1774771502) {
            folderId = reader.readLong();
            cloudFile = reader.readObject(InputCloudFile.class);

        } else if (id == -2077101250) {
            cloudFileId = reader.readLong();
            name = reader.readString();

        } else if (id == -1989665551) {
            folderId = reader.readLong();
            sort = reader.readObject(InputCloudSort.class);
            offset = reader.readInt();
            limit = reader.readInt();

        } else if (id == -1424352780) {
            cloudFileIds = reader.readLongList();

        } else if (id == 1158025426) {
            folderId = reader.readLong();
            cloudFileIds = reader.readLongList();

        } else if (id == -1966729478 || id == -1957533123) {
            // generateLink and deleteLink share one layout, a single long, and differ only in id.
            cloudFileId = reader.readLong();
        }
    }

    @Override
    public void writeBody(StreamData writer) {
        if (id == -1774771502) {
            writer.writeLong(folderId);
            cloudFile.serialize(writer);

        } else if (id == -2077101250) {
            writer.writeLong(cloudFileId)
                    .writeUtf8String(name);

        } else if (id == -1989665551) {
            // getFiles layout is folderId, the sort object, then offset and limit; for example
            // getFiles(7, InputCloudSort.byDate(), 0, 50) writes long 7, the byDate sort, int 0
            // and int 50.
            writer.writeLong(folderId);
            sort.serialize(writer);
            writer.writeInt(offset)
                    .writeInt(limit);

        } else if (id == -1424352780) {
            writer.writeLongList(cloudFileIds);

        } else if (id == 1158025426) {
            writer.writeLong(folderId);
            writer.writeLongList(cloudFileIds);

        } else if (id == -1966729478 || id == -1957533123) {
            writer.writeLong(cloudFileId);
        }
    }

    @Override
    public String toString() {
        switch (id) {
            case -1774771502: {
                return "{constructor=\"CloudRequest.saveFile\"; folderId=" + folderId +
                        "; cloudFile=" + cloudFile + "}";
            }

            case -2077101250: {
                return "{constructor=\"CloudRequest.renameFile\"; cloudFileId=" + cloudFileId +
                        "; name=\"" + name + "\"}";
            }

            case -1989665551: {
                return "{constructor=\"CloudRequest.getFiles\"; folderId=" + folderId +
                        "; sort=" + sort + "; offset=" + offset + "; limit=" + limit + "}";
            }

            case -1424352780: {
                return "{constructor=\"CloudRequest.deleteFiles\"; cloudFileIds=" + cloudFileIds + "}";
            }

            case 1158025426: {
                return "{constructor=\"CloudRequest.moveFiles\"; folderId=" + folderId +
                        "; cloudFileIds=" + cloudFileIds + "}";
            }

            case -1957533123: {
                return "{constructor=\"CloudRequest.generateLink\"; cloudFileId=" + cloudFileId + "}";
            }

            case -1966729478: {
                return "{constructor=\"CloudRequest.deleteLink\"; cloudFileId=" + cloudFileId + "}";
            }

            // For an unknown id, every field is printed with the raw id, since any of them may
            // apply.
            default: {
                return "{constructor=\"CloudRequest.unknown\"; constructor_value=" + id +
                        "; cloudFileId=" + cloudFileId +
                        "; folderId=" + folderId +
                        "; cloudFile=" + cloudFile +
                        "; sort=" + sort +
                        "; offset=" + offset +
                        "; limit=" + limit +
                        "; cloudFileIds=" + cloudFileIds +
                        "; name=\"" + name + "\"}";
            }
        }
    }

    /**
     * Layout: cloudFileId as a long, then the name string.
     */
    public static CloudRequest renameFile(long cloudFileId, String name) {
        CloudRequest temp = new CloudRequest(-2077101250);
        temp.cloudFileId = cloudFileId;
        temp.name = name;
        return temp;
    }

    public static CloudRequest getFiles(long folderId, InputCloudSort sort, int offset, int limit) {
        CloudRequest temp = new CloudRequest(-1989665551);
        temp.folderId = folderId;
        temp.sort = sort;
        temp.offset = offset;
        temp.limit = limit;
        return temp;
    }

    /**
     * Layout: the id list alone.
     */
    public static CloudRequest deleteFiles(List<Long> cloudFileIds) {
        CloudRequest temp = new CloudRequest(-1424352780);
        temp.cloudFileIds = cloudFileIds;
        return temp;
    }

    /**
     * Layout: the destination folderId, then the id list.
     */
    public static CloudRequest moveFiles(long folderId, List<Long> cloudFileIds) {
        CloudRequest temp = new CloudRequest(1158025426);
        temp.folderId = folderId;
        temp.cloudFileIds = cloudFileIds;
        return temp;
    }

    public static CloudRequest generateLink(long cloudFileId) {
        CloudRequest temp = new CloudRequest(-1957533123);
        temp.cloudFileId = cloudFileId;
        return temp;
    }

    public static CloudRequest deleteLink(long cloudFileId) {
        CloudRequest temp = new CloudRequest(-1966729478);
        temp.cloudFileId = cloudFileId;
        return temp;
    }
}
