/*
 * Holds a menu entry's numeric id and its display text, with getters only.
 */
package org.pelsarix.messenger.ui.base.component.reveal;

public final class MenuItem {
    private int id;
    private String text;

    public MenuItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public final int getId() {
        return this.id;
    }

    public final String getText() {
        return this.text;
    }
}
