/*
 * Callback the rating presenter uses to tell the screen that the rating was sent.
 */
package org.pelsarix.messenger.ui.call.screen.rating;

public interface RatingView {
    void showThankYou();
}
