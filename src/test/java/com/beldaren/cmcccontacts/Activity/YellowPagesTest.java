/*
 * Exercises the yellow-pages screens under Robolectric: the home list and its city header, the
 * city picker, a category's list with its two filter tabs, search and a shop's details.
 * FixedGeocoder is the geocoder shadow throughout, and the location tests drive
 * ShadowLocationManager directly. Each screen's data loads in the background, so the tests wait on
 * list counts through count and Waits.until. The screens that follow are then built from the
 * intents each screen records.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beldaren.cmcccontacts.Bean.ContactIndex;
import com.beldaren.cmcccontacts.Bean.MessageInfo;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.SearchInputView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Backend;

/** The yellow pages: nearby shops, the city picker, a category's list and its filter tabs, search and a shop's details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoder.class)
public class YellowPagesTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * A list with no adapter counts as empty, so waits can poll before the first load has set one.
     */
    private static int count(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void homeShowsShopsAndOpensACategoryOnlyOnceACityIsChosen() {
        // with the GPS off the screen asks for it
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the home screen opens the location settings for a result.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LCYellowPagesUI home = Robolectric.buildActivity(LCYellowPagesUI.class).setup().get();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        // a header row, then the five shops the server picks
        Waits.until(() -> count(home.dataList) == 6);
        // Position 0 is the header row, and the five shops follow it.
        android.view.View header = home.dataList.getAdapter().getView(0, null, home.dataList);
        // the list hands the header back for a shop's row as it scrolls: the row is made anew
        assertTrue(home.dataList.getAdapter().getView(1, header, home.dataList) != header);

        // Before a city is chosen, clicking the header opens the city picker for a result.
        home.headerLayout.performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LCYellowPagesCityUI.class.getName(), picker.getComponent().getClassName());

        // A picked city comes back as its name plus its id.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("city", "广州").putExtra("id", "440100"));
        assertEquals("广州", ((android.widget.Button) home.findViewById(R.id.iphone_header_right_button)).getText().toString());
        // Once the city is set, the same click opens the category screen with the city id and the
        // path "/1".
        home.headerLayout.performClick();
        Intent type = shadowOf(home).getNextStartedActivity();
        assertEquals(LCYellowPagesType.class.getName(), type.getComponent().getClassName());
        assertEquals("440100", type.getStringExtra("city"));
        assertEquals("/1", type.getStringExtra("pathStr"));

        // Row 1 is the first shop, because the header takes row 0, and it matches items at index
        // 0.
        home.dataList.performItemClick(home.dataList, 1, 1);
        ContactIndex nearest = (ContactIndex) home.items.get(0);
        assertEquals(nearest.getTag(), shadowOf(home).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    @Config(shadows = {FixedGeocoder.class, TargetSdkLocationManager.class})
    public void withTheGpsOnTheHomeListensToItAndShowsTheShops() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // With the GPS on, the screen registers a GpsStatus listener, which
        // TargetSdkLocationManager accepts for a target of 30 or below.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LCYellowPagesUI home = Robolectric.buildActivity(LCYellowPagesUI.class).setup().get();
        // No settings screen is started when the GPS is on.
        assertNull(shadowOf(home).getNextStartedActivity());
        Waits.until(() -> count(home.dataList) == 6);
    }

    @Test
    public void cityPickerListsTheCitiesFiltersThemAndReturnsThePickedOne() {
        LCYellowPagesCityUI picker = Robolectric.buildActivity(LCYellowPagesCityUI.class).setup().get();
        // the located city's row, the hot cities' row, then every city by pinyin
        Waits.until(() -> count(picker.cityList) == 5);
        // Row 2 is the first city by pinyin, after the located row and the hot row.
        assertEquals("北京市", ((CityInfo) picker.cityAdapter.getItem(2)).getCityName());

        // the fix marks the located city in the first row, which returns it
        shadowOf((LocationManager) picker.getApplicationContext().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(FixedGeocoder.at(23.128, 113.271, "广东省", "广州市", "广州市越秀区"));
        // locatedCity is set once the fix has been geocoded, which happens off the main thread.
        Waits.until(() -> picker.cityAdapter.locatedCity != null);
        // A fresh row 0 is built so that its button shows the located city.
        Button located = (Button) picker.cityAdapter.getView(0, null, picker.cityList).findViewById(R.id.gps_city);
        assertEquals("广州市", located.getText().toString());
        located.performClick();
        // Clicking the located city returns its id as the result.
        assertEquals("440100", shadowOf(picker).getResultIntent().getStringExtra("id"));

        SearchInputView input = (SearchInputView) picker.findViewById(R.id.activity_yellowpagescity_inputview);
        // Typing a pinyin prefix filters the list: the two fixed rows plus the one matching city
        // make 3.
        input.searchEditText.setText("shen");
        Waits.until(() -> count(picker.cityList) == 3);

        // Row 2 is that single match, after the two fixed rows.
        picker.cityList.performItemClick(picker.cityList, 2, 2);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("深圳市", result.getStringExtra("city"));
        assertEquals("440300", result.getStringExtra("id"));

        // a second open shows the cities kept from the first
        LCYellowPagesCityUI again = Robolectric.buildActivity(LCYellowPagesCityUI.class).setup().get();
        // No wait is needed here: the second picker shows the full list of 5 at once, unfiltered.
        assertEquals(5, count(again.cityList));
    }

    @Test
    public void categoryListLoadsAndADistrictTabReloadsIt() {
        // The screen needs the city id, the category path and the category label.
        Intent intent = new Intent().putExtra("city", "440100").putExtra("pathStr", "/1").putExtra("typeStr", "美食");
        LCYellowPagesType type = Robolectric.buildActivity(LCYellowPagesType.class, intent).setup().get();
        Waits.until(() -> count(type.typeList) == 2);

        // the district tab: 越秀区 on the left, then its "all" row on the right
        ListView left = (ListView) type.distanceView.findViewById(R.id.listView);
        // Left row 2 picks the district, and the right list's row 0 is its "all" entry; areaName
        // becomes the city id followed by "/2".
        left.getAdapter().getView(2, null, left).performClick();
        ListView right = (ListView) type.distanceView.findViewById(R.id.listView2);
        right.getAdapter().getView(0, null, right).performClick();
        assertEquals("440100/2", type.areaName);
        // The district pick starts a reload, which leaves one shop.
        Waits.until(() -> count(type.typeList) == 1);
        assertEquals("老城粤菜馆", ((MessageInfo) type.listItems.get(0)).getUrl());

        // the type tab narrows it by the sub-type's path
        ListView types = (ListView) type.areaView.findViewById(R.id.listView);
        // Left row 1 then right row 1 extend the path to "/1/1", and the reload finds nothing.
        types.getAdapter().getView(1, null, types).performClick();
        ListView subTypes = (ListView) type.areaView.findViewById(R.id.listView2);
        subTypes.getAdapter().getView(1, null, subTypes).performClick();
        assertEquals("/1/1", type.pathStr);
        Waits.until(() -> count(type.typeList) == 0);
    }

    @Test
    public void searchFindsByKeywordAndShowsWhenNothingMatches() {
        Intent intent = new Intent().putExtra("searchStr", "火锅").putExtra("city", "440100");
        LCYellowPagesSearchUI search = Robolectric.buildActivity(LCYellowPagesSearchUI.class, intent).setup().get();
        // The keyword and city from the extras are searched on start.
        Waits.until(() -> count(search.resultList) == 1);
        assertEquals("红汤火锅", ((ContactIndex) search.results.get(0)).getName());

        search.searchInput.setText("不存在");
        // The header's right button searches again with the new keyword, and the not-found layout
        // shows on an empty answer.
        search.findViewById(R.id.iphone_header_right_button).performClick();
        Waits.until(() -> search.notFoundLayout.getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void detailShowsTheShopAndItsAddressOpensTheMap() {
        // The shop is loaded by the id "2" from the extras.
        LCYellowPagesDetailed detail = Robolectric.buildActivity(LCYellowPagesDetailed.class,
                new Intent().putExtra("id", "2")).setup().get();
        Waits.until(() -> "老城粤菜馆".equals(detail.nameText.getText().toString()));
        assertEquals("越秀区北京路8号", detail.addressText.getText().toString());
        assertEquals("早茶点心", detail.aboutText.getText().toString());

        detail.findViewById(R.id.yellow_pages_detailed_address_layout).performClick();
        Intent map = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(LCMapLocationUI.class.getName(), map.getComponent().getClassName());
        // Clicking the address opens the map screen for a result, with the handle tag 9.
        assertEquals(9, map.getIntExtra("_handleTag", 0));
    }
}
