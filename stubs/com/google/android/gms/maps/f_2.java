// Stand-in for the shrunk name of Google Maps' OnMapReadyCallback, not the real type: it hands on to com.google.android.gms.maps.
package com.google.android.gms.maps;

public interface f_2 extends OnMapReadyCallback {
    void a(GoogleMap googleMap);

    @Override
    default void onMapReady(GoogleMap googleMap) {
        a(googleMap);
    }
}
