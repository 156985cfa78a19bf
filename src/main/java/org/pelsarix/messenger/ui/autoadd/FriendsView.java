package org.pelsarix.messenger.ui.autoadd;

/**
 * View contract for the friends screen: auto-add state, a full refresh and a title given as a
 * resource id.
 */
public interface FriendsView {

    ViewMode VIEW_MODE = ViewMode.INSTANCE;

    /** The auto-add modes as the sheet's item ids, stored as the mode: update all, update new, disabled. */
    int all = 0;
    int autoadd = 1;
    int hide = 2;

    void setAutoAddEnabled(boolean enabled);

    void refresh();

    void setTitle(int title);

    /**
     * Holds the mode numbers 0, 1 and 2 behind getters, reached through the single instance
     * VIEW_MODE.
     */
    final class ViewMode {
        static final ViewMode INSTANCE = new ViewMode();

        public final int getOff() {
            return OFF;
        }

        public final int getOn() {
            return ON;
        }

        public final int getAuto() {
            return AUTO;
        }

        private static final int OFF = 0;

        /**
         * ON and AUTO are not final, unlike OFF, so assignments within this class could change
         * them; their values are 1 and 2 as shown.
         */
        private static int ON = 1;
        private static int AUTO = 2;

        private ViewMode() {
        }
    }

}
