/*
 * Shadows LocationManager so that adding a GpsStatus listener depends on the app's target SDK
 * rather than the SDK the test runs on. A target above 30 throws, and any other target adds the
 * listener to the parent shadow's own set.
 */
package com.beldaren.cmcccontacts.Activity;

import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The location service as Android serves GpsStatus listeners: refused to an app that targets an SDK
 * above 30 (the platform's BLOCK_GPS_STATUS_USAGE change), kept for one that targets 30 or below.
 * Robolectric's own refuses them on any SDK above 30, whatever the app targets.
 */
@Implements(LocationManager.class)
public class TargetSdkLocationManager extends ShadowLocationManager {
    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        // The check reads targetSdkVersion from the application info: a target of 29 goes on, and
        // a target of 31 throws.
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 30)
            throw new UnsupportedOperationException("GpsStatus APIs not supported, please use GnssStatus APIs instead");
        // The set is read by reflection from ShadowLocationManager, so the field name has to match
        // the one in that class.
        Set<GpsStatus.Listener> listeners = ReflectionHelpers.getField(this, "gpsStatusListeners");
        // The set itself is the lock. add returns false for a listener that is already present.
        synchronized (listeners) {
            return listeners.add(listener);
        }
    }
}
