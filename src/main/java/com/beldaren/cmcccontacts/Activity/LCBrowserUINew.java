/*
 * In-app browser screen whose top-left button and hardware back key step back through web history
 * before closing. onCreate reads the address, title, top-bar flag, source code and bottom-bar flag
 * from the intent, configures a JavaScript-enabled WebView and loads the page with
 * BrowserNewWebViewClient and BrowserNewWebChromeClient, or shows a toast and finishes when the
 * address is empty. The static updateNavigationButtons takes the activity and enables or greys the
 * back and forward controls from the WebView history. completeUrl and escapeJsString are static
 * string helpers, and the lifecycle methods pause, resume and finally destroy the WebView after
 * clearing session cookies.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;

import java.lang.reflect.Method;

public class LCBrowserUINew extends BaseThemeActivity implements
		View.OnClickListener {
	private Button topLeftButton;

	private Button rightButton;

	ImageView leftControl;

	ImageView rightControl;

	private ImageView refreshControl;

	WebView webView;

	// 加载进度条
	LinearLayout loadingView;

	TextView titleView;

	// 顶部bar
	private RelativeLayout topBar;
	
	private RelativeLayout controlContainer;

	private FrameLayout bodyFrame;

	String url = "";

	String originalUrl = "";

	String title = "";

	private boolean showTopBar = false;
	
	private boolean bottomBarVisible = true;

	// 来源标识
	int fromSource = -1;
	
	boolean pendingFlag = false;
	
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_browser_act_ui_new);

		Intent intent = this.getIntent();
		
		// The address is loaded exactly as passed; no characters are rewritten.
		this.url = intent.getStringExtra("_url");
		this.originalUrl = url;
		this.showTopBar = intent.getBooleanExtra("_flag", false);
		this.title = intent.getStringExtra("_title");
		this.fromSource = intent.getIntExtra("_from", -1);
		this.bottomBarVisible = intent.getBooleanExtra("_bottombar", true);

		this.topLeftButton = (Button) findViewById(R.id.sbrowser_act_top_left_btn);
		this.rightButton = (Button) findViewById(R.id.activity_browser_right);
		this.leftControl = (ImageView) findViewById(R.id.sbrowser_act_control_left);
		this.rightControl = (ImageView) findViewById(R.id.sbrowser_act_control_right);
		this.refreshControl = (ImageView) findViewById(R.id.sbrowser_act_control_refresh);
		this.webView = (WebView) findViewById(R.id.sbrowser_act_web);
		this.loadingView = (LinearLayout) findViewById(R.id.sbrowser_act_loading);
		this.titleView = (TextView) findViewById(R.id.sbrowser_act_top_bar_title);
		this.topBar = (RelativeLayout) findViewById(R.id.sbrowser_act_top_bar);
		this.bodyFrame = (FrameLayout) findViewById(R.id.body_frame);
		this.controlContainer = (RelativeLayout) findViewById(R.id.sbrowser_act_control_container);

		if (showTopBar) {
			this.topBar.setVisibility(View.VISIBLE);
		} else {
			this.topBar.setVisibility(View.GONE);
		}

		// 底部控制栏始终隐藏
		boolean showBottomBar = this.bottomBarVisible;
		// Set to GONE whatever "_bottombar" holds, so the back, forward and refresh images that
		// get listeners below stay off screen.
		this.controlContainer.setVisibility(View.GONE);
			
		this.topLeftButton.setOnClickListener(this);

		this.leftControl.setOnClickListener(this);
		this.rightControl.setOnClickListener(this);
		this.refreshControl.setOnClickListener(this);
		// The right button only closes the screen.
		this.rightButton.setOnClickListener(this);

		final WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		// A null or empty address ends the screen right after the toast.
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
			this.loadingView.setVisibility(View.VISIBLE);
			this.titleView.setText(title);
			webView.setWebViewClient(new BrowserNewWebViewClient(this));
			webView.setWebChromeClient(new BrowserNewWebChromeClient(this));
		} else {
			Toast.makeText(this, "地址解析失败", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * 根据WebView的历史状态刷新前进、后退按钮
	 */
	static void updateNavigationButtons(LCBrowserUINew ui) {
		// Back is enabled only with history and a non-empty page title other than "警告" (ignoring
		// case); forward follows canGoForward alone.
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

	/**
	 * 地址缺少协议时补上http://
	 */
	static String completeUrl(String s) {
		if (TextUtils.isEmpty(s)) {
			s = "";
		} else if (!s.contains("http://") && !s.startsWith("https://")) {
			s = "http://" + s;
		}
		return s;
	}

	/**
	 * 转义反斜杠和单引号，使地址能放进单引号括起的JS字符串，同LCBrowserUI.escapeJsString
	 */
	static String escapeJsString(String s) {
		// Delegates to LCBrowserUI.escapeJsString: null gives "", backslashes are doubled, then
		// single quotes escaped.
		return LCBrowserUI.escapeJsString(s);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sbrowser_act_top_left_btn:
				// With history the button goes back one page; only with none does it close the
				// screen.
				if(this.webView.canGoBack())
				{
					this.webView.goBack();
				}
				else
				{
					finish();
				}
				break;
			case R.id.sbrowser_act_control_left:
				if (this.webView.canGoBack()) {
					this.webView.goBack();
				}
				break;
			case R.id.sbrowser_act_control_right:
				if (this.webView.canGoForward()) {
					this.webView.goForward();
				}
				break;
			case R.id.sbrowser_act_control_refresh:
				this.webView.reload();
				break;
			case R.id.activity_browser_right:
				finish();
				break;
		}
	}

	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				// Public no-argument WebView method found by name; every exception is swallowed,
				// so a missing method makes this a no-op.
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retvalue = false;
		// Only the first back press (repeat count 0) with history is consumed as goBack; held
		// repeats, other keys, and back with no history go to the default handling.
		if(this.webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			this.webView.goBack();
			retvalue = true;
		}
		else
		{
			retvalue = super.onKeyDown(keyCode, event);
		}
		return retvalue;
	}

	@Override
	protected void onPause() {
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
		// CookieSyncManager needs createInstance before getInstance; session cookies are removed
		// before the WebView is torn down.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();

		// 先从父布局移除WebView再销毁
		bodyFrame.removeView(webView);
		webView.removeAllViews();
		// true also clears the disk cache; destroy runs last, after history is cleared.
		webView.clearCache(true);
		webView.clearHistory();
		webView.destroy();
		webView.setVisibility(View.GONE);

		super.onDestroy();
	}

}
