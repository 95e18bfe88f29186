/*
 * Shows news in swipeable category tabs. onCreate wires the header buttons, the tab strip and a
 * ViewPager backed by NewsPagerAdapter, shows an empty placeholder, then calls loadChannels to
 * request the category catalog. The request is handed to a NewsCategoryCallBack that holds this
 * activity. showChannels is the entry point for a loaded catalog: it swaps the placeholder for the
 * content area and pushes the tabs into the adapter. The adapter and the tab strip share the
 * pager, so both must be notified whenever the tab list changes.
 */
package com.beldaren.find.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.Activity.BaseFragmentActivity;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.PagerSlidingTabStrip;
import com.beldaren.find.model.ListBean;

import java.util.List;

public class NewsUI extends BaseFragmentActivity implements View.OnClickListener {	
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
    private Button refreshButton;
	
	PagerSlidingTabStrip categoryTabs;
	private ViewPager pager;
	NewsPagerAdapter adapter;
	LinearLayout contentContainer;
	LinearLayout emptyView;
	private TextView emptyTipsView;
	
	private PopupWindow popupWindow;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_inner_news_ui);
        
        //获取主页面三个按钮的实例
        leftButton = (Button)findViewById(R.id.iphone_header_left_button);
		rightButton = (Button)findViewById(R.id.iphone_header_right_button);
		titleView = (TextView)findViewById(R.id.iphone_header_title);
		refreshButton = (Button)findViewById(R.id.iphone_header_right_refresh);
		
		categoryTabs = (PagerSlidingTabStrip)this.findViewById(R.id.inner_news_category_tabs);
		pager = (ViewPager) findViewById(R.id.inner_news_content_pager);		
		contentContainer = (LinearLayout)findViewById(R.id.inner_news_content_container);
		emptyView = (LinearLayout)findViewById(R.id.empty_view_for_listview);
		emptyTipsView = (TextView)findViewById(R.id.empty_view_tips);
		
		//设置主界面三个按钮的响应事件监听器      
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // Only the left button stays visible; the right and refresh buttons are hidden even though
        // listeners were attached to them just above.
        rightButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        titleView.setText("集团新闻");
        
        // Until showChannels runs, the content area stays hidden and the placeholder with its tip
        // text is shown, so the placeholder remains if showChannels is never called.
        contentContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        categoryTabs.setIndicatorColor(Color.parseColor("#FFC74B46"));
        categoryTabs.applyDefaultStyle();
        emptyTipsView.setText("没有数据喔！");
        
        // Converts 4 dp to pixels for the current screen density; at density 2.0 this gives 8.0,
        // which the cast turns into 8 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        
        adapter = new NewsPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The strip is bound to the pager only after the pager has its adapter.
        categoryTabs.setViewPager(pager);
        
        loadChannels();
	}
	
	/**
	 * 加载所有分类下的列表数据
	 */
	private void loadChannels(){
		// Each call builds a fresh client. Socket and connect timeouts are both 6 * 1000 = 6000
		// ms, and a cache expiry of 0 keeps any earlier reply from being reused.
		HttpUtils nft = new HttpUtils();
		nft.configSoTimeout(6 * 1000);// 设置超时时间
		nft.configTimeout(6 * 1000);
		nft.configCurrentHttpCacheExpiry(0);// 不缓存请求结果
		RequestParams params = new RequestParams();
		params.addHeader("user-Agent",
				"CMREADBC_AndroidNewspaper_tybb_480*800_V1.6.1(480*800;Xiaomi;HM NOTE 1LTETD;Android4.4;cn;);");
		params.addHeader("need_round_news", "0");
		params.addHeader("Accept-Encoding", "gzip");
		params.addHeader("thin", "1");
		params.addHeader("Host", "wap.cmread.com");
		params.addHeader("Connection", " Keep-Alive");
		// Asynchronous POST: the reply arrives later through NewsCategoryCallBack, which is given
		// this activity.
		nft.send(HttpMethod.POST,
				"http://wap.cmread.com/bbc/p/getChannelCatalog.jsp?vt=9&timestamp=0", params,
				new NewsCategoryCallBack(this));
	}

	/**
	 * 显示获取到的分类列表（去掉第一个分类）
	 */
	void showChannels(ListBean catalog) {
		// Expects at least one item. The first entry is removed in place, so the catalog's own
		// list loses it, and an empty list would throw IndexOutOfBoundsException.
		List list = catalog.getItems();
		list.remove(0);
		contentContainer.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// Both the adapter and the strip are notified after the tabs change; without the strip
		// call its titles would not match the pager's pages.
		adapter.setTabs(list);
		adapter.notifyDataSetChanged();
		categoryTabs.notifyDataSetChanged();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iphone_header_left_button:
			// The header's left button closes the activity.
			finish();
			break;
		case R.id.iphone_header_right_refresh:
			// Re-requests the whole catalog; a new result goes through showChannels again, which
			// drops the first item of that new catalog.
			loadChannels();
			break;
		case R.id.iphone_header_title:
			if (popupWindow != null && !popupWindow.isShowing()) {
				popupWindow.showAsDropDown(titleView);
				popupWindow.update();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
}
