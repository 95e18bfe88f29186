/*
 * Lists public accounts as pages of grid cells in a ViewPager with a dot indicator. onCreate sizes
 * itemsPerPage from the screen height, then loadData either sends message 1 to offlineHandler when
 * no network is available or runs PublicInfoSyncTask on a new thread. showPages builds one
 * four-column GridView per page. Together, items, currentPage and itemsPerPage map a grid tap back
 * to an entry, whose id, name, state and icon go to LCPublicContentActivity. The header's add
 * button opens AddPublicUI, and onDestroy closes the database helper.
 */
package com.beldaren.cmcccontacts.Activity;

import android.a.a.PublicDatabaseHelper;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.ImageLoader;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.NewsPrefs;
import com.beldaren.cmcccontacts.Tools.ScreenMetrics;
import com.beldaren.cmcccontacts.View.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LCPublicUI extends BaseThemeActivity implements OnPageChangeListener,OnClickListener, OnItemClickListener{
	private Button leftButton,rightButton;
	private TextView titleView;
	ViewPager gridPager;
	CirclePageIndicator pagerIndicator;
	ArrayList items;
	/**
	 * Static, so every instance sees the value the latest onCreate computed. The initial 9 holds
	 * only until then.
	 */
	public static int itemsPerPage = 9;
	ImageLoader helper;
	PublicDatabaseHelper database;
	PublicPagerAdapter pagerAdapter;
	PublicAccountAdapter gridAdapter;
	public String updateDate;
	NewsPrefs prefs;
	/**
	 * Updated by onPageSelected. onItemClick uses it to turn a position in the visible grid into
	 * an index in items.
	 */
	private int currentPage = 0;
	HasNewsCheckThread refreshThread;
	/**
	 * onActivityResult compares against this value so that only the AddPublicUI result triggers a
	 * reload.
	 */
	private final int requestCode = 17;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_public_ui);
		ScreenMetrics.initMetrics(this);
		
		leftButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightButton = (Button) findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) findViewById(R.id.iphone_header_title);
		
		gridPager = (ViewPager) findViewById(R.id.public_pager);
		pagerIndicator = (CirclePageIndicator) findViewById(R.id.public_indicator);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float screenHeigh = metrics.heightPixels;
		// Rows of 130dp that fit the screen height, times 4 columns. Example: a height of 1920 px
		// with 130dp = 390 px gives 1920 / 390 = 4 rows by integer division, so 16 items per page.
		itemsPerPage = (int) screenHeigh / DensityUtil.dip2px(this, 130.0F) * 4;
		titleView.setText("公众账号");
		rightButton.setText("添加");
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		prefs = new NewsPrefs(this);
		database = new PublicDatabaseHelper(this);
		loadData();
	}
	
	protected void onResume() {
		super.onResume();
	}

	// Returns the stored last news id, or "0" when none is stored
	static String readLastNewsId(LCPublicUI ui, String id){
		String value = ui.prefs.getNewsValue(id);
		return value == null || value.equals("") ? "0" : value;
	}

	/**
	 * Stores the account's last news id in NewsPrefs, keyed by the account id.
	 */
	final void saveLastNewsId(String id,String value){
		prefs.putNewsValue(id,value);
	}

	/**
	 * The check thread is created only on the first call, so later loads never start a second one.
	 */
	static void startNewsCheck(final LCPublicUI ui){
		if(ui.refreshThread == null){
			ui.refreshThread = new HasNewsCheckThread(ui);
			// Started once the loading handler is done: it calls this before adding the row, and
			// the thread reads items.
			ui.offlineHandler.post(new Runnable() {
				public void run() {
					ui.refreshThread.start();
				}
			});
		}
	}
	
	private void loadData(){
		// Each load starts from a new empty list rather than clearing the old one.
		this.items = new ArrayList();
		// Time of this load, formatted by DateFormatter and kept in the public updateDate field.
		updateDate = DateFormatter.formatChineseDateTime(new Date(System.currentTimeMillis()));
		if(!NetworkUtil.isNetworkAvailable(this)){ //本地加载
			Toast.makeText(this, "无网络...请检查网络...加载本地数据...", Toast.LENGTH_SHORT).show();
			// The offline path is handled on the UI thread by offlineHandler with what = 1. The
			// online path runs PublicInfoSyncTask on a new thread instead.
			offlineHandler.sendEmptyMessage(1);
		}else{
			new Thread(new PublicInfoSyncTask(this)).start();
		}
	}
	/**
	 * Both handlers are created during field initialization on the main thread, before onCreate
	 * runs, so they dispatch on the UI thread.
	 */
	Handler dataHandler = new PublicSubscriptionHandler(this);
	Handler offlineHandler = new PublicListHandler2(this);

	// Splits the list into grid pages of itemsPerPage entries each
	static void showPages(LCPublicUI ui, ArrayList list){
		if(list != null){
			// Ceiling division. Example: 10 items at 9 per page gives 10 / 9 = 1, plus 1 for the
			// remainder, so 2 pages. An empty list gives 0 pages and an empty pager.
			int pageCount = list.size() % itemsPerPage == 0 ? list.size() / itemsPerPage : list.size() / itemsPerPage + 1;
			ArrayList pages = new ArrayList();
			for(int page = 0; page < pageCount; page++){
				GridView grid = new GridView(ui);
				grid.setNumColumns(4);
				grid.setSelector(new ColorDrawable(0));
				grid.setBackgroundColor(0);
				grid.setCacheColorHint(0);
				grid.setHorizontalSpacing(7);
				grid.setVerticalSpacing(7);
				grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				grid.setGravity(Gravity.CENTER);
				// Each page gets its own adapter built with its page index. gridAdapter ends up
				// referring to the last page's adapter.
				ui.gridAdapter = new PublicAccountAdapter(ui, page);
				grid.setAdapter(ui.gridAdapter);
				grid.setOnTouchListener(new MoveTouchListener2(ui));
				grid.setPadding(7, 3, 7, 7);
				grid.setOnItemClickListener(ui);
				pages.add(grid);
			}
			// The dots are shown only when there is more than one page to swipe between.
			if(pages.size() > 1){
				ui.pagerIndicator.setVisibility(View.VISIBLE);
			}else{
				ui.pagerIndicator.setVisibility(View.GONE);
			}
			ui.pagerAdapter = new PublicPagerAdapter(ui, pages);
			ui.gridPager.setAdapter(ui.pagerAdapter);
			ui.pagerIndicator.setViewPager(ui.gridPager);
			ui.pagerIndicator.setOnPageChangeListener(ui);
			ui.pagerAdapter.notifyDataSetChanged();
		}
	}

	public void onPageScrollStateChanged(int state) {
	}
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	public void onPageSelected(int currentPage) {
		this.currentPage = currentPage;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iphone_header_left_button:
			finish();
			break;
		case R.id.iphone_header_right_button:
			Intent intent = new Intent();
			intent.setClass(LCPublicUI.this, AddPublicUI.class);
			// finish() runs right after the launch, so this list screen leaves the back stack
			// while AddPublicUI is shown.
			startActivityForResult(intent, requestCode);
			finish();
		}
		
	}
	@Override
	public void onItemClick(AdapterView arg0, View view, int position, long arg3) {
		// Example: with 16 items per page, tapping position 3 on page 1 selects items index 19.
		// The bound check ignores taps past the end of the list.
		int pos = (this.currentPage  * itemsPerPage) + position;
		StringBuilder contentData = new StringBuilder();
		String positionT  = "position = "+position;
		if(pos<items.size()){
			Intent intent = new Intent(this,LCPublicContentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("_id", ((HashMap)this.items.get(pos)).get("id").toString());
			bundle.putString("_nickname", ((HashMap)this.items.get(pos)).get("name").toString());
			bundle.putString("_state",  ((HashMap)this.items.get(pos)).get("state").toString());
			bundle.putInt("_fromTag", 11);
			bundle.putString("_contentData", contentData.toString());
			// The tapped account's lastNewsId is saved under its own id before the content screen
			// opens.
			saveLastNewsId(((HashMap)this.items.get(pos)).get("id").toString(), ((HashMap)this.items.get(pos)).get("lastNewsId").toString());
			// Reads the value stored under the literal key "lastnewsId", not under the account id
			// saved just above.
			String s = prefs.getNewsValue("lastnewsId");
			bundle.putString("lastnewString", s);
			bundle.putString("icon", ((HashMap)this.items.get(pos)).get("icon").toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 0 equals RESULT_CANCELED, so cancelled results return early without
		// reaching the superclass.
		if(resultCode==0){
			return; 
		}
		if(requestCode==this.requestCode && resultCode==Activity.RESULT_OK){
			this.loadData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	} 
	protected void onDestroy() {
		// Closes the helper opened in onCreate.
		if(database!=null){
			database.close();
		}
		
		super.onDestroy();
	}
}
