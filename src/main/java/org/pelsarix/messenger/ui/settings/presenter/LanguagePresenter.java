/*
 * Initialises the language screen by resetting the LanguageView before giving it its title.
 */
package org.pelsarix.messenger.ui.settings.presenter;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.language.LanguageView;

public final class LanguagePresenter {
    private final LanguageView view;
    public LanguagePresenter(LanguageView view) {
        this.view = view;
    }

    public final void initView() {
        this.view.reset();
        this.view.setTitle(R.string.language);
    }
}
