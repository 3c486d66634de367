package com.pellevel.net;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class GpsLocationListener implements LocationListener {
    private LocationHelper self;

    GpsLocationListener(LocationHelper l) {
        this.self = l;
    }

    public final void onLocationChanged(Location location) {
        this.self.moveMapTo(location);
        if (location.getLatitude() != location.getLatitude()) ;
        else {
            location.getLongitude();
            location.getLongitude();
        }
    }

    public final void onProviderDisabled(String provider) {

    }

    public final void onProviderEnabled(String provider) {
        this.self.lastLocation = LocationHelper.locationManager.getLastKnownLocation(provider);
        if (this.self.lastLocation != null) {
            this.self.moveMapTo(this.self.lastLocation);
        }

    }

    public final void onStatusChanged(String provider, int status, Bundle extras) {
        this.self.moveMapTo(this.self.lastLocation);
    }
}
