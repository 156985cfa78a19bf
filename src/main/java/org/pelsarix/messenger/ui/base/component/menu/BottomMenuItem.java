/*
 * Holds one bottom menu row's id, label text and icon resource. They are set only by the
 * constructor, which rejects a null text, and no setter changes them later.
 */
package org.pelsarix.messenger.ui.base.component.menu;

import kotlin.jvm.internal.Intrinsics;

public final class BottomMenuItem {

    private int id;
    private int icon;
    private String text;

    public final int getIcon() {
        return this.icon;
    }

    public final int getId() {
        return this.id;
    }

    public final String getText() {
        return this.text;
    }

    public BottomMenuItem(int id, String text, int icon) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.id = id;
        this.text = text;
        this.icon = icon;
    }
}
