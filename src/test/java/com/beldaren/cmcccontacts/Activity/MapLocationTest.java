/*
 * A Robolectric test of LCMapLocationUI in pick mode, with the FixedGeocoder shadow supplying the
 * address. FixedGeocoder.at() runs first, so the address is in place before the fix is pushed
 * through the shadowed LocationManager. The confirm button does nothing until locationReceived is
 * set, then returns the fix and the address as a result.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.beldaren.cmcccontacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The location map: in pick mode it follows the fix and hands it back only once there is one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoder.class)
public class MapLocationTest {
    @Test
    public void pickModeReturnsTheFixAndItsAddress() {
        // The screen is started with _handleTag 8 and a title, as the test expects pick mode to be
        // opened.
        LCMapLocationUI map = Robolectric.buildActivity(LCMapLocationUI.class,
                new Intent().putExtra("_handleTag", 8).putExtra("_title", "我的位置")).setup().get();
        map.findViewById(R.id.iphone_header_right_button).performClick();
        // Before any fix, confirming leaves the screen open.
        assertFalse(map.isFinishing());

        Location fix = FixedGeocoder.at(23.125, 113.269, "广东省", "广州市", "广州市越秀区北京路8号");
        // The fix goes through the application context's LocationManager, and simulateLocation
        // hands it to the registered listeners.
        shadowOf((LocationManager) map.getApplicationContext().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        // locationReceived is set asynchronously, so the test polls for it.
        Waits.until(() -> map.locationReceived);

        map.findViewById(R.id.iphone_header_right_button).performClick();
        // Result code 1, not Activity.RESULT_OK (-1).
        assertEquals(1, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(23.125, result.getDoubleExtra("_latitude", 0), 1e-9);
        assertEquals(113.269, result.getDoubleExtra("_longitude", 0), 1e-9);
        // _location is the address line set in FixedGeocoder.at().
        assertEquals("广州市越秀区北京路8号", result.getStringExtra("_location"));
    }
}
