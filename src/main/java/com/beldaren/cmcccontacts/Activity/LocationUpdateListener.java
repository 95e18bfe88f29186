/*
 * Forwards location changes to the activity's logLocation, including the last known fix when a
 * provider turns on and null when it turns off.
 */
package com.beldaren.cmcccontacts.Activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
    /**
     * 当前页面
     */
    final LCYellowPagesUI activity;
    
    LocationUpdateListener(LCYellowPagesUI activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.logLocation(location);
        String time = "时间：" + location.getTime();
        String longitude = "经度：" + location.getLongitude();
        String latitude = "纬度：" + location.getLatitude();
        String altitude = "海拔：" + location.getAltitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        // getLastKnownLocation may return null when the provider has no fix yet, so logLocation
        // can get null here as well as from onProviderDisabled.
        Location location = activity.locationManager.getLastKnownLocation(provider);
        activity.logLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Location location = null;
        activity.logLocation(location);
    }
}
