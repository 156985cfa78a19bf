package org.pelsarix.messenger.ui.cloud.explorer.edit;

/**
 * The folder name screen as RenameFolderPresenter names it; folder.edit.FolderView, the contract that
 * FolderNameFragment implements, is this type.
 */
public interface EditFolderView {

    void setFolderName(String folderName);

    void setTitle(int title);
}
