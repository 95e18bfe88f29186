/*
 * Lists nearby shops for a chosen area, type and keyword in a paged pull-to-refresh list. At start
 * it loads provinces and their cities from a local area database, shows a progress dialog and
 * starts a location client whose first fix triggers a search. Shop pages, type lists and status
 * results all come back through onResult, where resetRequested decides between replaceData and
 * setData. Listener classes in this package write the package-private fields directly and then
 * call AlternateShopApi with this activity as callback, so those fields must be set before each
 * request.
 */
package com.beldaren.find.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.MeetingApi;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.find.adapter.CityTextAdapter;
import com.beldaren.find.adapter.HallAdapter;
import com.beldaren.find.adapter.ItemTextAdapter;
import com.beldaren.find.adapter.TypeAdapter;
import com.beldaren.find.db.AreaDatabase;
import com.beldaren.find.util.AlternateResultCallback;
import com.beldaren.find.util.AlternateShopApi;
import com.beldaren.find.util.CityPrefs;
import com.beldaren.find.util.ShopJsonParser;
import com.beldaren.find.model.AreaListBean;
import com.beldaren.find.model.GroupInfo;
import com.beldaren.find.model.ItemInfo;
import com.beldaren.find.model.SummaryInfo;
import com.beldaren.find.model.ValueBean;
import com.beldaren.find.view.WheelChangeListener;
import com.beldaren.find.view.WheelView;
import com.beldaren.friend.ui.FriendBaseUI;
import com.beldaren.friend.view.FriendCircleDetailView;
import com.beldaren.friend.view.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活服务控制类
 */
