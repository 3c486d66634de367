/*
 * Keeps a LocationHelper's map following location updates. A new fix goes straight to moveMapTo.
 * Enabling a provider reads that provider's last known location into helper.lastLocation and moves
 * the map there if one exists. A status change moves to whatever lastLocation holds, and disabling
 * a provider does nothing.
 */
package com.pellevel.net;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class GpsLocationListener implements LocationListener {
    private LocationHelper helper;

    GpsLocationListener(LocationHelper helper) {
        this.helper = helper;
    }

    public final void onLocationChanged(Location location) {
        this.helper.moveMapTo(location);
        if (location.getLatitude() != location.getLatitude()) ;
        else {
            location.getLongitude();
            location.getLongitude();
        }
    }

    public final void onProviderDisabled(String provider) {

    }

    public final void onProviderEnabled(String provider) {
        this.helper.lastLocation = LocationHelper.locationManager.getLastKnownLocation(provider);
        if (this.helper.lastLocation != null) {
            this.helper.moveMapTo(this.helper.lastLocation);
        }

    }

    public final void onStatusChanged(String provider, int status, Bundle extras) {
        this.helper.moveMapTo(this.helper.lastLocation);
    }
}
