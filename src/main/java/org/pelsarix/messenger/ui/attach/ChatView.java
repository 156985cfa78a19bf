/*
 * Declares every call a chat screen implementation has to answer: methods named for lifecycle
 * events, list scrolling and refreshes, message actions such as reply, edit, pin, copy and
 * forward, toolbar, panel and search visibility, calls and opening of media. Every method is
 * abstract with no default body, so an implementing class must supply each one, even those it
 * leaves empty. The nested Flags singleton, reached through the FLAGS constant, holds the ints 0
 * to 12 behind getters. Several methods are overloaded by parameter type, so which one runs is
 * fixed at compile time by the static type of the argument.
 */
package org.pelsarix.messenger.ui.attach;

import app.chat.model.Conversation;
import app.chat.model.Message2;

import java.io.File;
import java.util.List;

import uz.pager.network.core.call.InputCall;
import uz.pager.network.core.media.Photo;

public interface ChatView {

    /**
     * Interface fields are implicitly public, static and final, so FLAGS always refers to the
     * single Flags.INSTANCE; callers read values as ChatView.FLAGS.getFlag5(), which returns 5.
     */
    Flags FLAGS = Flags.INSTANCE;

    void markRead();

    void setProgress(int progress);

    void hideLoading();

    void showBadge(int count);

    void showEmpty();

    void scrollUp();

    void scrollDown();

    void refreshList();

    boolean isBusy();

    void clearInput();

    void showKeyboard();

    void hideKeyboard();

    void setChatId(long chatId);

    /**
     * Both bounds are plain longs, so the compiler cannot catch swapped arguments; pass from
     * before to, as selectRange below expects too.
     */
    void setRange(long from, long to);

    void setInputCall(long chatId, InputCall inputCall);

    void addMessageHolder(Conversation conversation);

    /**
     * Overloaded by showMessage(int): a Message2 argument selects this one and an int the position
     * variant, and a null literal also resolves here because an int cannot be null.
     */
    void showMessage(Message2 message);

    void attachFile(File file);

    void showText(String text);

    void showTitleAndSubtitle(String title, String subtitle);

    void setTextAndEnabled(String text, boolean enabled);

    void showDialog();

    void setDimensions(int width, int height);

    void selectChat(long chatId);

    void selectRange(long from, long to);

    void showNamedLink(String name, String link);

    void showResult(Photo photo);

    void hideDialog();

    /**
     * Position and offset are both ints in that order, as in updatePosition; a swap still
     * compiles, so keep the order.
     */
    void setPosition(int position, int offset);

    void removeChat(long chatId);

    /**
     * Overloaded by removeMessage(int); the argument's static type, Message2 or int, decides which
     * of the two runs.
     */
    void removeMessage(Message2 message);

    void openFile(File file);

    void updatePosition(int position, int offset);

    void showNotice(String notice);

    void showMessages(List<Message2> messages);

    void resetState();

    void finish();

    void setMessageId(long messageId);

    void showAlert(String alert);

    void removeIds(List<Long> ids);

    void updateMessage(Message2 message);

    void hideMenu();

    void setUserId(long userId);

    void highlightMessage(Message2 message);

    void resetScroll();

    void setGroupId(long groupId);

    void editMessage(Message2 message);

    void setEnabled(boolean enabled);

    void setMenuItem(int item);

    void pinMessage(Message2 message);

    void unpinAll();

    void onReady();

    void forwardMessage(Message2 message);

    void setVisible(boolean visible);

    void replyMessage(Message2 message);

    void notifyChanged();

    void setColorRes(int colorRes);

    void copyMessage(Message2 message);

    void onDestroy();

    void setIconRes(int iconRes);

    void deleteMessage(Message2 message);

    void showSnackbar(String text);

    void dismiss();

    void startRecording();

    void onPause();

    void onResume();

    void showPage(int page);

    void stopRecording();

    void startLoading();

    /**
     * Overloaded by setSubtitle(int) below; an int argument always resolves there, so a resource
     * id never reaches this String variant.
     */
    void setSubtitle(String subtitle);

    void setTitle(int titleRes);

    void clearFocus();

    void restoreState();

    void setAlpha(int alpha);

    void onBackPressed();

    void onCreate();

    void setHeight(int height);

    void onStop();

    void onStart();

    void stopPlayback();

    // The chat screen's calls (ChatPresenter, MessageAdapter) that the contract above does not hold.

    void initViews();

    void showLoading();

    void setTypingVisible(boolean visible);

    /**
     * Int counterpart of setSubtitle(String), chosen at compile time whenever the argument is an
     * int.
     */
    void setSubtitle(int subtitleRes);

    /**
     * Takes two ints in the order pluralRes then count; swapping them still compiles, so keep the
     * order.
     */
    void setSubtitleCount(int pluralRes, int count);

    void showDateBadge(long time);

    void hideDateBadge();

    void showToolbar();

    void hideToolbar();

    void showInputPanel();

