// Stand-in for Google Maps' com.google.android.gms.maps.MapView, not the real library: no map engine runs here, so the view draws no tiles and holds one plain GoogleMap stand-in.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map;

    public MapView(Context context) {
        super(context);
        // A plain light ground where the tiles would be.
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        map = new GoogleMap(this);
    }

    /** The map has no life cycle of its own here: creating, resuming, pausing and destroying change nothing. */
    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    /** Hands the map to the callback on the main thread, never at once, as the real view does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
