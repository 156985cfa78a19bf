/*
 * Defines three callbacks: setTitle taking an int, plus showContent and onItemSelected.
 */
package org.pelsarix.messenger.ui.settings;

public interface NavigationCallback {

    void setTitle(int title);

    void showContent();

    void onItemSelected();
}
