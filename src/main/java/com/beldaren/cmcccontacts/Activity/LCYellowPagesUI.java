/*
 * Shows the yellow pages screen and tracks the device location. On create it either sends the user
 * to the system location settings when the GPS provider is off, or reads the last known location
 * from the best enabled low-power fine-accuracy provider and subscribes to GPS fixes and GPS
 * status changes. A RandomMessageLoader runs on its own thread, and the header buttons and list
 * rows are wired to helper listener classes that receive this activity. The city picker's result
 * comes back through onActivityResult, which relabels the right header button and stores the
 * picked city id. Location listeners registered here are removed in onDestroy.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ImageLoader;

import java.util.ArrayList;

public class LCYellowPagesUI extends BaseThemeActivity implements View.OnClickListener{

	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	LinearLayout headerLayout;
	LinearLayout cityLayout;
	LinearLayout searchLayout;
	LinearLayout listLayout;
	LinearLayout emptyLayout;
	LinearLayout loadingLayout;
	LinearLayout bottomLayout;
	LinearLayout footerLayout;
	ListView dataList;
	ArrayList items;
	ImageLoader helper;
	EditText searchInput;
	CharSequence searchText;
	Button searchButton;
	public LocationManager locationManager;
	/**
	 * Empty until a city is picked; set from the "id" extra of the result in onActivityResult.
	 */
	String cityId = "";
	double latitude = 0D;
	double longitude = 0D;
	TextWatcher searchWatcher = new SearchTextWatcher2(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yellowpages_ui);
		
		rightButton = (Button)findViewById(R.id.iphone_header_right_button);
		titleView = (TextView)findViewById(R.id.iphone_header_title);
		leftButton = (Button)findViewById(R.id.iphone_header_left_button);
		dataList = (ListView)findViewById(R.id.activity_yellowpages_datalist);
		
		locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);  
        // 判断GPS模块是否开启，如果没有则开启  
        if (!locationManager  
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {  
            Toast.makeText(this, "请开启GPS导航...", Toast.LENGTH_SHORT).show();  
            // 返回开启GPS导航设置界面  
            Intent intent = new Intent(  
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
            // Request code 0; if this screen returns without a data Intent, onActivityResult exits
            // before touching the city button or cityId.
            startActivityForResult(intent, 0);  
        } else {
            Criteria criteria = new Criteria();  
            // 获得最佳定位效果  
            criteria.setAccuracy(Criteria.ACCURACY_FINE);  
            criteria.setSpeedRequired(false);  
            criteria.setCostAllowed(false);  
            criteria.setBearingRequired(false);  
            criteria.setAltitudeRequired(false);  
            // 使用省电模式  
            criteria.setPowerRequirement(Criteria.POWER_LOW);  
            // 获得当前的位置提供者  
            String provider = locationManager.getBestProvider(criteria, true);  
            // 获得当前的位置  
            Location location = locationManager.getLastKnownLocation(provider);  
            // logLocation accepts null, which getLastKnownLocation returns when the provider has
            // no stored fix.
            logLocation(location);
            locationManager.addGpsStatusListener(gpsStatusListener);
            // 注册监听函数  
            // 每秒钟更新一次，或最小位移变化超过1米更新一次  
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, (float) 1, locationListener);
        }
		
		
		new Thread(new RandomMessageLoader(this)).start();
		helper = new ImageLoader();
		
		rightButton.setText("城市");
		titleView.setText("手机黄页");
		
		leftButton.setOnClickListener(new BackClickListener7(this));
		rightButton.setOnClickListener(new CityPickClickListener(this));
		dataList.setOnItemClickListener(new DetailItemClickListener(this));
	}
	
	@Override
	public void onClick(final View view) {
	}

	@Override
	protected void onDestroy() {
		// locationManager is assigned in onCreate before the GPS check, so these removals also run
		// when the user was sent to settings and nothing was registered.
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager.removeGpsStatusListener(gpsStatusListener);
		}
		super.onDestroy();
	}

	/**
	 * Field initializers run before onCreate, so both listeners already exist when onCreate
	 * registers them.
	 */
	private LocationListener locationListener = new LocationUpdateListener(this);  
    
    GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);
    
    static void logLocation(Location location) {  
    	if (location != null){
        String s = "location.getLongitude() = " + location.getLongitude();
        String latitudeLog = "location.getLatitude() = " + location.getLatitude();
    	}
    }

    
    
    Handler handler = new ResultHandler(this);
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// No returned Intent leaves the button text and cityId unchanged.
    	if (data == null) {
    		return;
    	}
    	String city = data.getStringExtra("city");
    	String log = "city = " + city;
    	
    	// The label shows the city name, and cityId keeps the matching id from the same result.
    	rightButton.setText(city);
    	cityId = data.getStringExtra("id");
    }
}
