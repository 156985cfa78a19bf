/*
 * Callback that MenuAdapter invokes with the MenuItem of a tapped row.
 */
package org.pelsarix.messenger.ui.base.component.reveal;

public interface OnItemClickListener {
    void onItemClick(MenuItem menuItem);
}
