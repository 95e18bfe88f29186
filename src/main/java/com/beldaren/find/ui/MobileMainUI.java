/*
 * Shows a list of nearby shops for the user's current position, with search, pull-to-refresh and
 * load-more. onCreate shows a non-cancelable progress dialog and starts the location client. The
 * first fix that carries province and city names loads the area lists from AreaHallDatabase, runs
 * the first search, builds the province/city wheel picker and stops the client. Every ShopApi
 * request reports back through onResult, which closes the dialog and passes the items to the
 * adapter's setData or replaceData depending on isSearching. pageNumber and areaId are shared by
 * the initial search, the search button, refresh and load-more.
 */
package com.beldaren.find.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.find.adapter.CityTextAdapter;
import com.beldaren.find.adapter.HallAdapter;
import com.beldaren.find.adapter.ItemTextAdapter;
import com.beldaren.find.util.ResultCallback;
import com.beldaren.find.api.SearchHelper;
import com.beldaren.find.util.ShopApi;
import com.beldaren.find.db.AreaHallDatabase;
import com.beldaren.find.model.GroupInfo;
import com.beldaren.find.model.ValueBean;
import com.beldaren.find.view.WheelChangeListener;
import com.beldaren.find.view.WheelView;
import com.beldaren.friend.ui.FriendBaseUI;
import com.beldaren.friend.view.FriendCircleDetailView;
import com.beldaren.friend.view.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import com.baidu.location.BDLocation;
import com.beldaren.find.model.ItemInfo;

public class MobileMainUI extends FriendBaseUI implements OnClickListener, ResultCallback, OnLoadMoreListener {
	
	/**
	 * Public and static so the location client and onDestroy can reach it; each onCreate assigns a
	 * new listener bound to the newest activity.
	 */
	public static BDLocationListener locationListener;
	static AreaHallDatabase areaDataManager = null;
	/**
	 * Coordinates stay empty strings and the province and city names stay null until a location
	 * fix arrives; all four are sent to the map picker as they are at click time.
	 */
	String longitude = "", latitude = "", currentProvince, currentCity;
	/**
	 * keyword holds the text of the last search; provinceId and cityId are passed unchanged to the
	 * adapter and to the map picker.
	 */
	private String keyword = "", provinceId = "", cityId = "";
	/**
	 * pageNumber is 1-based and sent as a string: search and refresh reset it to 1, and load-more
	 * raises it by one before each request.
	 */
	public int pageNumber = 1, initialMode = 0;
	private GroupInfo resultData;
	private ValueBean statusData;
	private Handler handler;
	private int loadMode = 0;					//下拉刷新0 上拉加载1
	/**
	 * Raw lists, empty until the first named fix; provinces holds ItemInfo entries (the listener
	 * casts its first element), and cities holds the children of that first province.
	 */
	List provinces = new ArrayList(), cities = new ArrayList(), districts = new ArrayList();
	PopupWindow wheelPopup;
	private PopupWindow filterPopup;
	WheelView provinceWheel = null, cityWheel = null;
	/**
	 * When true, the next GroupInfo result replaces the whole list instead of going through
	 * setData; onResult clears it after a replacement, and load-more clears it before requesting.
	 */
	boolean isSearching = false;
	/**
	 * Static so the listener can stop it after the first usable fix; onDestroy stops whichever
	 * client the latest onCreate created.
	 */
	static LocationClient locationClient;						//定位client
	NoNumberProgressDialog loadingDialog;
	private TextView changeText, backText;
	Button okButton, cancelButton, provinceButton, cityButton;
	private Button searchButton;
	private AutoCompleteTextView inputView;
	FriendCircleDetailView listView;
	private HallAdapter adapter;
	/**
	 * Area code looked up from the trimmed city name, null until the first named fix; every search
	 * in this class sends it.
	 */
	String areaId;
	private SearchHelper searchHelper;
	WheelChangeListener provinceWheelListener = new ProvinceWheelListener(this);
	WheelChangeListener cityWheelListener = new NoOpWheelListener(this);
	
	/**
	 * Lets other classes in the package make the next GroupInfo result replace the list, the same
	 * way a search does.
	 */
	static void setSearching(MobileMainUI ui) {
		ui.isSearching = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_main_ui);
		//设置界面的键盘弹出模式SOFT_INPUT_STATE_ALWAYS_HIDDEN
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		changeText = (TextView)findViewById(R.id.found_hall_change);
		changeText.setVisibility(View.VISIBLE);
		backText = (TextView)findViewById(R.id.found_hall_back);
		inputView = (AutoCompleteTextView)findViewById(R.id.activity_hall_inputview);
		searchButton = (Button) findViewById(R.id.search);
		
