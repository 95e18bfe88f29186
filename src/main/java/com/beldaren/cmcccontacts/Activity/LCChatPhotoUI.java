/*
 * Full-screen viewer for the photo paths passed in the intent under "PHOTOS", starting at the
 * index given by "POS" (default 0). The pager's adapter and page-change listener are each built
 * with this activity, so they can use its fields such as the path list, count and current
 * position. The counter text shows the 1-based position over the total.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.friend.util.HackyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LCChatPhotoUI extends BaseThemeActivity {
	private HackyViewPager viewPager;
	ArrayList photoPaths;
	Map viewCache = new HashMap();
	int photoCount = 0;
	int currentPosition = 0;
	TextView photoCountView;
	private ChatPhotoPagerAdapter photoAdapter;
	View loadingView;
	AnimationDrawable loadingAnimation;
	
	private final int stateFirst = 0;
	private final int stateSecond = 1;
	private final int stateThird = 2;
	private final int stateFourth = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_photo);
		viewPager = (HackyViewPager) findViewById(R.id.viewPager);
		photoCountView = (TextView)findViewById(R.id.activity_chatphoto_tvphotocount);
		loadingView = findViewById(R.id.activity_chatphoto_loading);
		// The loading view's background must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		photoPaths = getIntent().getStringArrayListExtra("PHOTOS");
		// With no paths there is nothing to page through, so the activity closes before any
		// adapter is created.
		if(photoPaths == null || photoPaths.size() == 0) {
			finish();
			return;
		}
		// For example, a POS of 2 with five paths opens the third photo, and the counter below
		// reads 3/5.
		currentPosition = getIntent().getIntExtra("POS",0);
		photoCount = photoPaths.size();
		viewPager.setFocusable(true);
		photoAdapter = new ChatPhotoPagerAdapter(this);
		viewPager.setAdapter(photoAdapter);
		viewPager.setOnPageChangeListener(new ChatPhotoPageChangeListener(this));
		viewPager.setCurrentItem(currentPosition);
		// Shows "current/total" for the selected photo
		photoCountView.setText(new StringBuilder().append((currentPosition+1)).append("/").append(photoCount).toString());
	}
    
	private boolean loadFlag = false;

}
