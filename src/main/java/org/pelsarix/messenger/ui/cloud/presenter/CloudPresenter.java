/*
 * Drives a cloud file browser: it tracks the open folder, a sorted list of items flagged by the
 * user, a separate list of items captured for moving, and a connection flag. User actions are
 * turned into CloudRequest objects, wrapped in GroupPhotoUploadEvent and posted on the default
 * EventBus. Results and connection changes come back through the @Subscribe methods on the main
 * thread and are pushed to the FolderView. Those methods receive events only while this object is
 * registered with EventBus. Many actions check the connection flag first and only show a
 * waiting-for-connection message when offline, and loadFolder skips requests for a folder it has
 * already asked for.
 */
package org.pelsarix.messenger.ui.cloud.presenter;

import app.chat.model.CloudMedia;
import app.chat.model.CloudMediaList;
import app.profile.event.MessageList;
import app.profile.event.MessageStatus;
import app.profile.event.Timestamp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.cloud.explorer.FolderView;
import org.pelsarix.messenger.ui.browser.adapters.ItemDiffCallbacks;
import uz.pager.network.core.cloud.CloudRequest;
import uz.pager.network.core.cloud.InputCloudSort;

public final class CloudPresenter {
    private FolderView view;
    /**
     * Starts as a CloudMedia built from zero and null values; until openFolder or enterFolder
     * replaces it, loadFolder and the event filters compare against this object's id.
     */
    private CloudMedia currentFolder = new CloudMedia(0L, 0L, 0L, 0L, null, null, null, 0L, null, null, 0L, 0L, 0, 0, 0, false, 65535, null);
    private CloudMedia destination = new CloudMedia(0L, 0L, 0L, 0L, null, null, null, 0L, null, null, 0L, 0L, 0, 0, 0, false, 65535, null);
    /**
     * Starts true; onConnectionError and non-connected status events clear it, and only
     * onConnectionEvent sets it back.
     */
    private boolean connected = true;
    /**
     * Id of the folder whose files were last requested; loadFolder compares it with the current
     * folder id to avoid sending the same request twice.
     */
    private long lastLoadedFolderId = -1;
    /**
     * Holds the items flagged through toggleSelection, ordered by the given diff callback;
     * clearSelection is what unflags them again.
     */
    private final SortedList<CloudMedia> selection = new SortedList<>(ItemDiffCallbacks.descendingCallback(), null, 2, null);
    /**
     * Snapshot filled by selectItems and read by moveSelected; it is separate from selection, so
     * clearing the flags does not lose the items to move.
     */
    private final ArrayList<CloudMedia> selectedItems = new ArrayList<>();

    public CloudPresenter(FolderView view) {
        this.view = view;
    }

    /**
     * Collects the ids in list order and sends them all in one delete request; an empty list still
     * posts a request with no ids, and offline nothing is sent.
     */
    public final void deleteMedia(List<CloudMedia> list) {
        if (!connected) {
            view.showIcon(R.string.waiting_for_connection);
        } else {
            ArrayList<Long> ids = new ArrayList<>();
            Iterator<CloudMedia> it = list.iterator();
            while (it.hasNext()) {
                CloudMedia m = it.next();
                ids.add(m.getId());
            }
            CloudRequest r = CloudRequest.deleteFiles(ids);
            EventBus.getDefault().post(new GroupPhotoUploadEvent(r, false, 2, null));
        }
    }

    /**
     * Empties only the captured move list; flags on items in selection are left as they are.
     */
    public final void resetSelection() {
        selectedItems.clear();
        view.hideEmptyState();
        view.finishScreen();
    }

    /**
     * Each item is unflagged and its row refreshed before the list is emptied, because clearing
     * first would leave no items to reset.
     */
    public final void clearSelection() {
        SortedList<CloudMedia> list = selection;
        int i = 0;
        for (int count = list.getSize(); i < count; i++) {
            CloudMedia item = list.get(i);
            item.setFlagged(false);
            view.updateItem(item);
        }
        selection.clear();
        view.showToolbar();
    }

    /**
     * Unlike enterFolder, this swaps the folder without clearing items or resetting
     * lastLoadedFolderId, so a later loadFolder fetches it only if its id differs from the last
     * one requested.
     */
    public final void openFolder(CloudMedia folder) {
        view.setTitle(R.string.cloud);
        currentFolder = folder;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final CloudMedia getDestination() {
        return destination;
    }

    public final CloudMedia getCurrentFolder() {
        return currentFolder;
    }

    /**
     * While offline the empty-state text becomes the waiting message, so an empty list is not
     * shown as an empty folder.
     */
    public final int getEmptyMessage() {
        return connected ? R.string.folder_is_empty : R.string.waiting_for_connection;
    }

    public final SortedList<CloudMedia> getSelection() {
        return selection;
    }

    public final boolean hasSelection() {
        return !selection.isEmpty();
    }

    /**
     * Sends the ids captured by selectItems together with the id of the folder open when this
     * runs, then finishes the screen; selectedItems is not cleared here.
     */
    public final void moveSelected() {
        view.hideEmptyState();
        ArrayList<Long> list = new ArrayList<>();
        Iterator<CloudMedia> it = selectedItems.iterator();
        while (it.hasNext()) {
            CloudMedia next = it.next();
            list.add(next.getId());
        }
        CloudRequest r = CloudRequest.moveFiles(currentFolder.getId(), list);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(r, false, 2, null));
        view.finishScreen();
    }

    /**
     * Offline shows the waiting message; online it only delegates to the view.
     */
    public final void showUploadOptions() {
        if (!connected) {
            view.showIcon(R.string.waiting_for_connection);
        } else {
            view.clearSelection();
        }
    }

