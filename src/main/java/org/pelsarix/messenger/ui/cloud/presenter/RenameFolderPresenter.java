/*
 * Backs a dialog that either creates a folder or renames an existing item. setup must run first:
 * it stores the parent and item ids, strips a file extension from the shown name for non-folders
 * and picks the title. confirm then renames when the item id is non-zero and creates a folder
 * under the parent otherwise. Both paths ignore blank names and post a CloudRequest wrapped in
 * GroupPhotoUploadEvent on the default EventBus.
 */
package org.pelsarix.messenger.ui.cloud.presenter;

import java.util.List;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.cloud.explorer.edit.EditFolderView;

import uz.pager.network.core.cloud.CloudRequest;
import uz.pager.network.core.media.InputCloudFile;

public final class RenameFolderPresenter {
    private EditFolderView view;
    private long parentId;
    private long folderId;
    /**
     * Set only by setup for non-folder names that contain a dot; setup never resets it to empty,
     * so a later setup call on the same instance keeps the earlier extension.
     */
    private String extension = "";

    public RenameFolderPresenter(EditFolderView view) {
        this.view = view;
    }

    private final void createFolder(String s) {
        // Empty or whitespace-only names are dropped silently and no request is sent.
        if (StringsKt.isBlank(s)) {
            return;
        }
        CloudRequest r = CloudRequest.saveFile(this.parentId, InputCloudFile.createFolder(s));
        EventBus.getDefault().post(new GroupPhotoUploadEvent(r, false, 2, null));
    }

    private final void renameFolder(String s) {
        if (StringsKt.isBlank(s)) {
            return;
        }
        // Re-append the original extension unless the new name already ends with it
        if (!StringsKt.isBlank(this.extension) && !StringsKt.endsWith(s, this.extension, false)) {
            // With extension ".txt", input "notes" becomes "notes.txt" and "notes.txt" is
            // unchanged; the case-sensitive check turns "notes.TXT" into "notes.TXT.txt".
            s = s + this.extension;
        }
        CloudRequest r = CloudRequest.renameFile(this.folderId, s);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(r, false, 2, null));
    }

    public final void setup(long parentId, long folderId, String name, boolean isFolder) {
        this.parentId = parentId;
        this.folderId = folderId;
        if (!isFolder) {
            // Keep the file extension out of the editable name
            List<String> list = StringsKt.split(name, new String[]{"."}, false, 0);
            // "report.final.pdf" splits into three parts, giving extension ".pdf" and shown name
            // "report.final"; names with no dot or starting with a dot, such as ".hidden", keep an
            // empty extension.
            if (list.size() > 1 && !StringsKt.startsWith(name, ".", false)) {
                this.extension = '.' + list.get(list.size() - 1);
            }
            // With an empty extension, removeSuffix leaves the name unchanged.
            this.view.setFolderName(StringsKt.removeSuffix(name, this.extension));
        } else {
            this.view.setFolderName(name);
        }
        // A folderId of 0 means a new folder, the same test confirm uses to choose between
        // creating and renaming.
        if (folderId == 0) {
            this.view.setTitle(R.string.new_folder);
        } else {
            this.view.setTitle(R.string.edit);
        }
    }

    public final void confirm(String s) {
        if (folderId != 0) {
            renameFolder(s);
        } else {
            createFolder(s);
        }
    }
}
