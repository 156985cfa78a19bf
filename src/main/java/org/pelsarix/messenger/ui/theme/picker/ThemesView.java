/*
 * Lets a presenter set the screen title from a string resource id.
 */
package org.pelsarix.messenger.ui.theme.picker;

public interface ThemesView {
    void setTitle(int resource);
}
