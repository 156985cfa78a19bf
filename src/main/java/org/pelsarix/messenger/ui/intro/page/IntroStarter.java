/*
 * Callbacks from the intro: open the phone screen, or finish the intro.
 */
package org.pelsarix.messenger.ui.intro.page;

public interface IntroStarter {
    void openPhoneScreen();

    void onIntroFinished();
}
