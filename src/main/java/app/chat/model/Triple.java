/*
 * Holds one drawer menu entry as three ints fixed at construction. It names the four row kinds 0
 * to 3 through a single Companion instance, so Java and Kotlin read the same values.
 */
package app.chat.model;

/**
 * One entry of the drawer menu: an icon and a title resource, and the kind of row (companion),
 * which is also the list's view type.
 */
public final class Triple {
    /**
     * A single shared instance; the private constructor keeps it the only one.
     */
    public static final Companion Companion = new Companion();

    private final int icon;
    private final int title;
    /**
     * Compared against the Companion values; for example, 2 marks an item row.
     */
    private final int companion;

    public Triple(int icon, int title, int companion) {
        this.icon = icon;
        this.title = title;
        this.companion = companion;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getTitle() {
        return title;
    }

    public final int getCompanion() {
        return companion;
    }

    /** The row kinds, each distinct. */
    public static final class Companion {
        private Companion() {
        }

        public final int getHeaderType() {
            return 0;
        }

        public final int getDividerType() {
            return 1;
        }

        public final int getItemType() {
            return 2;
        }

        public final int getUpdateType() {
            return 3;
        }
    }
}
