package org.pelsarix.messenger.ui.folder.edit;

/**
 * Screen contract for showing a folder's name and setting the title from a string resource id.
 */
public interface FolderView {

    void setFolderName(String folderName);

    void setTitle(int title);

}
