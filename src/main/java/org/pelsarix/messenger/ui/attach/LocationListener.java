/*
 * Single-method callback that delivers a latitude and longitude pair as doubles.
 */
package org.pelsarix.messenger.ui.attach;

public interface LocationListener {
    void onLocation(double lat, double lng);
}
