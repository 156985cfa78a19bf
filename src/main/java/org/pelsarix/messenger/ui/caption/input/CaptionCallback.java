/*
 * Two callbacks that take caption text, one called on a change and one on submission.
 */
package org.pelsarix.messenger.ui.caption.input;

public interface CaptionCallback {
    void onCaptionChanged(String cap);

    void onCaptionSubmitted(String cap);
}
