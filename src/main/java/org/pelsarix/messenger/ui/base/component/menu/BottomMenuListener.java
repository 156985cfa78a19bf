/*
 * Receives the tapped menu item and a dismiss notice; DefaultImpls.onDismiss does nothing.
 */
package org.pelsarix.messenger.ui.base.component.menu;

public interface BottomMenuListener {

    void onItemClick(BottomMenuItem item);

    void onDismiss();

    final class DefaultImpls {
        public static void onDismiss(BottomMenuListener listener) {
        }
    }
}
