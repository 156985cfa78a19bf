/*
 * What AudiosPresenter calls on its view: set a title by resource id, then run the
 * permission-checked load.
 */
package org.pelsarix.messenger.ui.audios.view;

public interface SelectAudiosView {
    void checkPermissionAndLoad();
    void setTitle(int title);
}
