/*
 * Contract for a screen that can set its title from a resource id.
 */
package org.pelsarix.messenger.ui.status.edit;

public interface TitleHost {
    void setTitle(int i);
}
