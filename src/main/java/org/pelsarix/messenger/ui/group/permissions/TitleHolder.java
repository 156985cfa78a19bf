/*
 * Declares one callback that receives a title as an int resource.
 */
package org.pelsarix.messenger.ui.group.permissions;

public interface TitleHolder {
    void setTitle(int res);
}
