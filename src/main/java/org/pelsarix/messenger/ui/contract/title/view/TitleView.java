/*
 * Contract for a view whose title is set from a string resource id.
 */
package org.pelsarix.messenger.ui.contract.title.view;

public interface TitleView {
    void setTitle(int titleRes);
}
