package org.pelsarix.messenger.ui.base.component.reveal;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Ordered list of menu items; item positions are list indices and may repeat ids.
 */
public final class MenuModel {
    private final ArrayList<MenuItem> items = new ArrayList<>();

    public final void addItem(int id, String text) {
        this.items.add(new MenuItem(id, text));
    }

    /** The chat-info screen's name for addItem. */
    public final void add(int id, String text) {
        addItem(id, text);
    }

    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns null for an index outside 0..size-1 instead of throwing, so callers must check for
     * null.
     */
    public final MenuItem getItem(int i) {
        if (i >= 0 && i < this.items.size()) {
            return this.items.get(i);
        }
        return null;
    }

    // The colours are accepted but not used.
    public MenuModel(int textColor, int backgroundColor) {
    }

    // Each set bit of mask replaces the matching argument with its default.
    public MenuModel(int textColor, int backgroundColor, int mask, DefaultConstructorMarker marker) {
        // Bit 1 selects the text colour default and bit 2 the background default; marker is
        // ignored.
        this((mask & 1) != 0 ? android.R.attr.textColorPrimary : textColor, (mask & 2) != 0 ? android.R.color.white : backgroundColor);
    }

    // Both colours at their defaults.
    public MenuModel() {
        this(0, 0, 3, null);
    }

    public final void clear() {
        this.items.clear();
    }
}
