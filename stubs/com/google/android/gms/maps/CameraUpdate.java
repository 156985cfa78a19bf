// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate, not the real library: the place a camera move goes to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
