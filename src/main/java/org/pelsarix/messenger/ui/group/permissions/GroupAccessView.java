package org.pelsarix.messenger.ui.group.permissions;

/**
 * The permissions screen as its presenter sees it: a screen whose title the presenter sets.
 */
public interface GroupAccessView extends TitleHolder {
}