public class YellowMainUI extends FriendBaseUI implements View.OnClickListener,
		AlternateResultCallback, OnLoadMoreListener {

	// 生活服务结果En类
	private GroupInfo hallListResult;
	// 省市数据访问控制类
	static AreaDatabase hallDataLoader = null;
	// 网络请求定时器
	private Handler handler;
	// 生活服务界面显示view
	private TextView changeLocationView, backView;
	// 生活服务关键字搜索图标
	private Button searchButton;
	// 下拉刷新列表
	FriendCircleDetailView hallListView;
	/**
	 * Receives every page of shop items from onResult, together with provinceId, cityId and the
	 * tag "yellow".
	 */
	private HallAdapter hallAdapter;
	// 百度定位服务
	static LocationClient locationClient;
	/**
	 * Static so the static nested MyLocationListener can reach the client; the listener is kept
	 * here so onDestroy can unregister it.
	 */
	public static BDLocationListener locationListener;
	// 当前经度和纬度
	String longitude = "";
	/**
	 * Both coordinates stay empty until the first location fix; no search sends them, and they
	 * only go to the map screen opened from onClick.
	 */
	String latitude = "";
	// 生活服务搜索关键字
	String keyword = "";
	// 省份、地市和所选省份、城市ID码
	String provinceName, cityName;
	/**
	 * Private and never reassigned after their empty initial values, so the adapter and the map
	 * screen receive empty strings for them.
	 */
	private String provinceId = "", cityId = "";
	/**
	 * cityCode is the area sent with every search; typeId is set by TypeItemClickListener and is
	 * empty when there is no type filter.
	 */
	String cityCode, typeId;
	// 网络请求页码、加载页码
	public int pageNumber = 1;
	public int loadOffset = 0;
	private int loadMode = 0;
	// 解析各级地市数据
	List provinceList = new ArrayList();
	/**
	 * WheelConfirmClickListener indexes this by the city wheel's position, so it has to hold the
	 * same items as that wheel.
	 */
	List cityList = new ArrayList();
	/**
	 * TypeItemClickListener maps popup row n to element n-1, keeping row 0 for no type filter.
	 */
	List typeList = new ArrayList();
	WheelView provinceWheel = null;
	WheelView cityWheel = null;
	/**
	 * One-shot flag read by onResult: when true, the next shop result goes through replaceData and
	 * the flag is cleared. Search, refresh, type and area choices set it; onLoadMore clears it.
	 */
	boolean resetRequested = false;
	// 地区类型选择PopupWindow
	PopupWindow provincePopup, typePopup;
	// 省市选择滚轮切换Button
	Button provinceButton, cityButton;
	// 地区选择确认、取消Button
	private Button confirmButton, cancelButton;
	// 省市选择滚轮监听器
	private WheelChangeListener provinceWheelListener = new YellowItemSelectListener(
			this);
	private WheelChangeListener cityWheelListener = new YellowNoOpItemListener(
			this);
	// 地区类型列表界面View
	Button typeButton;
	private ListView typeListView;
	TypeAdapter typeAdapter;
	private AreaListBean typeListResult;
	// 网络请求状态识别状态码
	private ValueBean statusResult;
	private AutoCompleteTextView searchInput;
	String typeCode;
	// 缓存的类型列表数据
	String cachedTypeCode;
	// 加载进度对话框
	NoNumberProgressDialog loadingDialog;
	/**
	 * Holds the raw type-list JSON: onResult saves each list that parses, and onCreate reads it
	 * once into cachedTypeCode, which is not updated afterwards.
	 */
	private CityPrefs cityPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yellow_ui);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		changeLocationView = (TextView) findViewById(R.id.found_hall_change);
		backView = (TextView) findViewById(R.id.found_hall_back);
		searchInput = (AutoCompleteTextView) findViewById(R.id.activity_hall_inputview);
		searchButton = (Button) findViewById(R.id.search);
		changeLocationView.setOnClickListener(this);
		backView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		hallListView = (FriendCircleDetailView) findViewById(R.id.found_hall_list);
		hallListView.setOnLoadMoreListener(this);
		hallListView.init();
		hallAdapter = new HallAdapter(this);
		hallListView.setAdapter(hallAdapter);
		handler = new Handler();
		cityPrefs = new CityPrefs(this);
		hallDataLoader = new AreaDatabase(this);
		// The next line and the defaults below read element 0, so an empty province list, or an
		// empty city list for the first province, makes get(0) throw.
		provinceList = hallDataLoader.copyAndOpen();
		cityList = hallDataLoader.getChildAreas((((ItemInfo) provinceList.get(0))
				.getAddress()));

		provinceButton = (Button) findViewById(R.id.hall_provence);
		provinceButton.setOnClickListener(new YellowMainPopupTabListener(this));
		cityButton = (Button) findViewById(R.id.hall_city);
		cityButton.setOnClickListener(new YellowMainPopupSecondaryListener(this));
		View localView = getLayoutInflater().inflate(
				R.layout.activity_hall_wheel_ui, null);
		provinceWheel = (WheelView) localView.findViewById(R.id.wheel_province);
		cityWheel = (WheelView) localView.findViewById(R.id.wheel_city);
		confirmButton = (Button) localView.findViewById(R.id.hall_provence_ok);
		cancelButton = (Button) localView
				.findViewById(R.id.hall_provence_cancel);
		provinceWheel.addChangingListener(provinceWheelListener);
		cityWheel.addChangingListener(cityWheelListener);
		provinceWheel.setViewAdapter(new CityTextAdapter(this));
		cityWheel.setViewAdapter(new ItemTextAdapter(this));

		// cityCode starts as the first province's title, while WheelConfirmClickListener later
		// takes it from the chosen city.
		cityCode = (((ItemInfo) this.provinceList.get(0)).getTitle());
		provinceName = ((ItemInfo) this.provinceList.get(0)).getPhone();
		cityName = ((SummaryInfo) this.cityList.get(0)).getPhone();
		this.provinceButton.setText(provinceName);
		this.cityButton.setText(cityName);

		((CityTextAdapter) this.provinceWheel.getViewAdapter())
				.setItems(this.provinceList);
		((ItemTextAdapter) this.cityWheel.getViewAdapter()).setItems(this.cityList);
		provincePopup = new PopupWindow(localView, -1, -2);
		provincePopup.setFocusable(true);
		provincePopup.setOutsideTouchable(true);
		// The empty BitmapDrawable background goes with the focusable and outside-touchable
		// settings so that a touch outside can dismiss the popup.
		provincePopup.setBackgroundDrawable(new BitmapDrawable());
		cancelButton.setOnClickListener(new WheelCancelClickListener(this));
		confirmButton
				.setOnClickListener(new WheelConfirmClickListener(this));

		// Type-list JSON saved by an earlier onResult; when it is non-null,
		// TypeButtonClickListener parses it instead of requesting the types again.
		cachedTypeCode = cityPrefs.getCityArea();
		
		typeButton = (Button) findViewById(R.id.hall_type);
		typeButton.setOnClickListener(new TypeButtonClickListener(this));
		localView = getLayoutInflater().inflate(
				R.layout.activity_yellow_type_ui, null);
		typeListView = (ListView) localView.findViewById(R.id.yellow_type);
		typeAdapter = new TypeAdapter(this);
		typeListView.setAdapter(typeAdapter);
		if (this.typeListResult != null) {
			this.typeAdapter.setItems(this.typeList);
		}
		this.typePopup = new PopupWindow(localView, -1, -2);
		this.typePopup.setFocusable(true);
		this.typePopup.setOutsideTouchable(true);
		this.typePopup.setBackgroundDrawable(new BitmapDrawable());
		typeListView.setOnItemClickListener(new TypeItemClickListener(this));
		
		// The dialog cannot be cancelled and stays up until a shop or status result reaches
		// onResult or Back is pressed.
		loadingDialog = new NoNumberProgressDialog(this, screenWidth);
		loadingDialog.setTitle("\u63d0\u793a");
		loadingDialog.startAnimation();
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		loadingDialog.setMessage("\u6b63\u5728\u5b9a\u4f4d\u60a8\u5f53\u524d\u4f4d\u7f6e");
		locationClient = new LocationClient(this);
		locationListener = new MyLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		// If configuring the options throws, the trace is printed and the client is still started
		// below.
		try {
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			// The scan span is in milliseconds, so fixes repeat every 10 seconds until
			// onReceiveLocation stops the client after the first non-null one.
			option.setScanSpan(10000);
			option.setAddrType("all");
			option.setPriority(2);
			locationClient.setLocOption(option);
		} catch (Exception e) {
			e.printStackTrace();
		}
		locationClient.start();
		locationClient.requestLocation();
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.found_hall_change:
				// Opens the map of the current results; the extra keys, including the spellings
				// latItude and longItude, must match the ones YellowMapOverlayUI reads.
				Intent intent = new Intent(this, YellowMapOverlayUI.class);
				intent.putExtra("_title", "\u6211\u7684\u4f4d\u7f6e");
				intent.putExtra("_handleTag", 8);
				intent.putExtra("latItude", latitude);
				intent.putExtra("longItude", longitude);
				intent.putExtra("provinceId", provinceId);
				intent.putExtra("cityId", cityId);
				// Passes null if no shop result has arrived yet, because hallListResult is still null.
				intent.putExtra("result", hallListResult == null ? null : hallListResult.getName());
				startActivityForResult(intent, 6);
				break;
			case R.id.search:
				// A typed keyword restarts from page 1 and sets resetRequested so the matches
				// replace the list; the type argument is sent empty.
				keyword = searchInput.getText().toString();
				pageNumber = 1;
				resetRequested = true;
				if (keyword != null) {
					AlternateShopApi.searchShops(
							pageNumber + "", cityCode, keyword, "", this);
				}
				break;
			case R.id.found_hall_back:
				finish();
				break;
			}
		}

	}

	/**
	 * Pull-to-refresh resets pageNumber to the first page, and replaces the
	 * list contents.
	 */
	@Override
	public final void onRefresh() {
		loadMode = 0;
		resetRequested = true;
		pageNumber = 1;
		// The keyword is cleared too, so a refresh after a keyword search lists the whole area
		// again, with an empty type argument.
		keyword = "";
		AlternateShopApi.searchShops(pageNumber + "", this.cityCode, "",
				"", this);
		// StopRefreshRunnable ends the spinner after two seconds, whether or not the result has
		// arrived by then.
		handler.postDelayed(new StopRefreshRunnable(this), 2000L);
	}

	@Override
	public final void onLoadMore() {
		loadMode = 1;
		// Without a network the page number stays the same, so the next attempt asks for the same
		// page; only a toast is shown.
		if (MeetingApi.isNetworkAvailable(this)) {
			// The keyword of the last search is kept, so for example page 1 of "tea" is followed
			// by page 2 of "tea", with an empty type argument.
			resetRequested = false;
			pageNumber += 1;
			AlternateShopApi.searchShops(
					pageNumber + "", cityCode, keyword, "", this);
		} else {
			LCApplication.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
		}
		handler.postDelayed(new YellowMainRefreshTask(this), 2000L);
	}

	// 刷新大厅列表，结束列表的刷新和加载状态
	final void refreshHalls() {
		hallAdapter.notifyDataSetChanged();
		hallListView.stopRefresh();
		hallListView.stopLoadMore();
	}

	@Override
	public final void onResult(Object result) {
		if ((result instanceof GroupInfo)) {
			hallListResult = ((GroupInfo) result);
			if (loadingDialog != null) {
				loadingDialog.stopAnimation();
				loadingDialog.dismiss();
			}
			// resetRequested is consumed here, so only the first shop result after a reset goes
			// through replaceData.
			if (!resetRequested) {
				hallAdapter.setData(hallListResult.getItems(), provinceId,
						cityId, "yellow");
			} else {
				hallAdapter.replaceData(hallListResult.getItems(),
						provinceId, cityId, "yellow");
				resetRequested = false;
			}
		}
		// Type-list JSON, either from the server or the cached string that TypeButtonClickListener
		// passes in; it is saved to cityPrefs only when it parses.
		if ((result instanceof String)) {
			result = (String) result;
			typeListResult = ShopJsonParser.parseShopTypes((String) result);
			if (typeListResult != null) {
				cityPrefs.saveCityArea((String) result);
				typeList = typeListResult.getItems();
				typeAdapter.setItems(typeList);
			}
		}
		// A status result closes the loading dialog, as a shop result does.
		if ((result instanceof ValueBean)) {
			statusResult = ((ValueBean) result);
			if (statusResult != null && loadingDialog != null) {
				loadingDialog.stopAnimation();
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Feeds one location fix into the first shop search; the static client and listener are
	 * released when the activity is destroyed.
	 */
	public static class MyLocationListener implements BDLocationListener {
		final YellowMainUI owner;

		public MyLocationListener(final YellowMainUI owner) {
			this.owner = owner;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored, and the client keeps scanning.
			if (location != null) {
				owner.loadingDialog.setMessage("\u6b63\u5728\u83b7\u53d6\u9644\u8fd1\u5546\u5bb6");
				owner.longitude = location.getLongitude() + "";
				owner.latitude = location.getLatitude() + "";
				// Unless a search has already set resetRequested, these items go through setData.
				AlternateShopApi.searchShops(
						owner.pageNumber + "", owner.cityCode, "", "",
						owner);
				locationClient.stop();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the loading dialog, and the key still reaches the superclass below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadingDialog != null) {
				loadingDialog.stopAnimation();
				loadingDialog.dismiss();
			}
			if (typePopup != null && !typePopup.isShowing()) {
				typePopup.dismiss();
			}
			if (provincePopup != null && !provincePopup.isShowing()) {
				provincePopup.dismiss();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The client is stopped and unregistered, then both static fields are cleared so they no
		// longer keep the listener reachable, which holds this activity.
		if (locationClient != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationListener);
			locationClient = null;
		}
		locationListener = null;
		super.onDestroy();
	}

}
