/*
 * Shows a swipeable pager of images with a circle indicator bound to it, opening at the "imagepos"
 * extra, or at page 0 when that extra is absent.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.CirclePageIndicator;
import com.beldaren.cmcccontacts.View.PageIndicator;
import com.beldaren.friend.util.HackyViewPager;

import java.util.ArrayList;

public class FriendViewImageUI extends FriendBaseUI {

	/**
	 * Read from the "imageurl" extra in onCreate; it is null when the intent carries no such
	 * extra.
	 */
	ArrayList imageUrls;
	private PageIndicator pageIndicator; 
	private HackyViewPager viewPager;
	private ImagePagerAdapter imagePagerAdapter;
	private int startPosition = 0;
	LayoutInflater inflater; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ttalkphoto);
		inflater = getLayoutInflater();
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		Intent intent = getIntent();
		imageUrls = intent.getStringArrayListExtra("imageurl");
		startPosition = intent.getIntExtra("imagepos", 0);
		imagePagerAdapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(imagePagerAdapter);
		pageIndicator.setViewPager(viewPager);
		viewPager.setCurrentItem(startPosition);
	}
}