		changeText.setOnClickListener(this);
		backText.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		listView = (FriendCircleDetailView) findViewById(R.id.found_hall_list);
		listView.setOnLoadMoreListener(this);
		listView.initView();
		adapter = new HallAdapter(this);
		listView.setAdapter(adapter);
		
		handler = new Handler();
		searchHelper = new SearchHelper(this);
		// Stored in a static field so MyLocationListener can reach it; each onCreate
		// replaces the previous instance.
		areaDataManager = new AreaHallDatabase(this);
		// The dialog is shown before locating starts and cannot be closed with Back while it is
		// showing; onResult or onKeyDown dismisses it.
		loadingDialog = new NoNumberProgressDialog(this, screenWidth);
		loadingDialog.setTitle("提示");// 设置提示框标题
		loadingDialog.startAnimation();
		loadingDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
		loadingDialog.show();// 让ProgressDialog显示出来
		loadingDialog.setMessage("正在定位您当前位置");// 设置ProgressDialog 提示信息
		
		locationClient = new LocationClient(this);
		locationListener = new MyLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		// A failure while building the options is only printed, so start and requestLocation below
		// still run; the options ask for an update every 10000 ms, with network first and address
		// data included.
		try{
			LocationClientOption kp = new LocationClientOption();
			kp.setOpenGps(true);//打开gps
			kp.setCoorType("bd09ll");
			kp.setScanSpan(10000);
			kp.setAddrType("all");//返回的定位结果包含地址信息
			kp.setPriority(LocationClientOption.NetWorkFirst);  //设置网络优先
			locationClient.setLocOption(kp);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		locationClient.start();
		// requestLocation is called after start so that a fix is requested at once instead of
		// waiting for the first scan interval.
		locationClient.requestLocation();
	}
	
	//初始化省市选择按钮和滚轮弹窗
	static void initAreaPicker(MobileMainUI ui) {
		ui.provinceButton = (Button) ui.findViewById(R.id.hall_provence);
		ui.provinceButton.setOnClickListener(new ShowCityPopupClickListener(ui));
		ui.cityButton = (Button) ui.findViewById(R.id.hall_city);
		ui.cityButton.setOnClickListener(new ShowProvincePopupClickListener(ui));
		LayoutInflater inflater = ui.getLayoutInflater();
		View view = inflater.inflate(R.layout.activity_hall_wheel_ui, null);
		ui.provinceWheel = (WheelView) view.findViewById(R.id.wheel_province);
		ui.cityWheel = (WheelView) view.findViewById(R.id.wheel_city);
		ui.okButton = (Button) view.findViewById(R.id.hall_provence_ok);
		ui.cancelButton = (Button) view.findViewById(R.id.hall_provence_cancel);
		ui.provinceWheel.addChangeListener(ui.provinceWheelListener);
		ui.cityWheel.addChangeListener(ui.cityWheelListener);
		// The adapters are filled with lists loaded earlier, so this must run after the location
		// listener has set provinces and cities; the listener calls it only after doing so.
		ui.provinceWheel.setAdapter(new CityTextAdapter(ui));
		ui.cityWheel.setAdapter(new ItemTextAdapter(ui));
		ui.provinceButton.setText(ui.currentProvince);
		ui.cityButton.setText(ui.currentCity);
		
		((CityTextAdapter) ui.provinceWheel.getAdapter()).setItems(ui.provinces);
		((ItemTextAdapter) ui.cityWheel.getAdapter()).setItems(ui.cities);
		
		// Full width and as tall as the wheel layout; focusable plus a background drawable lets
		// outside touches close the popup.
		ui.wheelPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ui.wheelPopup.setFocusable(true);
		ui.wheelPopup.setOutsideTouchable(true);
		ui.wheelPopup.setBackgroundDrawable(new BitmapDrawable());
		ui.cancelButton.setOnClickListener(new DismissProvincePopupClickListener(ui));
		ui.okButton.setOnClickListener(new MobileConfirmClickListener(ui));
	}
	
