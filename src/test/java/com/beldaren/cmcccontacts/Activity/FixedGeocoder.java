/*
 * A Robolectric shadow replaces every Geocoder with one that returns a single preset address. at()
 * stores that address in a static field and builds a GPS Location at the same point.
 * getFromLocation then returns the stored list whatever coordinates or maxResults it is given. A
 * test must call at() before the code under test geocodes, and the resetter empties the list
 * between tests.
 */
package com.beldaren.cmcccontacts.Activity;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** A geocoder that finds one address for any point (every Geocoder, as the location client makes its own), and the fix that goes with it. */
@Implements(Geocoder.class)
public class FixedGeocoder {
    /**
     * Static because the shadow answers for every Geocoder instance; until at() runs, a lookup
     * finds no address.
     */
    private static List<Address> found = Collections.emptyList();

    /** Sets the address every point resolves to, and returns a fix of the GPS at that point. */
    public static Location at(double latitude, double longitude, String province, String city, String line) {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        found = Collections.singletonList(address);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        // Both timestamps a Location carries are filled in, from the wall clock and from
        // Robolectric's system clock.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // maxResults is ignored; the list never holds more than one address.
        return found;
    }

    @Resetter
    public static void reset() {
        found = Collections.emptyList();
    }
}
