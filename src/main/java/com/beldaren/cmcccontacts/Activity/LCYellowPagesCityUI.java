/*
 * Shows a searchable city picker with a side index bar, filled from a city list cached in
 * preferences and refreshed from a remote area service. onCreate reads the cached "city" and
 * "hotlist" entries and draws them at once when both are present. In either case it sends an
 * encrypted JSON request carrying the cached version. onResult handles the reply: when the status
 * is "0" and the returned version differs from the current one, it sorts the cities, rebuilds the
 * list and writes cities, version and hot list back to preferences. Separately, a location client
 * reports the current city and district to the list adapter, if one exists yet, and is then
 * stopped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.AsyncLoader;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.ResultCallback;
import com.beldaren.cmcccontacts.View.QuickLocateListView;
import com.beldaren.cmcccontacts.View.SearchInputView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.util.Log;
import com.baidu.location.BDLocation;

public class LCYellowPagesCityUI extends BaseThemeActivity implements
		ResultCallback {

	private Button rightButton;
	private TextView titleText;
	private Button leftButton;

	private RelativeLayout tipLayout;
	ListView cityList;
	private TextView tipText;
	CityPrefs prefs;
	private AsyncLoader httpClient;
	CityListAdapter cityAdapter;
	private QuickLocateListView rightBar;
	TextView fastPositionText;
	private SearchInputView inputView;

	/**
	 * Static, so one value is shared by every instance of this screen. onCreate loads it from
	 * preferences, and onResult compares it with the version the server returns.
	 */
	private static String currentVersion = "1";

	/**
	 * Built as a field initializer, so it already exists when onCreate hands it to the search
	 * input.
	 */
	TextWatcher textWatcher = new CityFilterWatcher(this);

	private String areaUrl = "http://203.0.113.10:8282/public_api/app/getArea.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_yellowpages_city_ui);
		this.rightButton = ((Button) findViewById(R.id.iphone_header_right_button));
		this.titleText = ((TextView) findViewById(R.id.iphone_header_title));
		this.leftButton = ((Button) findViewById(R.id.iphone_header_left_button));
		this.cityList = ((ListView) findViewById(R.id.activity_yellowpagescity_citylist));
		this.fastPositionText = ((TextView) findViewById(R.id.activity_yellowpagescity_fast_position));
		this.rightBar = ((QuickLocateListView) findViewById(R.id.activity_yellowpagescity_right_bar));
		rightBar.setRightBarListener(new CityIndexListener(this));
		this.tipLayout = ((RelativeLayout) findViewById(R.id.activity_yellowpagescity_rltip));
		this.tipText = ((TextView) findViewById(R.id.activity_yellowpagescity_tvtip));

		this.cityList.setOnItemClickListener(new CityItemClickListener(this));
		this.inputView = ((SearchInputView) findViewById(R.id.activity_yellowpagescity_inputview));

		inputView.setSearchHint("请输入首字母,全拼或者中文地名");

		this.inputView.setTextWatcher(textWatcher);

		this.rightButton.setText("");

		this.titleText.setText("城市");

		this.leftButton.setOnClickListener(new CityDefaultClickListener(this));
		prefs = new CityPrefs(this, this);
		// Both keys must be non-blank for the cached path. If either one is missing, the cache is
		// treated as empty and only the network request is made.
		String cities = prefs.prefs.getString("city", null);
		String hotlist = prefs.prefs.getString("hotlist", null);
		currentVersion = prefs.getVersion();

		// With no cache the tip layout stays visible, because nothing calls updateCityList until
		// onResult succeeds.
		if (ChatTextUtils.isBlank(cities) || ChatTextUtils.isBlank(hotlist)) {
			httpClient = new AsyncLoader();
			Map<String, String> params = new HashMap<String, String>();
			params.put("code", "1");
			params.put("version", currentVersion);
			String cityParam = JsonParser.toJson(params);
			try {
				// The parameters are serialized to JSON and then encrypted before sending. If
				// encryption or loading throws, the exception is only printed and the screen keeps
				// showing the tip layout.
				httpClient
						.load(this.areaUrl, DesCrypto.encrypt(cityParam), this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The cached lists are drawn at once, and the server is still asked with the stored
			// version, so a newer version returned later replaces them.
			List citys = (List) JsonParser.deserialize(cities);
			List hots = (List) JsonParser.deserialize(hotlist);
			updateCityList(citys, hots);
			httpClient = new AsyncLoader();
			Map<String, String> params = new HashMap<String, String>();
			params.put("code", "1");
			params.put("version", prefs.getVersion());
			String cityParam = JsonParser.toJson(params);
			try {
				httpClient
						.load(this.areaUrl, DesCrypto.encrypt(cityParam), this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 定位
		locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		locationListener = new MyLocationListener(this);
		locationClient.registerLocationListener(locationListener); // 注册监听函数

		try {
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			// The scan span is 10000 ms, but the listener stops the client after the first
			// non-null fix, so repeated scans do not continue past that.
			option.setScanSpan(10000);
			option.setAddrType("all");
			option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
			locationClient.setLocOption(option);
		} catch (Exception e) {
			e.printStackTrace();
		}
		locationClient.start();
		locationClient.requestLocation();
	}

	@Override
	protected void onDestroy() {
		// The listener is unregistered before the client stops, so the client no longer holds the
		// listener that references this activity.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Replaced with a freshly built index each time updateCityList creates an adapter.
	 */
	Map sectionIndex = new HashMap<String, String>();

	public BDLocationListener locationListener;
	public LocationClient locationClient = null;

	/**
	 * The first call creates the adapter and swaps the tip layout for the list and index bar (0 is
	 * VISIBLE, 8 is GONE). Later calls replace the adapter with one built from the new lists and
	 * rebuild the section index.
	 */
	@SuppressWarnings("unchecked")
	private void updateCityList(List list, List hots) {
		if (cityAdapter == null) {
			this.cityAdapter = new CityListAdapter(this, this, list, hots);
			sectionIndex = cityAdapter.buildIndex(list);
			this.cityList.setAdapter(this.cityAdapter);
			this.cityList.setVisibility(View.VISIBLE);
			this.rightBar.setVisibility(View.VISIBLE);
			this.tipLayout.setVisibility(View.GONE);
		} else {
			// The located city and its text are copied from the old adapter, so a location fix
			// already shown is kept when a server refresh replaces the list.
			CityListAdapter old = this.cityAdapter;
			this.cityAdapter = new CityListAdapter(this, this, list, hots);
			this.cityAdapter.locateText = old.locateText;
			this.cityAdapter.locatedCity = old.locatedCity;
			sectionIndex = this.cityAdapter.buildIndex(list);
			this.cityList.setAdapter(this.cityAdapter);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(Object result) {
		String jsonString = (String) result;
		try {
			CityResponse cityResult = JsonParser.parseCityList(jsonString);
			String city = cityResult.getStatus();
			// Any status other than "0", and any exception thrown while parsing, falls through to
			// the failure text at the end.
			if (city.equals("0")) {
				// The reply's title carries the data version. If it equals the current version,
				// the cache is up to date and the method returns without changes. It also returns
				// silently when either list is null.
				if (!currentVersion.equals(cityResult.getTitle())) {
					List allcity = cityResult.getResults();
					List hotcity = cityResult.getItems();
					if ((allcity != null) && (hotcity != null)) {
						// Sorted by the elements' natural ordering before both display and
						// storage, so the cached copy is already sorted when it is read back
						// later.
						Collections.sort(allcity);
						updateCityList(allcity, hotcity);
						String cityJson = JsonParser.serialize(allcity);
						// Each key is removed, rewritten and committed on its own, which makes
						// three separate commits.
						prefs.editor.remove("city");
						prefs.editor.putString("city", cityJson);
						prefs.editor.commit();
						String version = cityResult.getTitle();
						prefs.editor.remove("version");
						prefs.editor.putString("version", version);
						prefs.editor.commit();
						String hotJson = JsonParser.serialize(hotcity);
						prefs.editor.remove("hotlist");
						prefs.editor.putString("hotlist", hotJson);
						prefs.editor.commit();
						return;
					}
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only on a non-"0" status or a parsing exception. A successful reply always
		// returns before this line.
		this.tipText.setText("加载失败...");
	}

	/**
	 * 实现实位回调监听
	 */
	public static class MyLocationListener implements BDLocationListener {

		final LCYellowPagesCityUI activity;

		public MyLocationListener(LCYellowPagesCityUI activity1) {
			super();
			activity = activity1;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				String city = "定位城市=" + location.getCity();
				String district = "定位区县=" + location.getDistrict();
				String city1 = location.getCity();
				String district1 = location.getDistrict();
				// A fix that arrives before any adapter exists, for example with no cache and no
				// server reply yet, is only logged. The client is stopped just below, so that fix
				// is not tried again.
				if (activity.cityAdapter != null) {
					activity.cityAdapter.setLocation(district1, city1);
				} else {
					Log.e("LTT", "adapter为NULL");
				}
				// Stops after the first non-null fix, which ends the 10000 ms repeat set in
				// onCreate.
				activity.locationClient.stop();
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}
	}
}
