/*
 * Base activity for the friend screens: it applies a theme before the window is created, keeps
 * that theme across recreation, and prepares helpers that subclasses read after calling
 * super.onCreate. Those helpers are an HTTP client bound to this activity, the shared image loader
 * with default configuration, display options that cache in memory, and the screen width in
 * pixels.
 */
package com.beldaren.friend.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.ThemeStore;
import com.beldaren.friend.util.FriendHttpClient;

public class FriendBaseUI extends Activity {

	protected Context context;
	protected FriendHttpClient requestManager;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions displayOptions;
	public int theme;
	protected int screenWidth;

	public FriendBaseUI() {
		theme = R.style.AppTheme_White;
		screenWidth = 0;
	}

	protected void onCreate(Bundle savedInstanceState) {
		// A fresh start takes the stored theme, while a recreated activity reuses the one saved
		// under "theme" in onSaveInstanceState, so the two keys must match.
		if (savedInstanceState == null) {
			theme = ThemeStore.getTheme(this);
		} else {
			theme = savedInstanceState.getInt("theme");
		}
		setTheme(theme);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(1);
		requestWindowFeature(1);
		context = this;
		requestManager = new FriendHttpClient(this);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).build();
	}

	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("theme", theme);
		super.onSaveInstanceState(outState);
	}
}
