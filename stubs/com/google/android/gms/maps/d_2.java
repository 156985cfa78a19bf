// Stand-in for the shrunk name of Google Maps' MapView, not the real class: it hands on to com.google.android.gms.maps.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;

public class d_2 extends MapView {
    public d_2(Context context) {
        super(context);
    }

    public void a(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void d() {
        onResume();
    }

    public void a() {
        onPause();
    }

    public void a(f_2 callback) {
        getMapAsync(callback);
    }
}
