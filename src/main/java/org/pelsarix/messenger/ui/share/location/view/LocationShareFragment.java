/*
 * Shows a map on which the user pans to pick a point, then taps a bottom panel to share it.
 * LocationShareLayout builds the view in createView and fills the title bar and the mapView,
 * tvLocation and llShareLocation fields, so every later lifecycle method depends on createView
 * having run first. Once a GoogleMap arrives in a(GoogleMap), each camera-idle event copies the
 * camera target into tvLocation and the selected coordinates. A tap on the panel hands those
 * coordinates to selectListener and closes the fragment. Location permission is requested on
 * resume, and the my-location layer is turned on once the permission is held.
 */
package org.pelsarix.messenger.ui.share.location.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ExtensionsKt;
import app.image.PermissionHelper;
import app.image.ViewUtilsKt;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.d_2;
import com.google.android.gms.maps.f_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.q;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.attach.LocationListener;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.contract.title.view.TitleView;
import org.pelsarix.messenger.ui.share.location.presenter.LocationSharePresenter;

public final class LocationShareFragment extends BaseFragment implements TitleView, f_2 {

    /**
     * Assigned by LocationShareLayout; it starts with the send_current_location string until the
     * first camera-idle event writes coordinates into it.
     */
    public TextView tvLocation;
    /**
     * Its click listener is only attached in a(GoogleMap), so taps before a map arrives have no
     * effect here.
     */
    public LinearLayout llShareLocation;
    /**
     * Assigned by LocationShareLayout during createView; the lifecycle methods throw
     * UninitializedPropertyAccessException while it is still null.
     */
    public d_2 mapView;

    /**
     * Null until a(GoogleMap) stores the map; enableMyLocation and the camera-idle listener skip
     * their work while it is null.
     */
    private GoogleMap googleMap;
    /**
     * Both stay 0.0 until the camera-idle listener copies the camera target here, and the share
     * listener reads 0.0 as no point chosen yet.
     */
    private double selectedLatitude;
    private double selectedLongitude;

    /**
     * Optional receiver of the chosen coordinates; when it is null, a share tap still closes the
     * fragment without reporting anything.
     */
    @Nullable
    private LocationListener selectListener;

    public LocationShareFragment() {
        super();
    }

    @Override
    public void onStart() {
        setEnterAnimation(BaseFragment.Companion.getEnterAnimation());
        setExitAnimation(BaseFragment.Companion.getExitAnimation());
        setOverlay(false);
        super.onStart();
    }

