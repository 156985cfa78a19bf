/*
 * Single-method callback that delivers one int value to its listener.
 */
package org.pelsarix.messenger.ui.attach;

public interface IntListener {
    void onIntValue(int value);
}
