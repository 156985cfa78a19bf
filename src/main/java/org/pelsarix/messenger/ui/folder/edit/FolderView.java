/*
 * Adds to EditFolderView two setters: the folder name text and an int title.
 */
package org.pelsarix.messenger.ui.folder.edit;

import org.pelsarix.messenger.ui.cloud.explorer.edit.EditFolderView;

public interface FolderView extends EditFolderView {

    void setFolderName(String folderName);

    void setTitle(int title);

}