    void hideInputPanel();

    void hideSearchBar();

    void setAvatar(String photo, String title);

    void setAvatarRes(int drawableRes);

    void showTitle(String title);

    void showStatus(long lastOnlineAt);

    void showOwnerPanel();

    void showActionButton();

    void hideActionButton();

    void setActionButton(int iconRes, int textRes);

    void showCallButton();

    void hideCallButton();

    void setLastMessageId(long messageId);

    void setUnreadCount(int count);

    void showSelectionToolbar();

    void hideSelectionToolbar();

    void setSelectedCount(int count);

    void showCopyAction();

    void hideCopyAction();

    void copyToClipboard(String text);

    void forwardMessages(List<Long> ids);

    void toggleSelection(Message2 message);

    void showReplyPanel(Message2 message);

    void showEditPanel(Message2 message);

    void hideMessagePanel();

    void finishEditing();

    void onTextIdle(String text);

    void onMessageSent(Message2 message);

    void updateConversation(Conversation conversation);

    void onNewIncomingMessage();

    void onMessageDeleted(Message2 message);

    void onMessagesDeleted();

    void showMediaStatus(String text, boolean sending);

    void onPlaybackCompleted();

    void showToast(int textRes);

    void setExpanded(boolean expanded);

    void scrollToMessage(Message2 message);

    void showSearchPosition(int position, int count);

    void showSearchMessage(int textRes);

    void showServiceNotice();

    void hideNotice();

    void showAddContactBar();

    void hideAddContactBar();

    void showBlockedState();

    void showUnblockedState();

    void openConversation(long conversationId);

    void openProfile(long profileId);

    void startCall(long participantId, InputCall inputCall);

    /**
     * The message id comes before the chat id; both are longs, so a swap compiles without warning,
     * and loadNewerMessages uses the same order.
     */
    void loadOlderMessages(long messageId, long chatId);

    void loadNewerMessages(long messageId, long chatId);

    /** Scrolls the list to the row at this position. */
    void showMessage(int position);

    void removeMessage(int position);

    void onMessageClick(Message2 message);

    void onUploadCanceled(Message2 message);

    void openPhoto(Photo photo);

    void openVideo(File file);

    void openLocation(String latitude, String longitude);

    /**
     * A member class of an interface is implicitly public and static; its getters read shared
     * static fields, so every call returns the same value whichever reference is used.
     */
    final class Flags {

        /**
         * Assigned once in the static block below, so it is set before any getter can be reached
         * through FLAGS.
         */
        static final Flags INSTANCE;
        /**
         * FLAG_0 is a compile-time constant; the other twelve are mutable statics that the static
         * block sets again to the values their initialisers already gave.
         */
        private static final int FLAG_0 = 0;
        private static int FLAG_1 = 1;
        private static int FLAG_10 = 10;
        private static int FLAG_11 = 11;
        private static int FLAG_12 = 12;
        private static int FLAG_2 = 2;
        private static int FLAG_3 = 3;
        private static int FLAG_4 = 4;
        private static int FLAG_5 = 5;
        private static int FLAG_6 = 6;
        private static int FLAG_7 = 7;
        private static int FLAG_8 = 8;
        private static int FLAG_9 = 9;

        static {
            // Runs after the field initialisers above, since static initialisers execute in source
            // order; the reassignments leave each FLAG_n equal to n, so FLAG_7 stays 7.
            Flags flags = new Flags();
            INSTANCE = flags;
            FLAG_1 = 1;
            FLAG_2 = 2;
            FLAG_3 = 3;
            FLAG_4 = 4;
            FLAG_5 = 5;
            FLAG_6 = 6;
            FLAG_7 = 7;
            FLAG_8 = 8;
            FLAG_9 = 9;
            FLAG_10 = 10;
            FLAG_11 = 11;
            FLAG_12 = 12;
        }

        /**
         * Private, so no code outside Flags can create a second instance.
         */
        private Flags() {
        }

        /**
         * Each getter returns the field whose number it carries, for example getFlag5 returns 5
         * and getFlag12 returns 12; every FLAG_n from 0 to 12 has exactly one getter.
         */
        public final int getFlag5() {
            return FLAG_5;
        }

        public final int getFlag10() {
            return FLAG_10;
        }

        public final int getFlag11() {
            return FLAG_11;
        }

        public final int getFlag0() {
            return FLAG_0;
        }

        public final int getFlag1() {
            return FLAG_1;
        }

        public final int getFlag12() {
            return FLAG_12;
        }

        public final int getFlag2() {
            return FLAG_2;
        }

        public final int getFlag6() {
            return FLAG_6;
        }

        public final int getFlag3() {
            return FLAG_3;
        }

        public final int getFlag7() {
            return FLAG_7;
        }

        public final int getFlag4() {
            return FLAG_4;
        }

        public final int getFlag8() {
            return FLAG_8;
        }

        public final int getFlag9() {
            return FLAG_9;
        }
    }
}
