/*
 * Drives the business-hall and life-service screens under Robolectric. The Backend rule answers
 * their requests, FixedGeocoder replaces address lookup, and locate gives the location manager a
 * fix so that the screens start their searches. Lists are polled with Waits.until because they
 * load off the test thread. The tests go from the hall list, through keyword search, the area
 * wheels and item clicks, to the map with its bubble, then to a hall's detail with its map link
 * and confirmed call, and finally to the life-service list narrowed by type.
 */
package com.beldaren.find.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Activity.FixedGeocoder;
import com.beldaren.cmcccontacts.Activity.Waits;
import com.beldaren.cmcccontacts.R;
import com.beldaren.find.adapter.HallAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/** Business halls and life services: found from the location fix, narrowed by keyword, area or type; a hall's details and its call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoder.class)
public class HallsTest {
    /**
     * Because Backend is a rule field, each test gets a server answering the screens' requests.
     */
    @Rule
    public final Backend backend = new Backend();

    /** Gives the device a fix in Guangzhou, with its address. */
    private static void locate(Activity activity) {
        // The fix carries the coordinates, and FixedGeocoder.at also takes the province, city and
        // street to go with them.
        Location fix = FixedGeocoder.at(23.128, 113.271, "广东省", "广州市", "广州市越秀区中山五路");
        // simulateLocation hands the fix to the activity's location listeners; the tests that
        // follow then wait for the list it leads to.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once a header or footer is added, so
     * unwrapping first lets the cast to HallAdapter work either way.
     */
    private static HallAdapter halls(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return (HallAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    @Test
    public void hallsNearTheFixAreListedAndNarrowedByKeywordAndArea() {
        MobileMainUI ui = Robolectric.buildActivity(MobileMainUI.class).setup().get();
        locate(ui);
        // The fix yields two halls and the area id 440100.
        Waits.until(() -> halls(ui.listView).getCount() == 2);
        assertEquals("440100", ui.areaId);

        ((TextView) ui.findViewById(R.id.activity_hall_inputview)).setText("越秀");
        // The keyword narrows the two halls to one.
        ui.findViewById(R.id.search).performClick();
        Waits.until(() -> halls(ui.listView).getCount() == 1);

        // Builds the row view directly and clicks its hall_item. The detail intent carries hallId
        // 12 and the flag mobile.
        halls(ui.listView).getView(0, null, ui.listView).findViewById(R.id.hall_item).performClick();
        Intent detail = shadowOf(ui).getNextStartedActivity();
        assertEquals(YellowDetaileUI.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("hallId"));
        assertEquals("mobile", detail.getStringExtra("flag"));

        // the wheels: 广东 turned to, its cities follow, 广州 confirmed; its page replaces the list
        ui.provinceButton.performClick();
        // The main looper is idled after each step, so work posted by the click, by the selection
        // and by the scroll-state change runs before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ui.provinceWheel.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The wheel takes its middle item only when its scroll state turns idle, so setSelection
        // alone does not change the province.
        ui.provinceWheel.onScrollStateChanged(ui.provinceWheel, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ui.okButton.performClick();
        assertEquals("广东", ui.provinceButton.getText().toString());
        assertEquals("广州", ui.cityButton.getText().toString());
        assertEquals("440100", ui.areaId);
        // Confirming the same area again reloads the two halls.
        Waits.until(() -> halls(ui.listView).getCount() == 2);
    }

    /** Taps the map where the stand-in map puts a point at zoom 16 around the centre the screen set. */
    private static void tap(View map, double latitude, double longitude, double centreLat, double centreLng, int up) {
        // Pixels per microdegree at zoom 16: 256 * 2^16 / 360e6 = 16777216 / 360000000, about
        // 0.0466.
        double scale = 256 * Math.pow(2, 16) / 360e6;
        // Coordinates become whole microdegrees before the offset from the centre is scaled and
        // truncated. Longitude 113.330 against 113.271 is 59000 * 0.0466, about 2749 px right of
        // the centre.
        float x = map.getWidth() / 2 + (int) (((int) (longitude * 1e6) - (int) (centreLng * 1e6)) * scale);
        // Screen y grows downward, so the offset for a higher latitude is subtracted. Latitude
        // 23.135 against 23.128 is 7000 * 0.0466, about 326 px above the centre. up moves the tap
        // a further number of pixels higher.
        float y = map.getHeight() / 2 - (int) (((int) (latitude * 1e6) - (int) (centreLat * 1e6)) * scale) - up;
        // Only an UP event is sent, at time 0; the map treats it as a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theMapMarksTheHallsAndItsBubbleOpensTheTappedOne() {
        MobileMainUI halls = Robolectric.buildActivity(MobileMainUI.class).setup().get();
        locate(halls);
        Waits.until(() -> halls(halls.listView).getCount() == 2);
        // found_hall_change starts the map for a result, and its intent is reused here to build
        // the map activity directly.
        halls.findViewById(R.id.found_hall_change).performClick();
        Intent intent = shadowOf(halls).getNextStartedActivityForResult().intent;

        YellowMapOverlayUI map = Robolectric.buildActivity(YellowMapOverlayUI.class, intent).setup().get();
        View mapView = map.findViewById(R.id.bmapView);
        // the farther hall, 天河营业厅, then its bubble just above the marker
        tap(mapView, 23.135, 113.330, 23.128, 113.271, 0);
        // The first tap lands on the marker and puts that hall's name in the bubble.
        assertEquals("天河营业厅", map.bubbleTitleView.getText().toString());
        // A tap 56 px higher lands on the bubble, which opens the detail of hall 11.
        tap(mapView, 23.135, 113.330, 23.128, 113.271, 56);
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(YellowDetaileUI.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("hallId"));
    }

    @Test
    public void hallDetailShowsItsFieldsAndItsPhoneIsCalledAfterConfirming() {
        Intent intent = new Intent().putExtra("hallId", "11").putExtra("hallName", "天河营业厅")
                .putExtra("hallAdress", "天河区天河路11号").putExtra("flag", "mobile");
        YellowDetaileUI detail = Robolectric.buildActivity(YellowDetaileUI.class, intent).setup().get();
        TextView phone = (TextView) detail.findViewById(R.id.detailphonenum);
        // The phone number comes from the server, so the test waits for it before reading the
        // opening hours.
        Waits.until(() -> "02000000011".equals(phone.getText().toString()));
        assertEquals("09:00-18:00", ((TextView) detail.findViewById(R.id.hall_time)).getText().toString());

        // the address shows the hall on the map
        detail.findViewById(R.id.hall_address).performClick();
        Intent where = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The map intent carries _handleTag 9 and the hall's latitude and address, and the map
        // activity built from it does not finish.
        assertEquals(9, where.getIntExtra("_handleTag", 0));
        assertEquals("23.135", where.getStringExtra("_latitude"));
        assertEquals("天河区天河路11号", where.getStringExtra("_location"));
        assertFalse(Robolectric.buildActivity(MobileMapUI.class, where).setup().get().isFinishing());

        detail.findViewById(R.id.ll_detailphonenum).performClick();
        // The call intent is only checked after the dialog's positive button is clicked; it is a
        // tel: URI with the hall's number.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positiveButton).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:02000000011", call.getDataString());
    }

    @Test
    public void lifeServicesStartFromTheFixAndAreNarrowedByType() {
        YellowMainUI ui = Robolectric.buildActivity(YellowMainUI.class).setup().get();
        locate(ui);
        // the search starts in the first area of the list, 北京
        Waits.until(() -> halls(ui.hallListView).getCount() == 2);

        ui.typeButton.performClick();
        // typeList is null until the types have loaded, so it is checked for null before its size.
        Waits.until(() -> ui.typeList != null && ui.typeList.size() == 4);
        ListView types = (ListView) ui.typePopup.getContentView().findViewById(R.id.yellow_type);
        // Clicking position 2 sets typeId to /1/1, and the list reloads with a single entry.
        types.performItemClick(types, 2, 2);
        assertEquals("/1/1", ui.typeId);
        Waits.until(() -> halls(ui.hallListView).getCount() == 1);
    }
}
