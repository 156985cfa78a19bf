/*
 * Sets the themes title on its view as soon as it is constructed, so the view must accept calls by
 * then.
 */
package org.pelsarix.messenger.ui.theme.presenter;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.theme.picker.ThemesView;

public final class ThemesPresenter {
    private final ThemesView view;

    public ThemesPresenter(ThemesView view) {
        this.view = view;
        this.view.setTitle(R.string.themes);
    }
}
