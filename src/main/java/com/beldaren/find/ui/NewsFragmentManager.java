/*
 * Shows a paged news list for one category passed to newInstance as a serializable argument.
 * onStart builds a fresh adapter and requests page 1, unless the user is returning from a web
 * article. loadPage cancels any request in flight, builds a POST URL from the category's fax
 * value, code and page, and hands the response to NewsListCallBack. Pull-to-refresh reloads page
 * 1, and requestPage exposes loadPage to other classes in the package. Item clicks open either the
 * article's detail URL in WebViewUI or its images in an image viewer.
 */
package com.beldaren.find.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.ContactHolder;
import com.beldaren.cmcccontacts.Bean.NewsItem2;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.PullToRefreshListView;
import com.beldaren.cmcccontacts.View.OnRefreshListener;
import com.beldaren.find.model.DetailInfo;
import com.beldaren.friend.ui.FriendViewImageUI;
import com.beldaren.friend.util.FriendUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsFragmentManager extends Fragment implements OnItemClickListener, OnRefreshListener {
	/**
	 * Static, so it holds the activity from the most recent onCreate of any instance; it is used
	 * to start the article and image screens.
	 */
	private static Context appContext;
	PullToRefreshListView listView;
	TextView emptyTips;
	private ImageView emptyImage;
	NewsListAdapter adapter;
	View footerView;
	ProgressBar footerProgress;
	TextView footerTips;
	private HttpUtils httpUtils;
	private HttpHandler httpHandler;
	/**
	 * Read from the arguments in onCreate: getFax gives the base URL, getCode the channel id and
	 * getAddress the name shown in the loading tip.
	 */
	private DetailInfo category = null;// 分类
	private String requestUrl;
	int startPage;// 页数
	String channelId;// 频道号
	/**
	 * Set by loadPage when pageNumber is not 1; loadPage never clears it.
	 */
	boolean isLoadingMore = false;
	/**
	 * Page size sent with every request.
	 */
	private int pageSize = 20;
	int pageNumber = 1;

	/**
	 * Cleared when an item opens in WebViewUI so that returning does not reload the list;
	 * onCreateView sets it again when the view is rebuilt.
	 */
	private boolean shouldReload = true;

	public static NewsFragmentManager newInstance(DetailInfo category) {
		final NewsFragmentManager fragment = new NewsFragmentManager();
		final Bundle args = new Bundle();
		args.putSerializable("cateInfo", category);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must hold cateInfo, so the fragment has to be created through newInstance.
		category = (DetailInfo) getArguments()
				.getSerializable("cateInfo");
		appContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentLayout;
		contentLayout = inflater.inflate(R.layout.inner_news_content_fragment, null);

		listView = (PullToRefreshListView) contentLayout
				.findViewById(R.id.inner_news_content_data);
		emptyTips = (TextView) contentLayout
				.findViewById(R.id.empty_view_tips);
		emptyImage=(ImageView) contentLayout.findViewById(R.id.empty_view_tag);
		listView.setEmptyView(contentLayout
				.findViewById(R.id.empty_view_container));
		emptyImage.setOnClickListener(new NewsMoreClickListener(this));
		emptyTips.setText("正在拼命加载" + category.getAddress() + "的数据中。。。");

		footerView = inflater.inflate(R.layout.listview_footer_view, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_footer_progress);
		footerTips = (TextView) footerView
				.findViewById(R.id.listview_footer_tips);

		listView.setTag(1);
		listView.addFooterView(footerView);
		shouldReload = true;

		listView.setOnRefreshListener(this);

		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new NewsScrollListener(this));

		return contentLayout;
	}

	@Override
	public void onStart() {
		// On a reload, the adapter, HTTP client and channel id are all replaced, and page 1 is
		// requested.
		if (shouldReload) {
			startPage=1;
			adapter = new NewsListAdapter(this, (byte) 0);
			listView.setAdapter(adapter);
			httpUtils = new HttpUtils();
			channelId=category.getCode();
			pageNumber = 1;
			loadPage(pageNumber);
		}
		super.onStart();
	}

	/**
	 * Static entry into loadPage for classes in the package that hold a fragment reference.
	 */
	static void requestPage(NewsFragmentManager fragment, int page) {
		fragment.loadPage(page);
	}

	private void loadPage(int page) {
		// Only one request runs at a time; a newer page request cancels the older one, so its
		// callback does not land.
		if (httpHandler != null && !httpHandler.isCancelled()) {
			httpHandler.cancel();
		}
		// This checks the pageNumber field, not the page argument, so requestPage(fragment, 3)
		// with pageNumber still 1 does not set isLoadingMore.
		if(pageNumber!=1){
			isLoadingMore=true;
		}
		// With code 5 and page 2, the query becomes ?vt=9&ChannelID=5&page=2&pagesize=20, appended
		// to the fax value.
		requestUrl = category.getFax()
				+ "?vt=9&ChannelID=" + category.getCode() + "&page=" + page
				+ "&pagesize=" + pageSize;
		// Six-second connect and read timeouts, and a cache expiry of 0 so each page is fetched
		// from the server.
		httpUtils.configSoTimeout(6000);
		httpUtils.configTimeout(6000);
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params = new RequestParams();
		params.addHeader("user-Agent","CMREADBC_AndroidNewspaper_tybb_480*800_V1.6.1(480*800;Xiaomi;HM NOTE 1LTETD;Android4.4;cn;);");
		params.addHeader("need_round_news", "0");
		params.addHeader("Accept-Encoding", "gzip");// 下载gzip格式压缩
		params.addHeader("thin", "1");
		params.addHeader("Host", "wap.cmread.com");
		params.addHeader("Connection", " Keep-Alive");
		// The handler is kept so a later loadPage or onDestroy can cancel this request.
		httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl,
				params, new NewsListCallBack(this));
	}

	@Override
	public final void onRefresh() {
		// Refresh resets to page 1 but keeps the current adapter, unlike onStart.
		listView.setTag(1);
		pageNumber = 1;
		loadPage(pageNumber);
	}

	@Override
	public void onDestroy() {
		// Cancels the request in flight so its callback is not run after the fragment is gone.
		if (httpHandler != null) {
			httpHandler.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (view == footerView)// 点击加载更多
			return;
		// List positions are one ahead of adapter items, so position 1 maps to item 0.
		NewsItem2 newsItem = adapter.getNewsItem(position - 1);
		if (null != newsItem) {
			List<ContactHolder> imagelist = newsItem.contacts;
			// Items without an image list open as web pages; items with one open the image viewer
			// using each entry's tag as an image URL.
			if (imagelist == null) {
				shouldReload = false;
				Intent intent = new Intent(appContext, WebViewUI.class);
				intent.putExtra("_url", newsItem.detailUrl);
				intent.putExtra("_flag", true);
				intent.putExtra("_title", newsItem.title);
				intent.putExtra("_from", -1);
				appContext.startActivity(intent);
			} else {
				// The image viewer opens only when the network is available; otherwise a toast is
				// shown and nothing opens.
				if(FriendUtils.isNetworkAvailable(appContext))
				{
				ArrayList<String> list = new ArrayList<String>();
				for(int i=0;i<imagelist.size();i++){
					list.add(imagelist.get(i).tag);
				}
				
				Intent intent_pic = new Intent();
				intent_pic.putStringArrayListExtra("imageurl", list);
				intent_pic.setClass(appContext, FriendViewImageUI.class);
				appContext.startActivity(intent_pic);
				}
				else
				{
					LCApplication.showToast("数据获取失败，请检查网络！");
				}
			}
		}

	}
}
