/*
 * Contract for a view that can be told to display its options.
 */
package org.pelsarix.messenger.ui.contract.options.view;

public interface OptionsView {
    void showOptions();
}
