/*
 * Shows the exchangeable goods as a paged list with pull-to-refresh, along with the user's point
 * balance, and opens a details dialog for a tapped item. onCreate builds the list and its footer,
 * then calls refresh, which starts loadPage at page 1. loadPage posts an encrypted JSON request,
 * and AsyncLoader hands the reply back to onResult. onResult fills or replaces the adapter,
 * updates the balance line and sets the list's 1/2/3 load-state tag, which onScrollStateChanged
 * checks before fetching the next page. onItemClick builds the dialog with confirm and cancel
 * listeners. parseExchange turns an exchange reply into an ExchangeResult.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.cmcccontacts.View.OnRefreshListener;
import com.beldaren.cmcccontacts.View.PullToRefreshListView;
import com.beldaren.cmcccontacts.model.GoodsItem;
import com.beldaren.cmcccontacts.model.GoodsResponse;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城界面
 *
 */
public class LCScoreMallActivity extends BaseThemeActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ResultCallback, OnRefreshListener {

	PullToRefreshListView listView;

	private View footerView;
	private ProgressBar footerProgress; // 设置滚动加载的进度条
	private TextView footerTips; // footerView中的显示的文字
	private int scrollTag; // 列表加载状态：1可加载，2加载中，3无更多数据
	private boolean refreshing; // 下拉刷新时为true，结果替换现有数据
	private GoodsAdapter adapter;

	private AsyncLoader httpRequest;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;

	private String listUrl = "http://api.service.example:21321/JthbSelfkeepInterface/countsController/exchangeList.do";
	/**
	 * Endpoint for exchange requests; it is not package-private for nothing here, since the shown
	 * code never sends to it and other classes in the package read it.
	 */
	String exchangeUrl = "http://api.service.example:21321/JthbSelfkeepInterface/countsController/exchangeFor.do";

	private TextView emptyTips;
	private ImageView emptyIcon;

