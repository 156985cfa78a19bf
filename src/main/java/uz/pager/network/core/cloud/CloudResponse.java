/*
 * Parses and writes cloud storage replies in three layouts chosen by the inherited constructor id.
 * They are a list of file objects, a list of file ids with a date, or a folder id followed by file
 * ids and a date. readBody and writeBody use matching branches, and any other id reads and writes
 * no body bytes. No constructor or factory is declared, so id must hold one of the three values
 * before writeBody for a body to be written.
 */
package uz.pager.network.core.cloud;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.CloudFile;

public class CloudResponse extends StreamObject {

    public List<Long> cloudFileIds;
    /**
     * Shared by the two id-list layouts and written after the list in both.
     */
    public long date;

    /**
     * Sent only in the 2067435525 layout, where it comes before the id list.
     */
    public long folderId;

    public List<CloudFile> cloudFiles;

    @Override
    protected void readBody(StreamData reader) {
        if (id == -347835621) {
            cloudFiles = reader.readObjectList(CloudFile.class);

        } else if (id == -1171917742) {
            cloudFileIds = reader.readLongList();
            date = reader.readLong();

        } else if (id == 2067435525) {
            folderId = reader.readLong();
            cloudFileIds = reader.readLongList();
            date = reader.readLong();
        }
    }

    @Override
    public void writeBody(StreamData writer) {
        if (id == -347835621) {
            writer.writeObjects(cloudFiles);

        } else if (id == -1171917742) {
            writer.writeLongList(cloudFileIds);
            writer.writeLong(date);

        } else if (id == 2067435525) {
            writer.writeLong(folderId);
            writer.writeLongList(cloudFileIds);
            writer.writeLong(date);
        }
    }

    @Override
    public String toString() {
        switch (id) {
            case -347835621: {
                return "{constructor=\"CloudResponse.files\"" +
                        "; cloudFiles=" + cloudFiles + "}";
            }

            case -1171917742: {
                return "{constructor=\"CloudResponse.fileIds\"" +
                        "; cloudFileIds=" + cloudFileIds + "; date=" + date + "}";
            }

            case 2067435525: {
                return "{constructor=\"CloudResponse.fileIdsWithFolderId\"" +
                        "; folderId=" + folderId + "; cloudFileIds=" + cloudFileIds + "; date=" + date + "}";
            }

            default: {
                return "{constructor=\"CloudResponse.unknown\"" +
                        "; constructorValue=" + id +
                        "; folderId=" + folderId +
                        "; cloudFiles=" + cloudFiles +
                        "; cloudFileIds=" + cloudFileIds +
                        "; date=" + date + "}";
            }
        }
    }
}
