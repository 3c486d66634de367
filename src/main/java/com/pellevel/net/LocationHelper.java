/*
 * Finds the device position with LocationManager and centers a MapView on it. locateCurrent asks
 * for the best enabled provider with fine accuracy and low power, falls back to the last GPS and
 * then network fixes, registering for updates on each fallback provider. It then moves the map,
 * registers a GpsLocationListener on the best provider and returns "latitude,longitude". Any
 * exception ends in a toast and null. The static locationManager is reassigned by each lookup and
 * shared by all instances.
 */
package com.pellevel.net;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

/**
 * 查询当前位置的类
 */
public final class LocationHelper {

    static LocationManager locationManager;
    private static final String LOCATION_SERVICE = "location";

    private LocationListener listener;
    Location lastLocation = null;

    private Context context;
    private MapController mapController;
    private MapView mapView;

    private LocationHelper(Context context) {
        this.context = context;
    }

    private LocationHelper(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        // The context-only constructor leaves mapView and listener null.
        this.listener = new NoopLocationListener(this);
    }

    /**
     * 查询设备当前的位置，返回“纬度,经度”形式的字符串，定位失败时返回 null
     */
    private String locateCurrent() {
        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            String provider = locationManager.getBestProvider(criteria, true);

            // getBestProvider returns null when no provider is enabled, and the framework then
            // throws IllegalArgumentException, which lands in the catch below.
            lastLocation = locationManager.getLastKnownLocation(provider);
            if (lastLocation == null) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // Updates are requested at most every 2000 ms and only after at least 10 m of
                // movement.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, listener);
            }

            if (lastLocation == null) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 10, listener);
            }

            // Runs even with no fix; moveMapTo ignores a null location.
            moveMapTo(lastLocation);

            listener = new GpsLocationListener(this);
            locationManager.requestLocationUpdates(provider, 2000, 10, listener);

            // A still-null fix throws here and the caller gets null, while the update requests
            // made above stay registered.
            return "" + lastLocation.getLatitude() + "," + lastLocation.getLongitude();
        } catch (Exception e) {
            Toast.makeText(context, "没有定位到当前位置", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private boolean isGpsEnabled() {
        // Also refreshes the shared static manager.
        locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    public final void moveMapTo(Location location) {
        mapController = mapView.getController();
        if (location != null) {
            // GeoPoint takes integer microdegrees; 39.9 becomes 39900000, and the cast truncates
            // any fraction.
            double geoLatitude = location.getLatitude() * 1E6;
            double geoLongitude = location.getLongitude() * 1E6;
            GeoPoint point = new GeoPoint((int) geoLatitude, (int) geoLongitude);
            mapController.animateTo(point);
        }
    }

}
