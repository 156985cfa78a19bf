/*
 * Operations a group-creation screen exposes: loading state, member count and ids, enabling
 * creation, and errors.
 */
package org.pelsarix.messenger.ui.group.create;

import java.util.ArrayList;

public interface GroupCreateView {
    void showLoading();

    void showMemberCount(int count);

    void setCreateEnabled(boolean enabled);

    void showMembers(ArrayList<Long> members);

    void showError(String message);
}
