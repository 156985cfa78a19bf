/*
 * Lists the calls a profile or album screen must support and holds the numeric ids its menus and
 * requests use. Plain methods must be implemented. The default methods are aliases that forward to
 * other methods of the same screen, so they behave however the implementation makes the target
 * behave. The menu ids are interface constants, while ActionCodes holds a second set of codes and
 * serves both sets through getters on its single instance, reachable as actions.
 */
package org.pelsarix.messenger.ui.profile;

import java.util.List;

import uz.pager.network.core.call.InputCall;
import uz.pager.network.core.media.Photo;

public interface AlbumScreen {
    void showProgress();

    void hideProgress();

    void setGridSpacing(int spanCount, int spacing);

    void removePhoto(long id);

    void requestPhotoAction(long id, InputCall request);

    void showPhotoDetail(String userPhoto, String key);

    void showPhotos(List<? extends Photo> photos);

    void showError();

    void showTitle(String s);

    void openUrl(String s, String str);

    void refresh();

    void showMessage(String message);

    void goBack();

    void showEmptyState();

    void showToast(String message);

    void closeScreen();

    /**
     * Public route to ActionCodes from other packages, since its INSTANCE field is
     * package-private.
     */
    AlbumScreen.ActionCodes actions = AlbumScreen.ActionCodes.INSTANCE;

    /** Ids of the profile's actions: its reveal menu (from the presenter) and the rows' bottom sheets. */
    int copy = 1;
    /**
     * Interface fields are implicitly public, static and final; the ids run from 1 to 14 with no
     * repeats, so a single switch can tell them apart.
     */
    int editStatus = 2;
    int editUsername = 3;
    int phoneCall = 4;
    int pagerCall = 5;
    int deleteAccount = 6;
    int addContact = 7;
    int pickFromGallery = 8;
    int editName = 9;
    int albumPhotos = 10;
    int block = 11;
    int unblock = 12;
    int report = 13;
    int mute = 14;

    /** The presenter's names of the calls above: setupToolbar is the back button, setupViews the menu button. */
    default void setupToolbar() {
        // Behaves exactly as showEmptyState unless an implementation overrides this method.
        showEmptyState();
    }

    default void setupViews() {
        showError();
    }

    default void clearActions() {
        hideProgress();
    }

    default void addAction(int id, int titleRes) {
        // Passes the id and title resource straight through as setGridSpacing's span count and
        // spacing, so an implementation receives them there.
        setGridSpacing(id, titleRes);
    }

    default void startCall(long id, InputCall call) {
        requestPhotoAction(id, call);
    }

    /** Shows a bottom sheet of actions for a row's text (phone, username, status). */
    void showBottomMenu(String title, org.pelsarix.messenger.ui.base.component.menu.BottomMenu menu);
    
    public static final class ActionCodes {
        /**
         * Created first in the static block; its getters read static fields, so the order of the
         * assignments after it does not change what they return.
         */
        static final ActionCodes INSTANCE;
        private static int addPhotoCode;
        private static int pickPhotoCode;
        private static int loadPhotoCode;
        private static int deletePhotoCode;
        private static int titleCode;
        private static int emptyCode;
        private static int loadingCode;
        private static int errorCode;
        private static int successCode;
        private static int messageCode;
        private static int refreshCode;
        private static int profileCode;
        private static int conversationCode;

        private ActionCodes() {}

        /** The menu's action ids under the presenter's names (a contact's edit and a stranger's add both open the contact form; block toggles). */
        public final int getEditName() {
            // Returns the interface's constant, 9; the nested class reads the enclosing
            // interface's fields without qualification.
            return editName;
        }

        public final int getSetPhoto() {
            return pickFromGallery;
        }

        public final int getEditUsername() {
            return editUsername;
        }

        public final int getEditStatus() {
            return editStatus;
        }

        public final int getAlbum() {
            return albumPhotos;
        }

        public final int getEdit() {
            // Returns 7, the same value as getAddFriend, so callers cannot tell these two apart by
            // id.
            return addContact;
        }

        public final int getDelete() {
            return deleteAccount;
        }

        public final int getMute() {
            return mute;
        }

        public final int getAddFriend() {
            return addContact;
        }

        public final int getBlock() {
            return block;
        }

        public final int getReport() {
            return report;
        }

        /**
         * The codes returned from here down lie between 21 and 30 or 40 and 43. None equals a menu
         * id from 1 to 14, so both sets can share one id space without collisions.
         */
        public final int getSuccessCode() {
            return successCode;
        }

        public final int getEmptyCode() {
            return emptyCode;
        }

        public final int getProfileCode() {
            return profileCode;
        }

        public final int getLoadingCode() {
            return loadingCode;
        }

        public final int getErrorCode() {
            return errorCode;
        }

        public final int getTitleCode() {
            return titleCode;
        }

        public final int getPickPhotoCode() {
            return pickPhotoCode;
        }

        public final int getAddPhotoCode() {
            return addPhotoCode;
        }

        public final int getLoadPhotoCode() {
            return loadPhotoCode;
        }

        public final int getDeletePhotoCode() {
            return deletePhotoCode;
        }

        public final int getMessageCode() {
            return messageCode;
        }

        public final int getRefreshCode() {
            return refreshCode;
        }

        public final int getConversationCode() {
            return conversationCode;
        }

        static {
            INSTANCE = new ActionCodes();
            addPhotoCode = 21;
            pickPhotoCode = 22;
            deletePhotoCode = 28;
            loadPhotoCode = 29;
            titleCode = 30;
            emptyCode = 24;
            loadingCode = 25;
            errorCode = 26;
            successCode = 27;
            profileCode = 40;
            conversationCode = 41;
            messageCode = 42;
            refreshCode = 43;
        }
    }
}
