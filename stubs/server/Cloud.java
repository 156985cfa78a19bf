// Stand-in for the messenger server, not the real server: each account's cloud, folders and files (media stored by Media, named by their locations) with their public links.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uz.pager.network.core.api2.RpcError;
import uz.pager.network.core.cloud.CloudRequest;
import uz.pager.network.core.cloud.CloudResponse;
import uz.pager.network.core.media.CloudFile;
import uz.pager.network.core.media.InputCloudFile;

/**
 * CloudRequest in its forms, each on the asking account's own cloud. Folder 0 is the root; folder 1,
 * "Saved messages", is in every account's root and can't be renamed, moved or deleted (media sent to
 * one's own chat is saved there). getFiles lists a folder, folders first, then by name (byName) or
 * newest first (byDate); saveFile saves a folder or a file by its media location; renameFile; moveFiles
 * into a folder (not into itself or a folder inside it); deleteFiles (a folder with what it holds);
 * generateLink stores a copy of the file's bytes at a new location, its public link, and deleteLink
 * drops that location. Files and links are answered as CloudResponse files, deletions as the deleted
 * ids, moves as the folder and the moved ids.
 */
class Cloud {
    static final int SAVE = -1774771502;
    static final int RENAME = -2077101250;
    static final int LIST = -1989665551;
    static final int DELETE = -1424352780;
    static final int MOVE = 1158025426;
    static final int LINK = -1957533123;
    static final int UNLINK = -1966729478;
    static final int FILES = -347835621;
    static final int DELETED = -1171917742;
    static final int MOVED = 2067435525;
    static final int BY_NAME = 1565816894;
    static final int FOLDER = -838444615;
    static final long SAVED = 1;

    private final Map<Integer, Map<Long, CloudFile>> files = new HashMap<>();
    private final StandInServer server;
    private long lastId = SAVED;

    Cloud(Dialogs dialogs, StandInServer server, Handlers handlers) {
        this.server = server;
        handlers.register((session, constructor, body) -> {
            CloudRequest request = CloudRequest.deleteLink(0L);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (this) {
                return this.answer(this.own(account), constructor, request);
            }
        }, SAVE, RENAME, LIST, DELETE, MOVE, LINK, UNLINK);
    }

    private CloudResponse answer(Map<Long, CloudFile> own, int constructor, CloudRequest request) throws RpcException {
        if (constructor == LIST) {
            this.folder(own, request.folderId);
            List<CloudFile> list = new ArrayList<>();
            for (CloudFile file : own.values()) {
                if (file.folderId == request.folderId) list.add(this.copy(own, file));
            }
            Comparator<CloudFile> order = request.sort != null && request.sort.id == BY_NAME
                    ? Comparator.comparing(file -> file.name.toLowerCase())
                    : Comparator.comparingLong((CloudFile file) -> -file.date).thenComparingLong(file -> -file.id8);
            list.sort(Comparator.comparing((CloudFile file) -> file.id != FOLDER).thenComparing(order));
            int from = Math.min(Math.max(request.offset, 0), list.size());
            return files(list.subList(from, from + Math.min(Math.max(request.limit, 0), list.size() - from)));
        }
        if (constructor == SAVE) {
            InputCloudFile input = request.cloudFile;
            int kind = input == null ? 0 : kind(input.id);
            if (kind == 0 || input.name == null || input.name.trim().isEmpty()
                    || (kind != FOLDER && (input.location == null || this.server.getMedia().get(input.location) == null))) {
                throw new RpcException(400, RpcError.MALFORMED_INPUT);
            }
            this.folder(own, request.folderId);
            // InputCloudFile's field flags (name … length, bits 16 to 22) are CloudFile's two bits higher.
            CloudFile file = this.file(++this.lastId, kind, request.folderId, input.name, (input.flags & 0x7F0000) << 2);
            file.location = input.location;
            file.thumbnail = input.thumbnail == null ? "" : input.thumbnail;
            file.size = input.size;
            file.blur = input.blur;
            file.whRatio = input.whRatio;
            file.length = input.length;
            own.put(file.id8, file);
            return files(Collections.singletonList(this.copy(own, file)));
        }
        if (constructor == DELETE || constructor == MOVE) {
            long into = constructor == MOVE && this.folder(own, request.folderId) != null ? request.folderId : 0;
            for (long id : request.cloudFileIds) {
                this.owned(own, id, true);
                // Not into itself or a folder inside it: the target's folders up to the root don't pass it.
                for (long in = into; in != 0; in = own.get(in).folderId) {
                    if (in == id) throw new RpcException(400, RpcError.MALFORMED_INPUT);
                }
            }
            for (long id : request.cloudFileIds) {
                CloudFile file = own.get(id);
                if (file != null && constructor == MOVE) {
                    file.folderId = request.folderId;
                } else if (file != null) {
                    this.delete(own, file);
                }
            }
            CloudResponse answer = new CloudResponse();
            answer.id = constructor == MOVE ? MOVED : DELETED;
            answer.folderId = request.folderId;
            answer.cloudFileIds = new ArrayList<>(request.cloudFileIds);
            answer.date = System.currentTimeMillis() / 1000;
            return answer;
        }
        CloudFile file = this.owned(own, request.cloudFileId, constructor == RENAME);
        if (constructor == RENAME) {
            if (request.name == null || request.name.trim().isEmpty()) throw new RpcException(400, RpcError.MALFORMED_INPUT);
            file.name = request.name;
        } else if (constructor == LINK && file.link.isEmpty()) {
            byte[] bytes = file.id == FOLDER ? null : this.server.getMedia().get(file.location);
            if (bytes == null) throw new RpcException(400, RpcError.MALFORMED_INPUT);
            file.link = this.server.getMedia().put(file.name, null, bytes);
        } else if (constructor == UNLINK && !file.link.isEmpty()) {
            this.server.getMedia().remove(file.link);
            file.link = "";
        }
        return files(Collections.singletonList(this.copy(own, file)));
    }

