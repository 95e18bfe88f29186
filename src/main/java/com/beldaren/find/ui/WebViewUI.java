/*
 * Opens a web address inside the app with a WebView. onCreate reads the address, title and top-bar
 * flag from the starting Intent, configures the WebView and controls, and shows the loading view.
 * It then sends a POST for that address and hands the reply to a WebPageCallBack that holds this
 * activity. Back, forward and refresh act directly on the WebView's history. Pause and resume
 * reach the WebView through reflection, and onDestroy clears session cookies, then detaches and
 * destroys the WebView before the activity goes.
 */
package com.beldaren.find.ui;

import android.content.Intent;
import android.os.Bundle;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;

import java.lang.reflect.Method;

public class WebViewUI extends BaseThemeActivity implements
		View.OnClickListener {
	/** 後退button */
	private Button backButton;
	/** 後退button */
	private ImageView leftControl;
	/** 前進button */
	private ImageView rightControl;
	/** 刷新button */
	private ImageView refreshControl;
	/** web */
	WebView webView;
	/** 加載狀態 */
	LinearLayout loadingView;
	/** 標題 */
	private TextView titleView;
	/**
	 * Defaults only; onCreate overwrites all three from the Intent extras.
	 */
	private String url = "";
	private String title = "";
	private boolean showTopBar = false;

	private RelativeLayout topBar;
	private FrameLayout bodyFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_browser_act_ui);
        
        Intent intent = getIntent();
        // Every literal plus becomes %2b, so "q=a+b" turns into "q=a%2bb" and the plus survives as
        // a character instead of being decoded as a space.
        url = intent.getStringExtra("_url").replaceAll("\\+", "%2b");
        // _flag defaults to false, so the top bar stays hidden unless the caller asks for it.
        showTopBar = intent.getBooleanExtra("_flag", false);
        title = intent.getStringExtra("_title");
        
        backButton = (Button) findViewById(R.id.sbrowser_act_top_left_btn);
		leftControl = (ImageView) findViewById(R.id.sbrowser_act_control_left);
		rightControl = (ImageView) findViewById(R.id.sbrowser_act_control_right);
		refreshControl = (ImageView) findViewById(R.id.sbrowser_act_control_refresh);
		webView = (WebView) findViewById(R.id.sbrowser_act_web);
		loadingView = (LinearLayout) findViewById(R.id.sbrowser_act_loading);
		titleView = (TextView) findViewById(R.id.sbrowser_act_top_bar_title);
		topBar = (RelativeLayout) findViewById(R.id.sbrowser_act_top_bar);
		bodyFrame = (FrameLayout) findViewById(R.id.body_frame);
		if (showTopBar) {
			topBar.setVisibility(View.VISIBLE);
		} else {
			topBar.setVisibility(View.GONE);
		}

		backButton.setOnClickListener(this);
		leftControl.setOnClickListener(this);
		rightControl.setOnClickListener(this);
		refreshControl.setOnClickListener(this);

		// JavaScript is enabled, and zoom is allowed without the built-in zoom buttons. Overview
		// mode with no wide viewport fits the page to the view width.
		WebSettings webSettings = webView.getSettings();// 配置
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		        
		// The loading view is shown before the request starts.
		loadingView.setVisibility(View.VISIBLE);
        
        titleView.setText(title);
        
        // The client matches NewsUI.loadChannels: 6000 ms timeouts, no cached reply and the same
        // request headers.
        HttpUtils nft = new HttpUtils();
        nft.configSoTimeout(6 * 1000);// 设置超时时间
        nft.configTimeout(6 * 1000);
        nft.configCurrentHttpCacheExpiry(0);// 不缓存请求结果
        RequestParams params = new RequestParams();  
        params.addHeader("user-Agent", "CMREADBC_AndroidNewspaper_tybb_480*800_V1.6.1(480*800;Xiaomi;HM NOTE 1LTETD;Android4.4;cn;);");
        params.addHeader("need_round_news", "0");
        params.addHeader("Accept-Encoding", "gzip");
        params.addHeader("thin", "1");
        params.addHeader("Host", "wap.cmread.com");
        params.addHeader("Connection", " Keep-Alive");
        // The page address itself is the POST target, and WebPageCallBack receives the reply.
        nft.send(HttpMethod.POST, url, params, new WebPageCallBack(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sbrowser_act_top_left_btn:
			// Marks the result OK before finishing, so a caller that started this screen for a
			// result sees success.
			this.setResult(RESULT_OK);
			finish();
			break;
		case R.id.sbrowser_act_control_left:
			// The back and forward controls do nothing when the history has no entry in that
			// direction.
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
	 * Looks up a public no-argument WebView method by name and invokes it on webView. Any
	 * exception from the lookup or the call is caught and ignored, so the activity lifecycle still
	 * continues.
	 */
	private void callWebViewMethod(String name) {
		if (webView != null) {
			try {
				Class<WebView> webViewCla = WebView.class;
				Method method = webViewCla.getMethod(name);
				method.invoke(webView);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Every key, not only Back, sets the result to OK. The event then goes to the default
		// handling, so Back still closes the screen as usual.
		this.setResult(RESULT_OK);
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected void onPause() {
		// The WebView is paused before the activity's own onPause and resumed before
		// super.onResume.
		callWebViewMethod("onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		callWebViewMethod("onResume");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// createInstance must run before getInstance, which otherwise throws
		// IllegalStateException; syncing is started, then session cookies are removed.
		CookieSyncManager.createInstance(WebViewUI.this);
		CookieSyncManager.getInstance().startSync(); // 开启线程
		CookieManager.getInstance().removeSessionCookie(); // 清除
															// webView
															// 的cookies
		bodyFrame.removeView(webView);
		// With the WebView already detached from bodyFrame, its child views, cache (true also
		// clears disk files) and history are cleared, and destroy() releases it before
		// super.onDestroy.
		webView.removeAllViews();
		webView.clearCache(true);
		webView.clearHistory();
		webView.destroy();
		webView.setVisibility(View.GONE);
		super.onDestroy();
	}
}
