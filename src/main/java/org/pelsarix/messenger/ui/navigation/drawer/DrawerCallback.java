/*
 * Defines one callback, onMenuItemClick, taking no arguments and returning nothing.
 */
package org.pelsarix.messenger.ui.navigation.drawer;

public interface DrawerCallback {

    void onMenuItemClick();
}