    /** The CloudFile kind that an InputCloudFile kind (file, photo, video, music, folder) is kept as; 0 for none. */
    private static int kind(int input) {
        switch (input) {
            case 601561737: return 1735774089;
            case 1432459616: return 1716968050;
            case 462073256: return -1403244502;
            case 506661414: return -312988506;
            case 1394394449: return FOLDER;
            default: return 0;
        }
    }

    /** The account's cloud, made with its Saved messages folder the first time. */
    private Map<Long, CloudFile> own(int account) {
        return this.files.computeIfAbsent(account, k -> {
            Map<Long, CloudFile> own = new HashMap<>();
            own.put(SAVED, this.file(SAVED, FOLDER, 0, "Saved messages", CloudFile.FLAG_NAME));
            return own;
        });
    }

    private CloudFile file(long id, int kind, long folderId, String name, int flags) {
        CloudFile file = new CloudFile();
        file.id = kind;
        file.id8 = id;
        file.flags = flags | CloudFile.FLAG_FOLDER_ID | CloudFile.FLAG_DATE | (kind == FOLDER ? CloudFile.FLAG_FILE_COUNT : 0);
        file.folderId = folderId;
        file.date = System.currentTimeMillis() / 1000;
        file.name = name;
        file.link = "";
        return file;
    }

    /** A copy to answer with, a folder with the number of files it holds now. */
    private CloudFile copy(Map<Long, CloudFile> own, CloudFile file) {
        CloudFile copy = this.file(file.id8, file.id, file.folderId, file.name, file.flags);
        copy.date = file.date;
        copy.location = file.location;
        copy.thumbnail = file.thumbnail;
        copy.size = file.size;
        copy.blur = file.blur;
        copy.whRatio = file.whRatio;
        copy.length = file.length;
        copy.link = file.link;
        copy.numberOfFiles = (int) own.values().stream().filter(each -> each.folderId == file.id8).count();
        return copy;
    }

    /** The account's folder of this id, null for the root; an unknown one is NOT_FOUND. */
    private CloudFile folder(Map<Long, CloudFile> own, long id) throws RpcException {
        CloudFile folder = own.get(id);
        if (id != 0 && (folder == null || folder.id != FOLDER)) throw new RpcException(404, Dialogs.NOT_FOUND);
        return folder;
    }

    /** The account's file or folder of this id; Saved messages is FORBIDDEN where it would change. */
    private CloudFile owned(Map<Long, CloudFile> own, long id, boolean change) throws RpcException {
        CloudFile file = own.get(id);
        if (file == null) throw new RpcException(404, Dialogs.NOT_FOUND);
        if (change && id == SAVED) throw new RpcException(403, RpcError.FORBIDDEN);
        return file;
    }

    private void delete(Map<Long, CloudFile> own, CloudFile file) {
        own.remove(file.id8);
        if (!file.link.isEmpty()) this.server.getMedia().remove(file.link);
        for (CloudFile inside : new ArrayList<>(own.values())) {
            if (inside.folderId == file.id8) this.delete(own, inside);
        }
    }

    private static CloudResponse files(List<CloudFile> list) {
        CloudResponse answer = new CloudResponse();
        answer.id = FILES;
        answer.cloudFiles = new ArrayList<>(list);
        return answer;
    }
}
