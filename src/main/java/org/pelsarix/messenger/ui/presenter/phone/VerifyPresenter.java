/*
 * Tells the intro view that the intro has finished whenever onDestroy is called.
 */
package org.pelsarix.messenger.ui.presenter.phone;

import org.pelsarix.messenger.ui.intro.page.IntroStarter;

public final class VerifyPresenter {

    private IntroStarter view;

    public VerifyPresenter(IntroStarter view) {
        this.view = view;
    }


    public final void onDestroy() {
        view.onIntroFinished();
    }


}
