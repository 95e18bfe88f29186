/*
 * Runs the full-screen splash: it starts ContactsService once per process through a static flag,
 * loads settings, registers a receiver for the custom-logo-change action, posts message 0 to
 * WelcomeHandler and starts WelcomeLoadTask. The handler, receiver, skip-button listener and load
 * task are all built with this activity, and the package-visible fields hold the state they share.
 * Results reported to onResult are parsed as ads and rebroadcast when their code is "0". onDestroy
 * unregisters the receiver and stops the loading animation.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Service.ContactsService;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.ResultCallback;
import com.beldaren.friend.bean.ListResult;
import com.beldaren.cmcccontacts.model.JsonParser;

public class LCWelcomeUI extends BaseThemeActivity implements ResultCallback {
	Button skipButton;
	static boolean skipAds = false;
	Bitmap splashBitmap;
	ImageView backgroundView;
	View loadingView;
	int secondsElapsed = 0;
	boolean firstOpen;
	boolean gotoMain = true;
	Handler handler = new WelcomeHandler(this);
	private AnimationDrawable loadingAnimation;
	private BroadcastReceiver logoReceiver = new WelcomeLogoReceiver(this);
	private String adsUrl = "http://203.0.113.47:8080/ClientManager/AdsController/getads.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.setContentView(R.layout.activity_welcome_ui);
		// The static flag is set before startService, so later welcome screens in the same process
		// do not start the service again.
		if (!ContactsService.serviceRunning) {
			ContactsService.serviceRunning = true;
			startService(new Intent(null, null, this, ContactsService.class));
		}
		backgroundView = (ImageView) findViewById(R.id.activity_welcome_bg);
		loadingView = (View) findViewById(R.id.activity_welcome_loading);
		skipButton = (Button) findViewById(R.id.activity_welcome_skip);
		skipButton.setOnClickListener(new WelcomeEnterClickListener(this));
		// Settings.init must run before the setting read below; the default of true makes a
		// missing key count as a first open.
		Settings.init(this);
		firstOpen = Settings.getBooleanSetting("IsFirstOpenAPP", true);
		// "isGoto" defaults to true when the intent does not carry it.
		gotoMain = getIntent().getBooleanExtra("isGoto", true);

		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter
				.addAction("com.beldaren.cmcccontacts.action.change_custom_logo_action");
		// Registered here and unregistered in onDestroy; the two calls must stay paired, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(this.logoReceiver, localIntentFilter);

		this.splashBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash);

		// The decoded splash is also stored in AvatarCache under the key "wel_bg".
		AvatarCache.put("wel_bg", splashBitmap);

		// Message 0 is queued at once, so WelcomeHandler handles it after onCreate returns on the
		// main thread.
		Message message = handler.obtainMessage();
		message.what = 0;
		handler.sendMessage(message);

		new WelcomeLoadTask(this, (byte) 0).execute();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs on both gaining and losing focus, and each call fetches the loading view's
		// background animation and starts it.
		loadingAnimation = ((AnimationDrawable) loadingView.getBackground());
		loadingAnimation.start();
	}

	@Override
	protected void onDestroy() {
		// The receiver is released before super.onDestroy, alongside stopping the animation and
		// dropping the bitmap reference.
		this.unregisterReceiver(this.logoReceiver);
		if (this.loadingAnimation != null)
			this.loadingAnimation.stop();
		this.loadingAnimation = null;
		this.splashBitmap = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	public final void onResult(Object result) {
		// The result is cast to String, so callers must pass a String or null; a blank or null
		// result broadcasts nothing.
		String s = (String) result;
		if (!ChatTextUtils.isBlank(s)) {
			final ListResult adResult = JsonParser.parseAds(s);
			// Only a parsed code of "0" leads to the get_adinfo broadcast, with the whole
			// ListResult attached as "ADRESULT".
			if(adResult.getCode().equals("0")) {
			  final Intent intent = new Intent("com.beldaren.cmcccontacts.action.get_adinfo");
			  intent.putExtra("ADRESULT", adResult);
			  sendBroadcast(intent);
			}
		}
	}
}
