/*
 * Shows the page named by the "url" extra in a WebView, with back, forward and refresh controls
 * under a title bar. onCreate configures the WebView settings, then finishes with a toast when the
 * URL is missing. Otherwise it loads the URL, shows the loading view and installs
 * PublicWebViewClient and PublicWebChromeClient, each given this activity. updateControls matches
 * each arrow's enabled state and image to the WebView's history. Pause and resume are forwarded to
 * the WebView, and onDestroy removes session cookies, clears cache and history and destroys the
 * view.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;

public class LCPublicWebActivity extends BaseThemeActivity implements OnClickListener{
	
	private Button leftButton;
	private TextView titleView;
	WebView webView;
	ImageView leftControl,rightControl;
	private ImageView refreshControl;
	private RelativeLayout topBar;
	String url = "";
	private String title = "";
	LinearLayout loadingView;
	
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.lcpublic_web);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		leftButton = (Button) findViewById(R.id.sbrowser_act_top_left_btn);
		leftControl = (ImageView) findViewById(R.id.sbrowser_act_control_left);
		rightControl = (ImageView) findViewById(R.id.sbrowser_act_control_right);
		refreshControl = (ImageView) findViewById(R.id.sbrowser_act_control_refresh);
		webView = (WebView) findViewById(R.id.sbrowser_act_web);
		loadingView = (LinearLayout) findViewById(R.id.sbrowser_act_loading);
		titleView = (TextView) findViewById(R.id.sbrowser_act_top_bar_title);
		topBar = (RelativeLayout) findViewById(R.id.sbrowser_act_top_bar);
		
		
		 
		leftButton.setOnClickListener(this);
		leftControl.setOnClickListener(this);
		rightControl.setOnClickListener(this);
		refreshControl.setOnClickListener(this);
		 
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
			
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		
		// A null or empty URL ends the screen at once. finish() does not stop the rest of
		// onCreate, but the else branch is skipped, so nothing loads and no clients are set.
		if(url == null || url.length() == 0){
			Toast.makeText(this, "地址解析失败", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			// The loading view is made visible as the load begins.
			webView.loadUrl(url);
			loadingView.setVisibility(View.VISIBLE);
			titleView.setText(title);
			webView.setWebViewClient(new PublicWebViewClient(this));
			webView.setWebChromeClient(new PublicWebChromeClient(this));
		}
	}

	// Enables the back/forward controls according to the page history
	static void updateControls(LCPublicWebActivity activity){
		// Disabled arrows get the matching inactive image, so the icon shows whether a step back
		// or forward exists.
		if(activity.webView.canGoBack()){
			activity.leftControl.setEnabled(true);
			activity.leftControl.setImageResource(R.drawable.custom_browser_left);
		}else{
			activity.leftControl.setEnabled(false);
			activity.leftControl.setImageResource(R.drawable.no_browser_press);
		}
		if(activity.webView.canGoForward()){
			activity.rightControl.setEnabled(true);
			activity.rightControl.setImageResource(R.drawable.custom_browser_right);
		}else{
			activity.rightControl.setEnabled(false);
			activity.rightControl.setImageResource(R.drawable.no_browser_right_press);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sbrowser_act_top_left_btn:
			finish();
			break;
		case R.id.sbrowser_act_control_left:
			// Guarded so a tap with no history in that direction does nothing.
			if(webView.canGoBack()){
				webView.goBack();
			}
			break;
		case R.id.sbrowser_act_control_right:
			if(webView.canGoForward()){
				webView.goForward();
			}
			break;
		case R.id.sbrowser_act_control_refresh:
			webView.reload();
			break;
		}
		
	}
	// Calls a no-argument WebView method by name, ignoring any failure
	private void callWebViewMethod(String name) {
		// Looks up a public, parameterless WebView method by name and invokes it on this instance.
		// A null webView is skipped.
		if (webView != null) {
			try {
				WebView.class.getMethod(name).invoke(webView);
			} catch (Exception e) {
			}
		}
	}
		 
	/**
	 * Only delegates, so the back key follows the default activity handling and does not step back
	 * through page history.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	protected void onPause() {
		callWebViewMethod("onPause");
		super.onPause();
	}
	protected void onResume() {
		callWebViewMethod("onResume");
		super.onResume();
	}
	@SuppressWarnings("deprecation")
	protected void onDestroy() {
		// The sync manager has to be created before getInstance() can be used, so it is created
		// here right before session cookies are removed.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		// Cache and history are cleared before destroy(), because the WebView must not be used
		// once it is destroyed.
		webView.clearCache(true);
		webView.clearHistory();
		webView.destroy();
		webView.setVisibility(View.GONE);
		super.onDestroy();
	}
}
