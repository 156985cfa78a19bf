/*
 * Contract between the cloud folder screen and the code that drives it. It declares numeric
 * menu-item ids and the screen operations a presenter can call, covering adapters, selection,
 * empty state, the add button, the toolbar, pickers and navigation. Default methods expose some of
 * those operations under other names by delegating to them. The nested FolderAction holds integer
 * action codes behind a single shared instance.
 */
package org.pelsarix.messenger.ui.cloud.explorer;

import app.chat.model.CloudMedia;

public interface FolderView {

    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * FolderAction instance.
     */
    FolderAction actions = FolderAction.INSTANCE;

    /** The ids of the screen's menu items: the more menu's (new folder, files, photo) and an item's actions. */
    int ACTION_NEW_FOLDER = 1, ACTION_SELECT_FILES = 2, ACTION_SELECT_PHOTO = 3, ACTION_SHARE = 4, ACTION_COPY_LINK = 5,
            ACTION_DELETE_LINK = 6, ACTION_GENERATE_LINK = 7, ACTION_COPY_TO_DOWNLOADS = 8, ACTION_DOWNLOAD = 9,
            ACTION_EDIT = 10, ACTION_SELECT = 11, ACTION_MOVE = 12, ACTION_DELETE = 13;

    void setTitle(int menu);

    void setFilesAdapter(CloudMedia adapter);

    void setFoldersAdapter(CloudMedia adapter);

    void setSelected(long id, boolean selected);

    void selectFolder(long id);

    void clearSelection();

    boolean isSelectionMode();

    void showIcon(int icon);

    void showEmptyState();

    void hideEmptyState();

    void showFab();

    void hideFab();

    void showToolbar();

    void finishScreen();

    void reload();

    void updateMenu();

    void showMessage(int message);

    void showToast(int message);

    void openGalleryPicker();

    void openFilePicker();

    void resetMediaAdapter();

    void detachPresenter();

    void loadFolderContents(long folderId);

    void registerEventBus();

    void setToolbarTitle(String title);

    void navigateUp();

    /** The members above under the names CloudPresenter calls. */
    default void updateItem(CloudMedia item) {
        setFilesAdapter(item);
    }

    default void removeItem(CloudMedia item) {
        setFoldersAdapter(item);
    }

    /**
     * Returns the same flag as isSelectionMode, so through this interface both names give the same
     * answer.
     */
    default boolean isMoveMode() {
        return isSelectionMode();
    }

    default void clearItems() {
        resetMediaAdapter();
    }

    /**
     * The count is passed straight through as showToast's message argument.
     */
    default void showSelectionCount(int count) {
        showToast(count);
    }

    /**
     * Delegating to hideFab means starting move mode hides the add button.
     */
    default void startMoveMode() {
        hideFab();
    }

    /**
     * Delegates to setSelected, with the visible flag used as the selected value.
     */
    default void setFolderVisibility(long folderId, boolean visible) {
        setSelected(folderId, visible);
    }

    /**
     * The private constructor makes INSTANCE the only object. The codes are static, so every
     * getter returns the same values regardless of which reference is used.
     */
    final class FolderAction {
        private static final int none;
        static final FolderAction INSTANCE;

        private static int dismiss;
        private static int restore;
        private static int cancel;
        private static int view;
        private static int select;
        private static int delete;
        private static int move;
        private static int forward;
        private static int rename;
        private static int copy;
        private static int open;
        private static int refresh;

        static {
            // Runs once when FolderAction is first used. It sets the codes from -3 to 9 and
            // creates INSTANCE before any getter can be called.
            dismiss = -3;
            restore = -2;
            cancel = -1;
            none = 0;
            view = 1;
            select = 2;
            delete = 3;
            move = 4;
            forward = 5;
            rename = 6;
            copy = 7;
            open = 8;
            refresh = 9;
            INSTANCE = new FolderAction();
            dismiss = -3;
            restore = -2;
            cancel = -1;
            view = 1;
            select = 2;
            delete = 3;
            move = 4;
            forward = 5;
            rename = 6;
            copy = 7;
            open = 8;
            refresh = 9;
        }

        private FolderAction() {}

        public final int getRefresh() {
            return refresh;
        }

        public final int getMove() {
            return move;
        }

        public final int getCancel() {
            return dismiss;
        }

        public final int getDelete() {
            return delete;
        }

        public final int getOpen() {
            return open;
        }

        public final int getRename() {
            return rename;
        }

        public final int getNone() {
            return none;
        }

        public final int getCopy() {
            return copy;
        }

        public final int getSelect() {
            return select;
        }

        public final int getView() {
            return view;
        }

        public final int getForward() {
            return forward;
        }

        public final int getDismiss() {
            return cancel;
        }

        public final int getRestore() {
            return restore;
        }
    }
}
