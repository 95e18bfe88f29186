/*
 * Shows the detail page of one store app, received as the Serializable extra "app". onCreate fills
 * in the name, download count, size and icon from that AppInfo at once. It then sends the app's id
 * to the detail endpoint. It also sets the main button to download, update or open by comparing
 * the installed versionCode with the store's. onResult later adds screenshots, description, update
 * date and version when the server supplies them. Listener classes given this activity handle
 * back, share and the main button, alongside shareApp and requestDownload.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.AsyncLoader;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.ResultCallback;
import com.beldaren.cmcccontacts.model.AppInfo;
import com.beldaren.cmcccontacts.model.ContactResult;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LCAppStoreAppInfoUI extends BaseThemeActivity implements ResultCallback{
	
	/**
	 * Set in onResult from the detail reply; null until then.
	 */
	List images;
	
	protected ImageLoader imageLoader;//图片加载器
	
    DisplayImageOptions displayOptions;
	
	ImageView iconView;
	
	TextView nameView,aboutView,descView;
	
	private TextView titleView,dateView,versionView;
	
	HorizontalScrollView imageScroll;
	
	RelativeLayout textContainer;
	
	LayoutInflater inflater;
	
	boolean installed;
	
	InstalledAppsHelper installHelper;
	
	private Button backButton,shareButton,downloadButton;
	
	private GridView imageGrid;
	
	AppInfo app;
	
	AsyncLoader requester;
	
	private String detailUrl = "http://store.example:21321/appstore/api/detail.action";
	
	String downloadUrl = "http://store.example:21321/appstore/api/download.action";
	
	boolean firstResume = true;
	
	/**
	 * Set once the installed versionCode is found below the store versionCode; never reset to
	 * false here.
	 */
	boolean updateAvailable = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appstore_appinfo);
		
		descView = (TextView) findViewById(R.id.appstore_appinfo_tvcontent);
		nameView = (TextView) findViewById(R.id.appstore_apps_tvname);
		aboutView = (TextView) findViewById(R.id.appstore_apps_tvabout);
		iconView = (ImageView) findViewById(R.id.appstore_apps_ivicon);
		imageGrid = (GridView) findViewById(R.id.gridview);
		imageScroll = (HorizontalScrollView) findViewById(R.id.appstore_appinfo_imagecontent);
		textContainer = (RelativeLayout) findViewById(R.id.appstore_appinfo_textcontent);
		dateView = (TextView) findViewById(R.id.appstore_appinfo_tvdate);
		versionView = (TextView) findViewById(R.id.appstore_appinfo_tvversion);
		downloadButton = (Button) findViewById(R.id.appstore_appinfo_btdown);
		//header buttons
		shareButton = (Button) findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) findViewById(R.id.iphone_header_title);
		backButton = (Button) findViewById(R.id.iphone_header_left_button);
		shareButton.setText("分享 ");
		backButton.setOnClickListener(new AppInfoCloseListener(this));
		shareButton.setOnClickListener(new AppInfoActionListener(this));
		downloadButton.setOnClickListener(new AppInfoOpenListener(this));
		inflater = getLayoutInflater();
		imageLoader = ImageLoader.getInstance();
        // Create global configuration and initialize ImageLoader with this config
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        imageLoader.init(config);
        // Initialize displayOptions
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .build();
        //get intent extra
        app = (AppInfo) getIntent().getSerializableExtra("app");
        Map params = new HashMap();
		// The server id lives in the AppInfo date field, as FragmentClassification sets it.
		params.put("id", app.getDate());
		String json = JsonParser.toJson(params);
		installHelper = new InstalledAppsHelper(this);
		requester = new AsyncLoader();
        
        try {
			requester.load(detailUrl, DesCrypto.encrypt(json), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		nameView.setText(app.getTitle());
		// Summary is the download count and category the size text, giving for example "1200人下载 |
		// 3.5M".
		aboutView.setText(app.getSummary()+"人下载 | "+app.getCategory());
		// The icon URL is kept in the author field.
		imageLoader.displayImage(app.getAuthor(), iconView, displayOptions);
		titleView.setText(app.getTitle());
		
		// The link field holds the package name.
		installed = DensityUtil.isInstalled(this, app.getLink());
		if(installed) {
			int versionCode = InstalledAppsHelper.getVersionCode(this,app.getLink());
			try {
				// progress holds the store versionCode: installed 3 with store 5 shows 更新, while
				// installed 5 with store 5 shows 打开.
				if(versionCode<app.getProgress()) {
					downloadButton.setText("更新");
					updateAvailable = true;
				} else {
					downloadButton.setText("打开");
				}
			} catch (Exception e) {
				e.printStackTrace();
				downloadButton.setText("打开");
			}
		} else {
			downloadButton.setText("下载（"+app.getCategory()+"）");
		}
		
		
	}
	
	/**
	 * The reply goes to onResult, which parses it as an app detail reply too.
	 */
	void requestDownload(AppInfo appInfo) {
		Map params = new HashMap();
		params.put("id", appInfo.getDate());
		String json = JsonParser.toJson(params);
		requester = new AsyncLoader();
		
		try {
			requester.load(downloadUrl, DesCrypto.encrypt(json), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void shareApp(AppInfo appInfo) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享"+appInfo.getTitle());
		// iconUrl carries the server's url field for the app, which is used here as the download
		// link.
		intent.putExtra(Intent.EXTRA_TEXT,
				"我正在使用 "+appInfo.getTitle()
				+"，很好玩很好用，你也试试吧！》》》下载地址："
				+appInfo.getIconUrl());
		startActivity(Intent.createChooser(intent, "分享"+appInfo.getTitle()));
	}

	@Override
	public final void onResult(Object result) {
		String jsonResponse = (String)result;
		if(!ChatTextUtils.isBlank(jsonResponse)) {
			// Replies to both the detail and the download requests are parsed here as app details.
			ContactResult appResult = JsonParser.parseAppDetail(jsonResponse);
			if(appResult.getCode().equals("0")) {
				images = appResult.getContact().getImages();
				// Without screenshots the scroll row keeps the visibility set in its layout.
				if (images != null && images.size() > 0) {
					imageScroll.setVisibility(View.VISIBLE);
					AppInfoAdapter adapter = new AppInfoAdapter(this);
					imageGrid.setAdapter(adapter);
					int num = images.size();
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					float density = dm.density;
					// The grid is as wide as all images side by side, 165dp each times num times
					// density: 3 images at density 2.0 give 990 px with 320 px columns, and the
					// extra 5dp per image leaves room for the spacing.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (165*num*density), LinearLayout.LayoutParams.FILL_PARENT);
					imageGrid.setLayoutParams(params);
					imageGrid.setColumnWidth((int) (160 * density));
					imageGrid.setHorizontalSpacing(10);
					imageGrid.setStretchMode(GridView.NO_STRETCH);
					// One column per image keeps everything in a single row that imageScroll pans
					// horizontally.
					imageGrid.setNumColumns(num);
					imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
				}
				// Each optional part is shown only when non-blank; otherwise its view keeps its
				// layout visibility.
				String desc = appResult.getContact().getDescription();
				if(!ChatTextUtils.isBlank(desc)) {
					descView.setText(desc);
					textContainer.setVisibility(View.VISIBLE);
				}
				String date = appResult.getContact().getUpdateDate();
				if(!ChatTextUtils.isBlank(date)) {
					dateView.setText("更新日期："+date);
					dateView.setVisibility(View.VISIBLE);
				}
				String version = appResult.getContact().getVersion();
				if(!ChatTextUtils.isBlank(version)) {
					versionView.setText("版本："+version);
					versionView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!firstResume) {
			firstResume = false;
		} else {
			// Repeats onCreate's install check so the button follows installs or updates made
			// while the activity was in the background.
			installed = DensityUtil.isInstalled(this, app.getLink());
			if(installed) {
				int versionCode = InstalledAppsHelper.getVersionCode(this,app.getLink());
				try {
					if(versionCode<app.getProgress()) {
						downloadButton.setText("更新");
						updateAvailable = true;
					} else {
						downloadButton.setText("打开");
					}
				} catch (Exception e) {
					e.printStackTrace();
					downloadButton.setText("打开");
				}
			} else {
				downloadButton.setText("下载（"+app.getCategory()+"）");
			}
		}
	}
}