    @Override
    public void onPause() {
        d_2 mapView = this.mapView;
        if (mapView != null) {
            // Pauses the map view on every pause; the fragment's own super.onPause is called
            // here.
            super.onPause();
            mapView.a();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        // The map view created in onViewCreated is destroyed with the view that holds it.
        super.onDestroyView();
        mapView.onDestroy();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onResume() {
        super.onResume();
        d_2 mapView = this.mapView;
        if (mapView != null) {
            mapView.d();
            d_2 currentMapView = this.mapView;
            if (currentMapView != null) {
                // Hands this fragment, which implements f_2, to mapView on every resume;
                // a(GoogleMap) below is the fragment's f_2 method.
                currentMapView.a(this);
                // Runtime permissions exist only from API 23, so older versions skip the request;
                // checkSelfPermission returns -1 (PERMISSION_DENIED) while fine location is not
                // granted, so the request repeats on each resume until it is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == -1) {
                        Activity activity = this.getActivity();
                        // The request goes through the hosting Activity and is skipped when
                        // getActivity returns null.
                        if (activity != null) {
                            activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, PermissionHelper.INSTANCE.getLocationRequestCode());
                        }
                    }
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mapView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
    }

    @Nullable
    public final GoogleMap getGoogleMap() {
        return this.googleMap;
    }

    public final double getSelectedLatitude() {
        return this.selectedLatitude;
    }

    public final void setSelectedLatitude(double latitude) {
        this.selectedLatitude = latitude;
    }

    public final double getSelectedLongitude() {
        return this.selectedLongitude;
    }

    public final void setSelectedLongitude(double longitude) {
        this.selectedLongitude = longitude;
    }

    @Nullable
    public final LocationListener getSelectListener() {
        return this.selectListener;
    }

    public final void setSelectListener(@Nullable LocationListener listener) {
        this.selectListener = listener;
    }

    @NotNull
    public final TextView getTvLocation() {
        TextView textView = this.tvLocation;
        if (textView != null) {
            return textView;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvLocation");
            throw null;
        }
    }

    /**
     * The my-location layer is turned on only where it is allowed: from API 23,
     * checkSelfPermission must return 0 (PERMISSION_GRANTED), while older versions enable it
     * directly. Nothing happens while googleMap is null, which is why a(GoogleMap) and a granted
     * permission result both call this again.
     */
    public final void enableMyLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                if (googleMap != null) {
                    googleMap.setMyLocationEnabled(true);
                }
            }
        } else {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }
        }

    }

    /**
     * LocationSharePresenter calls this with a string resource id, which is resolved to text and
     * set on the title bar; nothing happens if no title bar has been set.
     */
    @Override
    public void setTitle(int remoteActionCompatTitle) {
        TitleBarView titleBar = this.getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(ViewUtilsKt.getString(this, remoteActionCompatTitle));
        }

    }

    public final void setTvLocation(@NotNull TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.tvLocation = textView;
    }

    public final void setLlShareLocation(@NotNull LinearLayout layout) {
        Intrinsics.checkParameterIsNotNull(layout, "<set-?>");
        this.llShareLocation = layout;
    }

    public final void setMapView(@NotNull d_2 mapView) {
        Intrinsics.checkParameterIsNotNull(mapView, "<set-?>");
        this.mapView = mapView;
    }

    @NotNull
    @Override
    public View createView(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return (new LocationShareLayout()).createLayout(i_2.a.a(i_2.e, context, this, false, 4, null));
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is not kept; its constructor only calls setTitle, which relies on the
        // title bar the layout already created.
        new LocationSharePresenter(this);
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            // The title bar's control icon becomes a square of q.a(context, 56) with q.a(context,
            // 16) padding on each side, showing ic_back tinted with the theme's toolbar icon
            // color, and it closes the fragment when tapped.
            titleBar.getIvControl().setLayoutParams(new FrameLayout.LayoutParams(q.a(titleBar.getContext(), 56),
                    q.a(titleBar.getContext(), 56)));
            titleBar.getIvControl().setPadding(q.a(titleBar.getContext(), 16), q.a(titleBar.getContext(), 16),
                    q.a(titleBar.getContext(), 16), q.a(titleBar.getContext(), 16));
            titleBar.getIvControl().setImageResource(R.drawable.ic_back);
            ViewUtilsKt.setIconColor(titleBar.getIvControl(), titleBar.getContext(),
                    ViewUtilsKt.getAppTheme(titleBar.getContext()).getToolbarIconColor());
            ViewUtilsKt.setRippleBorderless(titleBar.getIvControl());
            titleBar.addView(titleBar.getIvControl());
            titleBar.getIvControl().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    // Disabling the tapped view stops a second tap from calling close again while
                    // the fragment is closing.
                    it.setClickable(false);
                    close();
                }
            });
        }
        d_2 mapView = this.mapView;
        if (mapView != null) {
            mapView.a(savedInstanceState);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
    }

    @Override
    public void a(@Nullable GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleMap != null) {
            googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public final void onCameraIdle() {
                    // Each camera-idle event makes the camera target the selected point: both
                    // coordinates are passed with 6 to formatDecimal, joined with ", " in
                    // tvLocation, and then stored for the share tap.
                    GoogleMap map = getGoogleMap();
                    if (map != null) {
                        CameraPosition position = map.getCameraPosition();
                        LatLng target;
                        if (position != null) {
                            target = position.target;
                        } else {
                            target = null;
                        }

                        if (target != null) {
                            getTvLocation().setText(ExtensionsKt.formatDecimal(target.latitude, 6) + ", "
                                    + ExtensionsKt.formatDecimal(target.longitude, 6));
                            setSelectedLatitude(target.latitude);
                            setSelectedLongitude(target.longitude);
                        }
                    }

                }
            });
        }

        // Initial camera position before the user moves the map
        GoogleMap map = this.googleMap;
        if (map != null) {
            // The selected fields are not written here; only the camera-idle listener sets them.
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(41.314433, 69.274218)));
        }
        enableMyLocation();
        LinearLayout llShareLocation = this.llShareLocation;
        if (llShareLocation != null) {
            llShareLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Sharing requires both stored coordinates to be non-zero, so a tap before the
                    // first camera-idle update neither reports a point nor closes the fragment.
                    if (selectedLatitude != 0.0 && selectedLongitude != 0.0) {
                        LocationListener listener = getSelectListener();
                        if (listener != null) {
                            listener.onLocation(selectedLatitude, selectedLongitude);
                        }

                        close();
                    }

                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("llShareLocation");
            throw null;
        }
    }

    /**
     * The my-location layer is enabled only for the location request code, and only when the first
     * result is 0 (PERMISSION_GRANTED). An empty grantResults array is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions,
                                           @NotNull int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if (requestCode == PermissionHelper.INSTANCE.getLocationRequestCode()
                && grantResults.length != 0
                && grantResults[0] == 0) {
            this.enableMyLocation();
        }

    }
}