    public final void showNewFolderDialog() {
        if (!connected) {
            view.showIcon(R.string.waiting_for_connection);
        } else {
            view.openGalleryPicker();
        }
    }

    /**
     * Removes every listed item without checking which folder it belongs to, then refreshes the
     * empty-state text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCloudMediaDeleted(MessageList dm) {
        List<CloudMedia> it = dm.getMessages();
        for (CloudMedia m : it) {
            view.removeItem(m);
        }
        view.showMessage(getEmptyMessage());
    }

    /**
     * Updates for items whose folder id differs from the open folder's id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCloudMediaUpdate(CloudMedia c) {
        if (c.getFolderId() == currentFolder.getId()) {
            view.updateItem(c);
            view.showMessage(getEmptyMessage());
        }
    }

    /**
     * Only items in the open folder update rows, but reload and the empty-state text run even when
     * none match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCloudMedias(CloudMediaList cm) {
        List<CloudMedia> it = cm.getItems();
        for (CloudMedia item : it) {
            if (item.getFolderId() == currentFolder.getId()) {
                view.updateItem(item);
            }
        }
        view.reload();
        view.showMessage(getEmptyMessage());
    }

    /**
     * Marks the presenter offline without resetting lastLoadedFolderId; the next connected status
     * event is what forces the folder to load again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onConnectionError(Timestamp error) {
        connected = false;
        view.setTitle(R.string.waiting_for_connection);
        view.selectFolder(currentFolder.getId());
    }

    /**
     * A connected or synced status restores the title and flag and reloads the open folder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onConnectionEvent(MessageStatus event) {
        // Anything other than connected or synced counts as offline.
        if (!(event.getValue() == MessageStatus.Companion.getConnected() || event.getValue() == MessageStatus.Companion.getSynced())) {
            connected = false;
            view.setTitle(R.string.waiting_for_connection);
            return;
        }
        view.setTitle(R.string.cloud);
        connected = true;
        // Reset so that loadFolder() requests the current folder again
        lastLoadedFolderId = -1995;
        loadFolder();
    }

    /**
     * Items that are not of the folder type are ignored, and re-entering the open folder does
     * nothing unless the view is in move mode.
     */
    public final void enterFolder(CloudMedia folder) {
        if (folder.getType() != CloudMedia.COMPANION.getFolderType()) {
            return;
        }
        if (view.isMoveMode() || folder.getId() != currentFolder.getId()) {
            // Old rows are cleared before the new folder loads, so items from two folders never
            // mix in the list.
            view.clearItems();
            currentFolder = folder;
            lastLoadedFolderId = -1;
            loadFolder();
        }
    }

    /**
     * Only items carrying the selectable rotation value and an id other than 1 can be flagged;
     * each call flips the flag, updates selection, refreshes the row and shows the toolbar when
     * none remain or the count otherwise.
     */
    public final void toggleSelection(CloudMedia c) {
        if (!connected) {
            view.showIcon(R.string.waiting_for_connection);
        } else if (c.getRotation() == CloudMedia.COMPANION.getSelectableRotation() && c.getId() != 1) {
            if (c.isFlagged()) {
                c.setFlagged(false);
                selection.remove(c);
            } else {
                c.setFlagged(true);
                // Kotlin default-argument form of add
                SortedList.add$default(selection, c, false, 2, null);
            }
            view.updateItem(c);
            if (selection.getSize() == 0) {
                view.showToolbar();
            } else {
                view.showSelectionCount(selection.getSize());
            }
        }
    }

    public final void setDestination(CloudMedia destination) {
        this.destination = destination;
    }

    /**
     * Does not check the connection flag itself; callers decide when to call it.
     */
    public final void loadFolder() {
        // Skips the request if this folder was already asked for; onConnectionEvent and
        // enterFolder reset the marker to force a refresh.
        if (lastLoadedFolderId != currentFolder.getId()) {
            CloudRequest r = CloudRequest.getFiles(currentFolder.getId(), InputCloudSort.defaultSort(), 0, Integer.MAX_VALUE);
            EventBus.getDefault().post(new GroupPhotoUploadEvent(r, false, 2, null));
            // The marker is set as soon as the request is posted, whatever the response, so the
            // same folder is not requested again until onConnectionEvent or enterFolder resets it.
            lastLoadedFolderId = currentFolder.getId();
        }
    }

    public final void selectItems(List<CloudMedia> list) {
        if (!connected) {
            view.showIcon(R.string.waiting_for_connection);
            return;
        }
        selectedItems.clear();
        // The items are copied in before clearSelection runs; clearSelection touches only
        // selection, so the captured list survives it.
        this.selectedItems.addAll(list);
        clearSelection();
        view.startMoveMode();
        view.showEmptyState();
    }

    public final void setFolderVisibility(boolean visibility) {
        if (!connected) {
            view.showIcon(R.string.waiting_for_connection);
        } else {
            view.setFolderVisibility(currentFolder.getId(), visibility);
        }
    }

    /**
     * Neither this nor restoreItem checks the connection flag; each posts one request for a single
     * item's id.
     */
    public final void deleteItem(CloudMedia c) {
        CloudRequest r = CloudRequest.deleteLink(c.getId());
        EventBus.getDefault().post(new GroupPhotoUploadEvent(r, false, 2, null));
    }

    public final void restoreItem(CloudMedia c) {
        CloudRequest r = CloudRequest.generateLink(c.getId());
        EventBus.getDefault().post(new GroupPhotoUploadEvent(r, false, 2, null));
    }
}
