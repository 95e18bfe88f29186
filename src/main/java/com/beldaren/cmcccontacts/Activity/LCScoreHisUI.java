/*
 * Shows the user's exchange history as a paged list with pull-to-refresh. onCreate wires up the
 * list, the footer and the header buttons, then calls refresh, which asks loadPage for page 1.
 * loadPage posts an encrypted JSON request, and AsyncLoader hands the reply back to onResult.
 * onResult appends or replaces adapter rows, advances page, and moves the list's tag through the
 * 1/2/3 load states. onScrollStateChanged reads that tag to decide whether reaching the footer
 * fetches the next page. A pull-down arrives in onRefresh, which restarts at page 1 and makes the
 * next result replace the rows instead of appending them.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.AsyncLoader;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.ResultCallback;
import com.beldaren.cmcccontacts.View.OnRefreshListener;
import com.beldaren.cmcccontacts.View.PullToRefreshListView;
import com.beldaren.cmcccontacts.model.HistoryResponse;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换历史界面
 *
 */
public class LCScoreHisUI extends BaseThemeActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ResultCallback, OnRefreshListener {

	PullToRefreshListView listView;

	private View footerView;
	private ProgressBar footerProgress; // 设置滚动加载的进度条
	private TextView footerTips; // footerView中的显示的文字
	private int scrollTag; // 列表加载状态：1可加载，2加载中，3无更多数据
	private boolean loadingMore; // 下拉刷新时为true，结果替换现有数据
	private ScoreHisAdapter adapter;

	private AsyncLoader httpRequest;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;

	private String url = "http://api.service.example:21321/JthbSelfkeepInterface/countsController/history.do";

	private TextView emptyTips;
	private ImageView emptyIcon;

	private final int pageSize = 8; // 一页中数据条数
	/**
	 * Next page to request. It starts at 1 and onResult increments it after each successful reply,
	 * so after the first 8-row page it is 2 and the next scroll load asks for page 2.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scorehis_ui);
		
		emptyTips = (TextView) findViewById(R.id.empty_view_tips);
		listView = (PullToRefreshListView) findViewById(R.id.activity_score_listview);
		emptyIcon = (ImageView) findViewById(R.id.empty_view_tag);
		emptyIcon.setOnClickListener(new ScoreHisRefreshListener(this));
		footerView = getLayoutInflater().inflate(R.layout.listview_footer_view, null);
		footerTips = (TextView) footerView.findViewById(R.id.listview_footer_tips);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_footer_progress);
		// 在setAdapter之前增加底部View
		listView.addFooterView(footerView);
		adapter = new ScoreHisAdapter(this);
		// 定义滚动状态标识位
		listView.setTag(1);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		listView.setEmptyView(findViewById(R.id.activity_score_empty));
		listView.setTag(1);
		
		rightButton = (Button) findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) findViewById(R.id.iphone_header_title);
		leftButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightButton.setText("");
		leftButton.setOnClickListener(new CloseClickListener3(this));
		rightButton.setOnClickListener(new ScoreMallClickListener(this));
		titleView.setText("兑换历史");
		
		// The shared image loader and its in-memory caching options are set up here, before the
		// first load is started.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		// 首次加载数据
		refresh();
	}

	final void refresh() {
		page = 1;
		loadPage(page);

	}


	/**
	 * Builds the request as a JSON map of the stored user name and password, the page number, and
	 * rows, which is always pageSize (8). It encrypts that JSON with DesCrypto and posts it to url
	 * with this activity as the callback. Any exception from encryption or loading is only
	 * printed, so the user sees no error message for it.
	 */
	private void loadPage(int page) {
		emptyTips.setText("正在拼命获取...");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", Settings.getSetting("UserName"));
		map.put("pass", Settings.getSetting("Password"));
		map.put("page", page);
		map.put("rows", pageSize);
		String str = JsonParser.toJson(map);
		httpRequest = new AsyncLoader();
		try {
			httpRequest.load(url, DesCrypto.encrypt(str), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResult(Object result) {
		// The reply is cast to String; a blank reply is treated below as a network failure.
		String rsp = (String) result;
		// The pull-to-refresh header is reset on every reply, whether it succeeded or failed.
		listView.onRefreshComplete();
		if (!ChatTextUtils.isBlank(rsp)) {
			HistoryResponse hisrsp = JsonParser.parseHistory((String) rsp);
			// Code "0" marks success; any other code shows the server's message as a toast.
			if (hisrsp.getCode().equals("0")) {
				footerProgress.setVisibility(View.GONE);
				// loadingMore is true only after onRefresh, so a pull-down replaces the rows,
				// while the first load and scroll loads append them.
				if (loadingMore) {
					adapter.setItems(hisrsp.getHistory());
					loadingMore = false;
				} else {
					adapter.addItems(hisrsp.getHistory());
				}
				// A page shorter than pageSize means the server has no more rows, and tag 3 stops
				// onScrollStateChanged from loading again. For example, a reply of 5 rows sets tag
				// 3, while a reply of 8 rows sets tag 1 so that reaching the footer loads the next
				// page.
				if (hisrsp.getHistory().size() < pageSize) {
					emptyTips.setText("暂无任何数据！");
					footerTips.setText("没有更多数据");
					listView.setTag(3);
				} else {
					footerTips.setText("加载更多");
					listView.setTag(1);
				}
				// With fewer than 8 rows in total the footer is taken off the list, so a single
				// short page shows no load-more hint.
				if (adapter.getCount() < pageSize) {
					listView.removeFooterView(footerView);
				}
				// page is advanced only on success, so a failed request is retried with the same
				// page number.
				page++;
				return;
			} else {
				Toast.makeText(this, hisrsp.getMessage(), Toast.LENGTH_SHORT).show();
				footerProgress.setVisibility(View.GONE);
				footerTips.setText("加载数据失败");
				emptyTips.setText("获取数据失败，点击重试！");
				// Resetting the tag to 1 lets the next scroll to the footer retry the load.
				listView.setTag(1);
			}
		} else {
			Toast.makeText(this, "网络连接失败...", Toast.LENGTH_SHORT).show();
			footerProgress.setVisibility(View.GONE);
			footerTips.setText("加载数据失败");
			emptyTips.setText("获取数据失败，点击重试！");
			listView.setTag(1);
		}
		// Both failure paths end here with the flag cleared, so the next reply appends rather than
		// replaces.
		loadingMore = false;
		emptyTips.setText("获取数据失败，点击重试！");
	}

	@Override
	public final void onRefresh() {
		// Setting the flag before loading makes onResult replace the list with page 1 instead of
		// appending to it.
		loadingMore = true;
		page = 1;
		listView.setTag(1);
		loadPage(page);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This activity is registered as the list's scroll listener, so the list's own scroll
		// handling is forwarded first.
		listView.onScrollStateChanged(view, scrollState);
		// With no rows there is nothing to page past; the first page comes from refresh or from a
		// retry tap on the empty view.
		if (adapter.getCount() == 0) {
			return;
		}
		boolean loadMore = false;
		try {
			// A load starts only when the footer is the last visible row. If the footer is
			// off-screen or removed the positions differ, and any exception also counts as no
			// load.
			loadMore = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
			loadMore = false;
		}
		scrollTag = ((Integer) listView.getTag()).intValue();
		// Tag 2 blocks further loads while this request is in flight, so repeated scroll events
		// near the footer send only one request.
		if (loadMore && scrollTag == 1) {
			listView.setTag(2);
			footerProgress.setVisibility(View.VISIBLE);
			footerTips.setText("正在加载数据");
			loadPage(page);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	
	/*
	 * imageLoader
	 */
	protected ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
}
