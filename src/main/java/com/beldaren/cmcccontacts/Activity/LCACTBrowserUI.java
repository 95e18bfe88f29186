/*
 * In-app browser that loads a page named by Intent extras and can share it with contacts. onCreate
 * reads the address, title, top-bar flag, source and share address, configures the WebView and
 * attaches BrowserWebViewClient and BrowserChromeClient. The static helpers take the activity as
 * an argument so these client and listener classes can drive its package-private views. The share
 * path ends in loadUninstalledContacts, which checks the login state, shows a progress dialog and
 * starts ShareChoiceLoadThread. createSelectDialog builds the contact list dialog, whose pull
 * events return to onListRefresh and onListLoadMore. Lifecycle methods forward pause and resume to
 * the WebView and tear it down on destroy.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.friend.view.OnListActionListener;
import com.beldaren.friend.view.XListView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 内置浏览器页面
 */
public class LCACTBrowserUI extends BaseThemeActivity implements
		View.OnClickListener, OnListActionListener {
	String url = "";
	String originalUrl = ""; // 自定义一个变量记录初始进入时的地址
	String title = "";
	// 分享内容按钮
	private Button rightButton;
	// 分享内容请求Url
	private String shareUrl = "";
	// 标记是否显示头布局
	private boolean flag = false;
	// 获取联系人时出现的加载框
	NoNumberProgressDialog loadingDialog = null;
	/**
	 * Taken from the "_from" extra; -1 when the caller sent none.
	 */
	int fromSource = -1;
	boolean sharing = false;
	Handler handler = new Handler();

	/** 顶部标题 */
	TextView titleView;

	/** 左侧返回按钮 */
	private Button backButton;
	/** 左侧控制按钮 */
	ImageView leftControl;
	/** 右侧控制按钮 */
	ImageView rightControl;
	/** 刷新控制按钮 */
	private ImageView refreshControl;

	WebView webView;

	LinearLayout loadingView;
	private RelativeLayout topBar;
	private FrameLayout bodyFrame;

	Dialog dialog;

	/**
	 * 列表自选加分享
	 */
	XListView listView;
	AlertDialog alertDialog;
	List items;
	/**
	 * Replaced by createSelectDialog each time a selection dialog is built.
	 */
	ShareChoiceAdapter adapter;
	
	/**
	 * Constructed with the activity, which the framework creates on the main thread, so this
	 * handler processes its messages there.
	 */
	Handler uiHandler = new BrowserMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_browser_act_ui);

		Intent intent = getIntent();
		// A literal "+" is sent as %2b so it is not read as a space; e.g. "q=a+b" loads as
		// "q=a%2bb". The "_url" extra must be present, because replaceAll is called on it
		// directly.
		url = intent.getStringExtra("_url").replaceAll("\\+", "%2b");
		originalUrl = url;
		// The top bar is shown only when the caller passes true for "_flag".
		flag = intent.getBooleanExtra("_flag", false);
		title = intent.getStringExtra("_title");
		fromSource = intent.getIntExtra("_from", -1);
		shareUrl = intent.getStringExtra("_shareurl");

		backButton = (Button) findViewById(R.id.sbrowser_act_top_left_btn);
		leftControl = (ImageView) findViewById(R.id.sbrowser_act_control_left);
		rightControl = (ImageView) findViewById(R.id.sbrowser_act_control_right);
		refreshControl = (ImageView) findViewById(R.id.sbrowser_act_control_refresh);
		webView = (WebView) findViewById(R.id.sbrowser_act_web);
		loadingView = (LinearLayout) findViewById(R.id.sbrowser_act_loading);
		titleView = (TextView) findViewById(R.id.sbrowser_act_top_bar_title);
		topBar = (RelativeLayout) findViewById(R.id.sbrowser_act_top_bar);
		bodyFrame = (FrameLayout) findViewById(R.id.body_frame);
		rightButton = (Button) findViewById(R.id.sbrowser_act_top_btnright);
		if (flag == true) {
			topBar.setVisibility(View.VISIBLE);
		} else {
			topBar.setVisibility(View.GONE);
		}

		backButton.setOnClickListener(this);
		leftControl.setOnClickListener(this);
		rightControl.setOnClickListener(this);
		refreshControl.setOnClickListener(this);

		// JavaScript and plugins are on; pages open in overview mode without a wide viewport, and
		// zoom is allowed with no built-in zoom buttons.
		WebSettings ws = webView.getSettings();
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(false);
		ws.setJavaScriptEnabled(true);
		ws.setPluginsEnabled(true);
		ws.setDefaultTextEncodingName("UTF-8");
		ws.setUseWideViewPort(false);
		ws.setLoadWithOverviewMode(true);

		// Only a non-empty address loads; an empty one shows a toast and finishes the activity
		// without attaching the web clients.
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);

			// The share button appears only when a non-blank "_shareurl" came with the Intent.
			if (!ChatTextUtils.isBlank(shareUrl)) {
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText("分享");
				rightButton
						.setOnClickListener(new BrowserCloseClickListener(this));
			}
			loadingView.setVisibility(View.VISIBLE);
			titleView.setText(title);
			webView.setWebViewClient(new BrowserWebViewClient(this));
			webView.setWebChromeClient(new BrowserChromeClient(this));
		} else {
			Toast.makeText(this, "地址解析失败", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	// 根据网页能否前进后退更新控制按钮
	static void updateControlButtons(LCACTBrowserUI ui) {
		// Back is enabled only when there is history and the current title is non-empty and not
		// "警告" in any letter case; forward depends on canGoForward alone.
		if (ui.webView.canGoBack() && !TextUtils.isEmpty(ui.webView.getTitle())
				&& !ui.webView.getTitle().equalsIgnoreCase("警告")) {
			ui.leftControl.setEnabled(true);
			ui.leftControl.setImageResource(R.drawable.custom_browser_left);
		} else {
			ui.leftControl.setEnabled(false);
			ui.leftControl.setImageResource(R.drawable.no_browser_press);
		}
		if (ui.webView.canGoForward()) {
			ui.rightControl.setEnabled(true);
			ui.rightControl.setImageResource(R.drawable.custom_browser_right);
		} else {
			ui.rightControl.setEnabled(false);
			ui.rightControl.setImageResource(R.drawable.no_browser_right_press);
		}
	}

	// Called by BrowserWebViewClient once a page is in (its title is already shown): the page's
	// back and forward state goes to the control buttons.
	static void updateTitle(LCACTBrowserUI ui) {
		updateControlButtons(ui);
	}

	// Called by the 分享 button (BrowserCloseClickListener) and by a page's yact001 link: the
	// activity is shared with colleagues (loadUninstalledContacts).
	static void closeBrowser(LCACTBrowserUI ui) {
		loadUninstalledContacts(ui);
	}

	// 没有协议头的地址补上 http://
	static String normalizeUrl(String s) {
		if (TextUtils.isEmpty(s)) {
			s = "";
		} else if (!s.contains("http://") && !s.startsWith("https://")) {
			s = "http://" + s;
		}
		return s;
	}

	// 点击事件监听
	@Override
	public void onClick(View v) {
		// The top-left button returns RESULT_OK before finishing; back and forward move only when
		// history allows, and refresh reloads the current page.
		switch (v.getId()) {
		case R.id.sbrowser_act_top_left_btn:
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.sbrowser_act_control_left:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;

		case R.id.sbrowser_act_control_right:
			if (webView.canGoForward()) {
				webView.goForward();

			}
			break;

		case R.id.sbrowser_act_control_refresh:
			webView.reload();
			break;
		default:
			break;
		}
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection; if the method is
	 * missing or the call throws, the exception is swallowed and nothing happens.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press sets RESULT_OK, so leaving with the back key reports the same result as
		// the top-left button.
		setResult(RESULT_OK);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The WebView is paused before the activity's own onPause; onResume likewise resumes it
		// before super.onResume.
		invokeWebViewMethod("onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		invokeWebViewMethod("onResume");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// createInstance must come before getInstance, which throws when no instance exists.
		// Session cookies are dropped, and the WebView is removed from bodyFrame before its cache
		// and history are cleared and it is destroyed.
		CookieSyncManager.createInstance(LCACTBrowserUI.this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		bodyFrame.removeView(webView);
		webView.removeAllViews();
		webView.clearCache(true);
		webView.clearHistory();
		webView.destroy();
		webView.setVisibility(View.GONE);
		super.onDestroy();
	}

	// 未登录时提示登录，否则后台获取未安装的联系人
	static void loadUninstalledContacts(LCACTBrowserUI ui) {
		// Sharing needs the stored login state "loginok"; any other value opens the login dialog
		// and starts no loading.
		if (!Settings.getSetting("CheckLoginParams").equals("loginok")) {
			DialogUtils.showLoginDialog(ui, ui.screenWidth);
		} else {
			// The dialog is kept in the loadingDialog field and made non-cancelable, so the back
			// key does not close it while ShareChoiceLoadThread runs.
			ui.loadingDialog = new NoNumberProgressDialog(ui, ui.screenWidth);
			if (ui.loadingDialog != null) {
				ui.loadingDialog.setMessage("正在获取未安装联系人...");
				ui.loadingDialog.startAnimation();
				ui.loadingDialog.setCancelable(false);
				ui.loadingDialog.show();
			}
			new ShareChoiceLoadThread(ui).start();
		}
	}

	/**
	 * The AlertDialog is shown first so its window exists. The window is then narrowed to
	 * screenWidth - 50 (720 gives 670) and its content replaced with select_people_dialog. The
	 * XListView reports pull refresh and pull load to refreshLstener, and its adapter wraps items.
	 * The more icon is hidden when moreListener is null, and the item listener is optional.
	 * listView and adapter are stored in fields, which onListRefresh and onListLoadMore rely on.
	 */
	public final AlertDialog createSelectDialog(Context context,
			String title,
			final List items,
			final AdapterView.OnItemClickListener listener,
			final View.OnClickListener cancelListener,
			final View.OnClickListener sureListener,
			final View.OnClickListener moreListener,
			OnListActionListener refreshLstener, int screenWidth) {

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = screenWidth - 50;
		window.setAttributes(params);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View layoutTxt = mInflater
				.inflate(R.layout.select_people_dialog, null);
		TextView titleTxt = (TextView) layoutTxt
				.findViewById(R.id.alert_dialog_title);
		layoutTxt.findViewById(R.id.alert_dialog_content);
		listView = (XListView) layoutTxt
				.findViewById(R.id.alert_dialog_content_layout);
		listView.setListActionListener(refreshLstener);
		listView.enablePullRefresh();
		listView.enablePullLoad();
		listView.setItemBackgroundColor(getResources().getColor(R.color.app_bg));
		listView.refreshLayout();

		layoutTxt.findViewById(R.id.alert_dialog_bottom_bar);
		final Button cancel = (Button) layoutTxt
				.findViewById(R.id.alert_dialog_cancel);
		final Button sure = (Button) layoutTxt
				.findViewById(R.id.alert_dialog_sure);
		final ImageView more = (ImageView) layoutTxt
				.findViewById(R.id.alert_dialog_more);
		cancel.setOnClickListener(cancelListener);
		sure.setOnClickListener(sureListener);
		if (moreListener == null) {
			more.setVisibility(View.GONE);
		} else {
			more.setVisibility(View.VISIBLE);
			more.setOnClickListener(moreListener);
		}
		titleTxt.setText(title);

		listView.getLayoutParams();
		items.size();
		adapter = new ShareChoiceAdapter(
				LCACTBrowserUI.this, items);
		listView.setAdapter(adapter);
		if (listener != null) {
			listView.setOnItemClickListener(listener);
		}

		window.setContentView(layoutTxt);
		return dialog;
	}

	@Override
	public final void onListRefresh() {
		listView.stopRefresh();
	}

	@Override
	public final void onListLoadMore() {
		// Each pull to load more starts a new UserChoiceLoadThread for this activity.
		UserChoiceLoadThread thread = new UserChoiceLoadThread(LCACTBrowserUI.this);
		thread.start();
	}
}
