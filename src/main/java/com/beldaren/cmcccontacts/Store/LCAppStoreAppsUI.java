/*
 * Hosts the app store's category tabs: a ViewPager filled by AppsPagerAdapter and linked to a
 * PagerSlidingTabStrip. onCreate wires the header, shows a loading view and sends an encrypted
 * request with time "0" to the categories endpoint. onResult hands the category list to the
 * adapter and refreshes both the pager and the tab strip. It then swaps the loading view for the
 * content and the download-list button. Closing the activity broadcasts the
 * com.beldaren.appstore.over action.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Activity.BaseFragmentActivity;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AsyncLoader;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.ResultCallback;
import com.beldaren.cmcccontacts.View.PagerSlidingTabStrip;
import com.beldaren.friend.bean.ListResult;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LCAppStoreAppsUI extends BaseFragmentActivity implements ResultCallback{
	
	private ViewPager pager;
	private PagerSlidingTabStrip tabStrip;
	
	private LinearLayout emptyContainer;
	private LinearLayout contentContainer;
	
	private TextView emptyTips,titleView;
	
	private Button backButton,downloadListButton;
	
	private AsyncLoader requester;
	
	private List categories;
	
	private String categoriesUrl = "http://store.example:21321/appstore/api/findCategories.action";
	
	/** An {@link PagerAdapter} that returns a fragment representing
	 * an object in the collection. 
	 */
	private AppsPagerAdapter pagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_appstore_apps);
        
        pager = (ViewPager)findViewById(R.id.activity_appstoreapps_viewpager);
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.activity_appstoreapps_tabs);
        
        emptyContainer = (LinearLayout) findViewById(R.id.empty_view_for_listview);
        emptyTips = (TextView) findViewById(R.id.empty_view_tips);
        contentContainer = (LinearLayout)findViewById(R.id.activity_appstoreapps_llcontent);
        
        downloadListButton = (Button) findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) findViewById(R.id.iphone_header_title);
		backButton = (Button) findViewById(R.id.iphone_header_left_button);
		
		downloadListButton.setText("下载列表 ");
		// Stays hidden until the categories load, so the download list is reachable only from a
		// loaded store.
		downloadListButton.setVisibility(View.INVISIBLE);
		titleView.setText("应用商店");
		backButton.setOnClickListener(new AppsCloseListener(this));
		downloadListButton.setOnClickListener(new AppsDownloadListListener(this));
		
		emptyTips.setText("正在努力加载中...");
        
        tabStrip.setIndicatorColor(Color.parseColor("#FFC74B46"));
        tabStrip.applyDefaultStyle();
        
        // setViewPager follows setAdapter so the strip is linked to a pager that already has its
        // adapter.
        pagerAdapter = new AppsPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(pager);
        
        Map params = new HashMap();
		params.put("time", "0");
		String json = JsonParser.toJson(params);
		requester = new AsyncLoader();
        
        try {
			// If encryption or loading throws, the error is only printed and the loading text
			// stays.
			requester.load(categoriesUrl, DesCrypto.encrypt(json), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onResult(Object result) {
		String jsonResponse = (String)result;
		// On a blank reply neither branch runs and the loading text stays.
		if(!ChatTextUtils.isBlank(jsonResponse)) {
			ListResult arrayResult = JsonParser.parseCategories(jsonResponse);
			if(arrayResult.getCode().equals("0")) {
				categories = arrayResult.getItems();
				//放入适配器
				pagerAdapter.setItems(categories);
				pagerAdapter.notifyDataSetChanged();
				// The tab strip is refreshed separately from the pager so its tabs match the new
				// categories.
				tabStrip.notifyDataSetChanged();
				contentContainer.setVisibility(View.VISIBLE);
				emptyContainer.setVisibility(View.GONE);
				downloadListButton.setVisibility(View.VISIBLE);
				
			} else {
				emptyTips.setText("暂无数据!");
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent on every destroy, including configuration changes, to any receiver registered for
		// this action.
		sendBroadcast(new Intent("com.beldaren.appstore.over"));
	}
}