	private final int pageSize = 8; // 一页中数据条数
	/**
	 * Next page to request. onResult increments it only on success, so after two full pages of 8
	 * it is 3.
	 */
	private int page = 1;
	TextView balanceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoremall_ui);

		emptyTips = (TextView) findViewById(R.id.empty_view_tips);
		listView = (PullToRefreshListView) findViewById(R.id.activity_score_listview);
		emptyIcon = (ImageView) findViewById(R.id.empty_view_tag);
		emptyIcon.setOnClickListener(new MallRefreshClickListener(this));
		footerView = getLayoutInflater().inflate(R.layout.listview_footer_view, null);
		footerTips = (TextView) footerView.findViewById(R.id.listview_footer_tips);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_footer_progress);
		// 在setAdapter之前增加底部View
		listView.addFooterView(footerView);
		adapter = new GoodsAdapter(this);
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
		rightButton.setText("兑换历史");
		leftButton.setOnClickListener(new MallCloseClickListener(this));
		rightButton.setOnClickListener(new MallOpenHisClickListener(this));
		titleView.setText("积分商城");
		balanceView = (TextView) findViewById(R.id.activity_scoremall_balance);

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
	 * Sends the stored user name and password, the page number and rows (always pageSize, 8) as
	 * JSON. The JSON is encrypted with DesCrypto and posted to listUrl with this activity as the
	 * callback. Exceptions are only printed and are not shown to the user.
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
			httpRequest.load(listUrl, DesCrypto.encrypt(str), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResult(Object result) {
		String rsp = (String) result;
		// Every reply resets the pull-to-refresh header, whether it succeeded or failed.
		listView.onRefreshComplete();
		if (!ChatTextUtils.isBlank(rsp)) {
			GoodsResponse goodsrsp = JsonParser.parseGoods((String) rsp);
			// Code "0" marks success; other codes show the server's message in a toast.
			if (goodsrsp.getCode().equals("0")) {
				footerProgress.setVisibility(View.GONE);
				// The balance comes with every successful page, so each load also refreshes the
				// balance line shown above the list.
				balanceView.setText("积分余额：" + goodsrsp.getCounts() + "积分");
				balanceView.setVisibility(View.VISIBLE);
				// refreshing is set only by onRefresh, so a pull-down replaces the goods while the
				// first load and scroll loads append them.
				if (refreshing) {
					adapter.setItems(goodsrsp.getGoods());
					refreshing = false;
				} else {
					adapter.addItems(goodsrsp.getGoods());
				}
				// Fewer rows than pageSize means the last page was reached. For example, 3 goods
				// set tag 3 and stop scroll loading, while 8 goods set tag 1 and allow the next
				// page to load.
				if (goodsrsp.getGoods().size() < pageSize) {
					emptyTips.setText("暂无任何数据！");
					footerTips.setText("没有更多数据");
					listView.setTag(3);
				} else {
					footerTips.setText("加载更多");
					listView.setTag(1);
				}
				// If the whole list holds fewer than 8 goods, the footer is removed so no
				// load-more hint shows under a short list.
				if (adapter.getCount() < pageSize) {
					listView.removeFooterView(footerView);
				}
				page++;
				return;
			} else {
				Toast.makeText(this, goodsrsp.getMessage(), Toast.LENGTH_SHORT).show();
				footerProgress.setVisibility(View.GONE);
				emptyTips.setText("获取数据失败，点击重试！");
				footerTips.setText("加载数据失败");
				// Tag 1 lets the next scroll to the footer retry the same page, because page was
				// not advanced.
				listView.setTag(1);
			}
		} else {
			Toast.makeText(this, "网络连接失败...", Toast.LENGTH_SHORT).show();
			emptyTips.setText("获取数据失败，点击重试！");
			footerProgress.setVisibility(View.GONE);
			footerTips.setText("加载数据失败");
			listView.setTag(1);
		}
		// Only failure paths reach this point; they clear the flag and replace the balance line
		// with a failure note.
		refreshing = false;
		emptyTips.setText("获取数据失败，点击重试！");
		balanceView.setText("积分余额获取数据失败");
	}

	@Override
	public final void onRefresh() {
		// The flag makes onResult swap in page 1 instead of appending it to the existing goods.
		refreshing = true;
		page = 1;
		listView.setTag(1);
		loadPage(page);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This activity is registered as the list's scroll listener, so it forwards the event to
		// the list's own handling first.
		listView.onScrollStateChanged(view, scrollState);
		if (adapter.getCount() == 0) {
			return;
		}
		boolean loadMore = false;
		try {
			// A load is triggered only when the footer is the last visible row. An off-screen or
			// removed footer gives different positions, and an exception is treated as no load.
			loadMore = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
			loadMore = false;
		}
		scrollTag = ((Integer) listView.getTag()).intValue();
		// Tag 2 marks a request in flight, so later scroll events cannot start a second load until
		// onResult resets the tag.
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
		// 商品详情对话框
		if (position - 1 < 0 || position - 1 >= adapter.getCount()) {
			return;
		}
		GoodsItem item = (GoodsItem) adapter.getItem(position - 1);
		String name = item.getEgname();
		String price = item.getEgprice() + "积分";
		String content = item.getEgdesc();
		// The item's egid doubles as the image file name: the image URL is imageBaseUrl, then
		// egid, then ".jpg".
		String iamgeurl = item.getEgid();
		ExchangeConfirmClickListener mListener = new ExchangeConfirmClickListener(this, item);
		// 取消按钮的点击监听器
		ExchangeCancelClickListener cListener = new ExchangeCancelClickListener(this);
		// The dialog is shown first so that its window exists; then the width is changed and the
		// content is replaced with the custom goods layout.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// 指定宽度
		attributes.width = screenWidth - 50;
		window.setAttributes(attributes);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_goods_details_ui, null);
		ImageView icon = (ImageView) dialogView.findViewById(R.id.app_details_icon);
		TextView nameView = (TextView) dialogView.findViewById(R.id.app_details_name);
		TextView priceView = (TextView) dialogView.findViewById(R.id.goods_details_price);
		TextView contentView = (TextView) dialogView.findViewById(R.id.app_details_content);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		Button positiveButton = (Button) dialogView.findViewById(R.id.alert_dialog_positiveButton);
		Button negativeButton = (Button) dialogView.findViewById(R.id.alert_dialog_negativeButton);
		nameView.setText(name);
		priceView.setText(price);
		// The leading full-width spaces indent the first line of the description.
		contentView.setText("　　" + content);
		imageLoader.displayImage(imageBaseUrl + iamgeurl + ".jpg", icon, imageOptions);
		positiveButton.setOnClickListener(mListener);
		negativeButton.setOnClickListener(cListener);
		window.setContentView(dialogView);
		// Keeps a reference to the dialog that was just opened.
		this.dialog = dialog;
	}

	AlertDialog dialog = null;

	/*
	 * imageLoader
	 */
	protected ImageLoader imageLoader;
	DisplayImageOptions imageOptions;

	public static String imageBaseUrl = "http://api.service.example:21321/JthbSelfkeepInterface/images/";

	/**
	 * Reads "Ret" into code and "Msg" into message, and reads "newcounts" into the score only when
	 * code is "0". Missing keys give empty strings through optString. If the text is not valid
	 * JSON, the exception is printed and a new ExchangeResult with no fields set is returned, so
	 * the method never returns null.
	 */
	public final ExchangeResult parseExchange(String json) {
		ExchangeResult resp;
		try {
			JSONObject jsonObj = new JSONObject(json);
			resp = new ExchangeResult(this);
			resp.setCode(jsonObj.optString("Ret"));
			resp.setMessage(jsonObj.optString("Msg"));
			if (resp.getCode().equals("0")) {
				resp.setScore(jsonObj.optInt("newcounts"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resp = new ExchangeResult(this);
		}
		return resp;
	}

	NoNumberProgressDialog loadingView;
}
