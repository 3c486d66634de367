/*
 * LocationListener whose callbacks all do nothing. Location updates, provider changes and status
 * changes sent to it are ignored, and the LocationHelper passed in is only stored.
 */
package com.pellevel.net;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class NoopLocationListener implements LocationListener {
    private LocationHelper helper;

    NoopLocationListener(LocationHelper helper) {
        this.helper = helper;
    }

    public final void onLocationChanged(Location location) {

    }

    public final void onProviderDisabled(String provider) {

    }

    public final void onProviderEnabled(String provider) {

    }

    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
