/*
 * Holds the ordered rows of a bottom menu, which BottomMenuAdapter reads by position; add appends,
 * so rows appear in the order they were added.
 */
package org.pelsarix.messenger.ui.base.component.menu;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BottomMenu {

    private final ArrayList<BottomMenuItem> items;

    public final int getSize() {
        return this.items.size();
    }

    /**
     * Positions outside the list, such as -1, give null rather than an exception.
     */
    public final BottomMenuItem getItem(int position) {
        return position >= 0 && position < items.size()?items.get(position):null;
    }

    public final void add(int id, String text, int icon) {
        Intrinsics.checkParameterIsNotNull(text, "s");
        items.add(new BottomMenuItem(id, text, icon));
    }

    public final void clear() {
        items.clear();
    }

    public BottomMenu() {
        this(android.R.attr.textColorPrimary, android.R.color.white);
    }

    public BottomMenu(int textColor, int iconColor) {
        this.items = new ArrayList();
    }

    /**
     * Bit 1 of flag selects the default for textColor and bit 2 for iconColor; flag 3 uses both
     * defaults.
     */
    public BottomMenu(int textColor, int iconColor, int flag, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((flag & 1) != 0 ? android.R.attr.textColorPrimary : textColor,
                (flag & 2) != 0 ? android.R.color.white : iconColor);
    }
}
