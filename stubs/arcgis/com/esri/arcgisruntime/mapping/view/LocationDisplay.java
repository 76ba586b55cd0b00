// ArcGIS Runtime SDK stand-in.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.esri.arcgisruntime.geometry.Point;

public class LocationDisplay {

    /**
     * Only two pan modes exist here; the SDK also has NAVIGATION and COMPASS_NAVIGATION.
     */
    public enum AutoPanMode { OFF, RECENTER }

    private final MapView mapView;
    private final LocationManager locationManager;
    private final LocationListener locationListener = this::onLocationChanged;
    private AutoPanMode autoPanMode = AutoPanMode.OFF;
    private boolean started;

    LocationDisplay(MapView mapView) {
        this.mapView = mapView;
        locationManager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setAutoPanMode(AutoPanMode autoPanMode) {
        this.autoPanMode = autoPanMode;
    }

    public boolean isStarted() {
        return started;
    }

    // on the main looper's next pass: the LocationManager's last GPS fix, then its updates
    public void startAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            started = true;
            onLocationChanged(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener,
                    Looper.getMainLooper());
        });
    }

    public void stop() {
        locationManager.removeUpdates(locationListener);
        started = false;
    }

    private void onLocationChanged(Location location) {
        if (location != null && autoPanMode == AutoPanMode.RECENTER) {
            mapView.recenter(Point.fromLatLon(location.getLatitude(), location.getLongitude()));
        }
    }
}
