/*
 * Sets up the settings screen by calling onItemSelected before the title, and shows its content on
 * request through the NavigationCallback.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.settings.NavigationCallback;

public final class SettingsPresenter {
    private final NavigationCallback view;

    public SettingsPresenter(NavigationCallback view) {
        this.view = view;
    }

    public final void initView() {
        this.view.onItemSelected();
        this.view.setTitle(R.string.settings);
    }

    public final void showSettings() {
        this.view.showContent();
    }
}
