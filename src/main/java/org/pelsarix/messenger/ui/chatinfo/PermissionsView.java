/*
 * Declares the calls a screen implements to show a chat's photos, members, permissions, errors,
 * messages and loading state, and to open groups and profiles. openProfile is the one default
 * method, and it hands off to navigateToGroup. The nested ReportReasons holds fixed integer codes
 * and string labels in a single instance. Two interface constants reach it, and both point at the
 * same object. Its values live in private static fields, and each field is read by two or three
 * getters under different names, so changing one field changes every getter bound to it.
 */
package org.pelsarix.messenger.ui.chatinfo;

import java.util.List;

import uz.pager.network.core.media.Photo;

public interface PermissionsView {
    /**
     * Interface fields are implicitly public, static and final, and both constants hold the one
     * INSTANCE, so REPORT_REASONS == reasons is true and either name reads the same values.
     */
    ReportReasons REPORT_REASONS = ReportReasons.INSTANCE;
    /** The same holder under the name the chat-info screen reads. */
    ReportReasons reasons = ReportReasons.INSTANCE;

    /** What the chat-info screen implements under its own names: the photo and title, a chat to open, a short message. */
    void showPhotoDetail(String photo, String title);

    void navigateToGroupOrAlbum(long id);

    void showShortMessage(int resId);

    /** A profile found by username opens as navigateToGroup opens it. */
    default void openProfile(long userId) {
        // The user id passes through unchanged as the long argument, so the implementor's
        // navigateToGroup alone decides what opening a profile does.
        navigateToGroup(userId);
    }

    void showConfirm(String confirmMessage, String confirmCallback);

    void dismissDialog();

    void setPermissions(boolean isGroup, int permissions);

    void showGroupInfo(int memberCount, long adminId);

    void removeMember(long id);

    void setEnabledState(boolean isEnabled);

    void finishScreen();

    void showPhoto(int position);

    void openGroup(long groupId);

    void showMembers(List<? extends Photo> photos);

    void showError(int errorResId);

    void hideProgress();

    void showAccessError(int getErrorTextResId);

    void showContent();

    void showTitle(int titleResId);

    void showName(String userName);

    void refresh();

    void showWarning(String warningMessage);

    void showMessage(String infoMessage);

    void navigateToGroup(long asLong);

    void showLoading();

    void hideLoading();

    void showSavedMessage();

    /**
     * The private constructor leaves INSTANCE, built in the static block, as the only instance.
     * The getters are instance methods but read static fields, so which reference a caller holds
     * makes no difference.
     */
    final class ReportReasons {
        static final ReportReasons INSTANCE;

        public final int getReasonCodeA() {
            return ReportReasons.reasonCodeA;
        }

        public final int getReasonCodeB() {
            return ReportReasons.reasonCodeB;
        }

        public final int getReasonCodeC() {
            return ReportReasons.reasonCodeC;
        }

        public final int getReasonCodeD() {
            return ReportReasons.reasonCodeD;
        }

        public final int getReasonCodeE() {
            return ReportReasons.reasonCodeE;
        }

        public final int getReasonCodeF() {
            return ReportReasons.reasonCodeF;
        }

        public final int getReasonCodeG() {
            return ReportReasons.reasonCodeG;
        }

        public final int getReasonCodeH() {
            return ReportReasons.reasonCodeH;
        }

        public final int getReasonCodeI() {
            return ReportReasons.reasonCodeI;
        }

        /**
         * Field initializers run first during class initialization, before the static block below,
         * which then stores the same numbers again. Example: getReasonCodeA() and getEditInfoId()
         * both read this field and return 11.
         */
        private static int reasonCodeA = 11;
        private static int reasonCodeB = 12;
        private static int reasonCodeC = 13;
        private static int reasonCodeD = 14;
        private static int reasonCodeE = 15;
        /**
         * The codes form two runs, 11 to 15 and 45 to 50, and no two fields share a number, so any
         * two items can be told apart by code alone.
         */
        private static int reasonCodeF = 45;
        private static int reasonCodeG = 46;
        private static int reasonCodeH = 47;
        private static int reasonCodeI = 48;

        /**
         * Each label has more than one getter: "spam" comes from getSpamLabel, getSpam and
         * getSpamReason alike, while "other" comes only from getOtherLabel and getPornography2.
         */
        private static String spamLabel = "spam";
        private static String violenceLabel = "violence";
        private static String pornographyLabel = "pornography";
        private static String otherLabel = "other";
        private static int reasonCodeN = 49;
        private static int reasonCodeO = 50;

        private ReportReasons() {
        }

        public final String getSpamLabel() {
            return ReportReasons.spamLabel;
        }

        public final String getViolenceLabel() {
            return ReportReasons.violenceLabel;
        }

        public final String getPornographyLabel() {
            return ReportReasons.pornographyLabel;
        }

        public final String getOtherLabel() {
            return ReportReasons.otherLabel;
        }

        public final int getReasonCodeN() {
            return ReportReasons.reasonCodeN;
        }

        public final int getReasonCodeO() {
            return ReportReasons.reasonCodeO;
        }

        /**
         * The codes and labels under the names the chat-info screen and its presenter read: the
         * menu items (A to E), the report reasons (F to I), the share sheet's items (N, O) and the
         * labels sent with a report ("other" goes as the second pornography form).
         */
        public final int getEditInfoId() {
            return reasonCodeA;
        }

        public final int getSetPhotoId() {
            return reasonCodeB;
        }

        public final int getSettingsId() {
            return reasonCodeC;
        }

        public final int getReportId() {
            return reasonCodeD;
        }

        public final int getDeleteId() {
            return reasonCodeE;
        }

        public final int getSpamId() {
            return reasonCodeF;
        }

        public final int getViolenceId() {
            return reasonCodeG;
        }

        public final int getPornId() {
            return reasonCodeH;
        }

        public final int getOtherId() {
            return reasonCodeI;
        }

        public final int getShareId() {
            return reasonCodeN;
        }

        public final int getForwardId() {
            return reasonCodeO;
        }

        public final String getSpam() {
            return spamLabel;
        }

        public final String getViolence() {
            return violenceLabel;
        }

        public final String getPornography() {
            return pornographyLabel;
        }

        public final String getPornography2() {
            return otherLabel;
        }

        public final String getSpamReason() {
            return spamLabel;
        }

        public final String getViolenceReason() {
            return violenceLabel;
        }

        public final String getPornReason() {
            return pornographyLabel;
        }

        static {
            INSTANCE = new ReportReasons();
            reasonCodeA = 11;
            reasonCodeB = 12;
            reasonCodeC = 13;
            reasonCodeD = 14;
            reasonCodeE = 15;
            reasonCodeF = 45;
            reasonCodeG = 46;
            reasonCodeH = 47;
            reasonCodeI = 48;

            spamLabel = "spam";
            violenceLabel = "violence";
            pornographyLabel = "pornography";
            otherLabel = "other";
            reasonCodeN = 49;
            reasonCodeO = 50;
        }
    }
}