	@Override
	public void onClick(View view) {
		if(view != null) {
			switch (view.getId()) {
			case R.id.found_hall_back:
				finish();
				break;
			case R.id.found_hall_change:
				// Opens the map picker with request code 6; the result name is passed only once a
				// GroupInfo result has arrived.
				Intent i = new Intent(this, YellowMapOverlayUI.class);
				i.putExtra("_title", "我的位置");
				i.putExtra("_handleTag", 8);
				i.putExtra("latItude", latitude);
				i.putExtra("longItude", longitude);
				i.putExtra("provinceId", provinceId);
				i.putExtra("cityId", cityId);
				i.putExtra("flag", "mobile");
				i.putExtra("result", resultData != null ? resultData.getName() : null);
				startActivityForResult(i, 6);
				break;
			case R.id.search:
				// A search restarts at page 1 and sets isSearching so the result replaces the
				// list; it sends empty coordinates and relies on areaId only.
				keyword = inputView.getText().toString();
				isSearching = true;
				pageNumber =1;
				if(keyword != null) {
					ShopApi.searchNearbyShops(pageNumber+"", areaId, "", "", keyword, "", this);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Ends both the refresh and load-more indicators, whichever of the two is running.
	 */
	static void stopListLoading(MobileMainUI ui) {
		ui.listView.stopRefresh();
		ui.listView.stopLoadMore();
	}

	// 加载下一页
	final void onLoadMoreData() {
		onLoadMore();
	}
	
	/*
	 * 下拉刷新
	 */
	@Override
	public final void onRefresh() {
		loadMode = 0;
		isSearching = true;
		// A refresh restarts at page 1 and replaces the list with it.
		pageNumber = 1;
		// Refresh drops any typed keyword and coordinates, and the indicator is ended by a
		// runnable after 2000 ms whether or not the response has arrived.
		ShopApi.searchNearbyShops(pageNumber+"", areaId, "", "", "", "", this);
		handler.postDelayed(new RefreshFinishRunnable(this), 2000);
	}
	
	/*
	 * 上拉加载
	 */
	@Override
	public final void onLoadMore() {
		loadMode = 1;
		if(NetworkUtil.isNetworkAvailable(this)) {
			isSearching = false;
			pageNumber++;
			ShopApi.searchNearbyShops(pageNumber+"", areaId, "", "", "", "", this);
		}
		else {
			LCApplication.showToast("请检查网络");
		}
		
		handler.postDelayed(new LoadMoreFinishRunnable(this), 2000);
	}
	
	/*
	 * 接口请求有数据返回
	 */
	@Override
	public final void onResult(Object obj) {
		if(obj instanceof GroupInfo) {
			resultData = (GroupInfo) obj;
			if(loadingDialog != null) {
				loadingDialog.stopAnimation();
				loadingDialog.dismiss();
			}
			if(! isSearching) {
				adapter.setData(resultData.getItems(), provinceId, cityId, "mobile");
			}
			else {	//搜索，替换整个结果集
				adapter.replaceData(resultData.getItems(), provinceId, cityId, "mobile");
				isSearching = false;
			}
		}
		if(obj instanceof ValueBean) {
			statusData = (ValueBean) obj;
			if(statusData != null) {
				if(loadingDialog != null) {
					loadingDialog.stopAnimation();
					loadingDialog.dismiss();
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the loading dialog and then falls through to the default handling, which can
		// leave the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(loadingDialog != null) {
				loadingDialog.stopAnimation();
				loadingDialog.dismiss();
			}
			if(filterPopup != null) {
				if(! filterPopup.isShowing())
					filterPopup.dismiss();
			}
			if(wheelPopup != null) {
				if(! wheelPopup.isShowing())
					wheelPopup.dismiss();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Static nested listener holding its activity explicitly; it writes straight into the
	 * activity's package-visible fields.
	 */
	public static class MyLocationListener implements BDLocationListener{
		final MobileMainUI activity;

		public MyLocationListener(MobileMainUI ui) {
			activity = ui;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location != null) {
				// The dialog text and the coordinates are updated for every non-null fix, even one
				// whose province or city names are missing.
				activity.loadingDialog.setMessage("正在获取附近商家");
				// 获得当前定位的经度
				activity.longitude = location.getLongitude() + "";
				// 获得当前定位的纬度
				activity.latitude = location.getLatitude() + "";
				String province = location.getProvince();
				String city = location.getCity();
				// Drops the last character of the province and city names before they are used as
				// lookup keys; a fix without a name is skipped and updates continue.
				if(province == null || province.isEmpty() || city == null || city.isEmpty()) {
					return;
				}
				activity.currentProvince = province.substring(0, province.length() - 1);
				activity.currentCity = city.substring(0, city.length() - 1);
				// The city wheel is loaded with the children of the first province in the list,
				// matched by its getAddress value, not necessarily the located province.
				activity.provinces = MobileMainUI.areaDataManager.copyAndOpen();
				activity.areaId = MobileMainUI.areaDataManager.getAreaCode(activity.currentCity);
				activity.cities = MobileMainUI.areaDataManager.getChildAreas(((ItemInfo)activity.provinces.get(0)).getAddress());
				// First search: uses the current page (1 unless a load-more ran before) and,
				// unlike later searches, includes the coordinates.
				ShopApi.searchNearbyShops(activity.pageNumber+"", activity.areaId, activity.longitude, activity.latitude, "", "", activity);
				MobileMainUI.initAreaPicker(activity);
				// Stopping here ends the 10000 ms updates, so the picker and the first search run
				// once per successful fix.
				MobileMainUI.locationClient.stop();	//获取了定位请求，再取消
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
		}
	}
}
