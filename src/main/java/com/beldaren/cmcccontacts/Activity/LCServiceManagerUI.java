/*
 * Shows the user's customer managers as groups in an expandable list. onCreate first fills the
 * adapter from a Java-serialized ArrayList cached in the app's data directory, if one exists. It
 * then starts a GET through xUtils HttpUtils whose reply goes to ManagerListCallback, and the
 * refresh button repeats that request. startListThread hands a non-empty list to ManagerListSaver
 * on a new thread. Tapping a child row loads that row's data and avatar into the shared
 * ServiceManagerPopwindow and shows it full-screen, while onStop cancels any request still
 * pending.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.CustomExpandableListView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.View.ServiceManagerPopwindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class LCServiceManagerUI extends BaseThemeActivity implements OnClickListener,OnChildClickListener{

	
	ImageLoader imageLoader;

	/**
	 * Holds the last request started by requestNews so that onStop can cancel it; each refresh
	 * overwrites it.
	 */
	private HttpUtils httpUtils = null;
	private HttpHandler httpHandler = null;
	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null ;
	private View rootLayout = null;
	private ServiceManagerPopwindow popWindow = null;
	/**
	 * 查询客户经理的请求URL
	 */
	private StringBuilder urlBuilder = null;
	private CustomExpandableListView  expandableList = null;
	/**
	 * ExpandableListView的一级条目适配器
	 */
	ManagerListAdapter adapter = null;
	/**
	 * 加载背景的帧动画
	 */
	AnimationDrawable loadingAnimation = null;
	/**
	 * 加载背景
	 */
	View loadingView = null;
	/**
	 * 刷新按钮
	 */
	Button refreshButton = null ;	

	/**
	 * Static so that code holding only the activity reference can show a short toast on it.
	 */
	static void showToast(LCServiceManagerUI ui, String message) {
		Toast.makeText(ui, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_service_manager_ui);
		

		popWindow = new ServiceManagerPopwindow(this);

		leftButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightButton = (Button) findViewById(R.id.iphone_header_right_button);
		refreshButton = (Button) findViewById(R.id.iphone_header_right_refresh);
		titleView =(TextView) findViewById(R.id.iphone_header_title);
		loadingView = findViewById(R.id.activity_welcome_loading);
		expandableList = (CustomExpandableListView) findViewById(R.id.service_manager_lists);
		rootLayout = findViewById(R.id.rootView);
		
		// The list switches to this container whenever the adapter has no groups, for example
		// before any cached or network data has arrived.
		View emptyView = findViewById(R.id.empty_view_container) ;
		TextView emptyInfo = (TextView) emptyView.findViewById(R.id.empty_view_tips) ;
		emptyInfo.setText("没有任何客户经理的数据！");
		expandableList.setEmptyView(emptyView);
		
		
		refreshButton.setVisibility(View.VISIBLE);
		
		// Removes the default group arrow; groups are opened in code through expandAllGroups
		// instead.
		expandableList.setGroupIndicator(null);
		
		// 获取加载背景的帧动画资源
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		
		rightButton.setVisibility(View.INVISIBLE);

		titleView.setText("客户经理");
		refreshButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		expandableList.setOnChildClickListener(this);
		
		urlBuilder = new StringBuilder();
		
		// The query carries the stored login name and password as parameters, plus action getKFS.
		// It is built once here, so a later change to the stored credentials only takes effect
		// after the activity is recreated.
		urlBuilder.append("http://service.example:21321/JthbNewsInterface/PhoneNewsController/news.do?phone=").append(Settings.getSetting("UserName"))
			.append("&password=")
			.append(Settings.getSetting("Password")).append("&action=getKFS");
			
		httpUtils = new HttpUtils();
		// 这里设置缓存有效时间为0，避免因缓存带来的影响
		httpUtils.configCurrentHttpCacheExpiry(0);

		adapter = new ManagerListAdapter(this, (byte) 0);
		expandableList.setAdapter(adapter);
		
		
		/**
		 * 先读取本地缓存的客户经理信息，再从网络获取
		 */
		File fileDir = new File( "/data/data/com.beldaren.cmcccontacts"+File.separator+"serilizable"+File.separator+"managerSeri.par");
		// Any failure to open or deserialize the cache is printed and leaves groupBeans null, so
		// the screen waits for the network reply instead.
		FileInputStream inputStream = null;
		ObjectInputStream serializableStream = null;
		ArrayList   groupBeans = null;
		try {
			if (fileDir.exists()) {
				inputStream = new FileInputStream(fileDir);
				serializableStream = new ObjectInputStream(inputStream);
				// The cast is unchecked: the file must hold an ArrayList of the group type that
				// ManagerListAdapter.setGroups expects.
				groupBeans = (ArrayList)serializableStream.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				
				if (serializableStream != null) {
					serializableStream.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// Cached groups are shown and expanded at once; the network request below is sent whether
		// or not a cache was found.
		if (groupBeans != null) {
			adapter.setGroups(groupBeans);
			adapter.notifyDataSetChanged();
			expandAllGroups();
		}
		
		requestNews();
		
		
		imageLoader = ImageLoader.getInstance();
		// Sets up the ImageLoader singleton with default settings for this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(LCServiceManagerUI.this));
		
	}

	/**
	 * Does nothing for a null or empty list, so an empty result never reaches ManagerListSaver;
	 * every other call starts its own thread.
	 */
	static void startListThread(LCServiceManagerUI ui, ArrayList list) {
		if (list != null && list.size() != 0) {
			new Thread(new ManagerListSaver(ui, list)).start();
		}
	}

	/**
	 *  开启请求数据的线程
	 */
	private void requestNews() {
		// Each call sends a fresh GET, and because the cache expiry is 0 the reply is not served
		// from the HttpUtils cache.
		httpHandler = httpUtils.send(HttpMethod.GET, urlBuilder.toString(), new
        ManagerListCallback(this));
	}


	/**
	 * 展开所有的父条目
	 */
	protected final void expandAllGroups() {
		// Reads the group count once and expands each index from 0 upward; call it again after the
		// adapter's groups change so that new groups open too.
		int groupCount = adapter.getGroupCount();
		for (int i = 0;  i < groupCount; i++) {
			expandableList.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iphone_header_left_button:
			finish();
			break;
		case R.id.iphone_header_right_refresh:
			requestNews();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Only the most recent request can be cancelled; earlier ones started by repeated
		// refreshes are no longer referenced.
		if (httpHandler != null) {
			httpHandler.cancel();
		}
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The isShowing check ignores taps while the popup is already open.
		if (popWindow != null && !popWindow.isShowing()) {
			popWindow.setDetails(adapter.getChildData(groupPosition, childPosition));
			// Reuses the avatar already drawn in the tapped row; if the row has no avatar view,
			// setAvatarDrawable is skipped.
			RoundCornerImageView iconView = (RoundCornerImageView) v.findViewById(R.id.manager_list_item_avatar) ;
			if (iconView != null) {
				popWindow.setAvatarDrawable(iconView.getDrawable());
			}
			
			popWindow.bindData();
			
			// screenHeight and screenWidth come from BaseThemeActivity, so the popup covers the
			// whole screen, centred over rootLayout.
			popWindow.setHeight(this.screenHeight);
			popWindow.setWidth(this.screenWidth);
			popWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0) ;
			popWindow.update() ;
		}
		// Returning false reports the click as not consumed.
		return false;
	}

}
