// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap, not the real library: no map engine runs here, so the map can't be dragged; its camera moves by moveCamera and by the my-location button, which goes to the device's last known position.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
    private final MapView view;
    private final TextView myLocationButton;
    private CameraPosition position = new CameraPosition(new LatLng(0.0, 0.0));
    private OnCameraIdleListener idleListener;

    GoogleMap(MapView view) {
        this.view = view;
        myLocationButton = new TextView(view.getContext());
        myLocationButton.setText("My location");
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(v -> goToMyLocation());
        view.addView(myLocationButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public final CameraPosition getCameraPosition() {
        return position;
    }

    /** The camera is at the update's place at once; then the idle listener hears that it stopped. */
    public final void moveCamera(CameraUpdate update) {
        position = new CameraPosition(update.target);
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    /** The my-location layer; while it is on, its button shows over the map. */
    public final void setMyLocationEnabled(boolean enabled) {
        // This stub has no permission check; the real map throws SecurityException when location
        // permission is missing.
        myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** The my-location button: the camera goes to the device's position, when the device has one. */
    @SuppressLint("MissingPermission")
    private void goToMyLocation() {
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
