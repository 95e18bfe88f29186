/*
 * Full-screen image browser: it copies the bitmaps and paths held in FriendUtils into its own
 * lists, builds one black-backed ImageView per bitmap for a ViewPager and opens on the page given
 * by the "ID" extra. The lists stay local while browsing. On key code 4 they are written back to
 * FriendUtils together with selectedIndex, and each name collected in fileNames has its cached
 * image deleted before the activity finishes.
 */
package com.beldaren.friend.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldaren.cmcccontacts.R;
import com.beldaren.friend.util.FriendUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendBrowseImageUI extends Activity {

	RelativeLayout photoLayout;
	ViewPager viewPager;
	/**
	 * Stays null until the first bitmap is added, so with no cached bitmaps the pager adapter
	 * receives null.
	 */
	ArrayList viewList = null;
	public List bitmaps = new ArrayList();
	public List<String> paths = new ArrayList<String>();
	public List fileNames = new ArrayList();
	public int selectedIndex;
	BrowseImagePagerAdapter pagerAdapter;
	int pageIndex;
	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new BrowseImagePageListener(this);

	public FriendBrowseImageUI() {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		photoLayout.setBackgroundColor(0x70000000);
		for (int i = 0; i < FriendUtils.cachedItems.size(); i++)
			bitmaps.add((Bitmap) FriendUtils.cachedItems.get(i));

		for (int i = 0; i < FriendUtils.pendingItems.size(); i++)
			paths.add((String) FriendUtils.pendingItems.get(i));

		selectedIndex = FriendUtils.uploadStatus;
		Button btn = (Button) findViewById(R.id.photo_bt_del);
		btn.setOnClickListener(new ImageDeleteClickListener(this));
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bp = (Bitmap) bitmaps.get(i);
			if (viewList == null)
				viewList = new ArrayList();
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundColor(0xff000000);
			imageView.setImageBitmap(bp);
			imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
			viewList.add(imageView);
		}

		pagerAdapter = new BrowseImagePagerAdapter(this, viewList);
		viewPager.setAdapter(pagerAdapter);
		Intent intent = getIntent();
		// Defaults to page 0 when the extra is missing.
		int pageId = intent.getIntExtra("ID", 0);
		viewPager.setCurrentItem(pageId);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case 4:
			FriendUtils.cachedItems = bitmaps;
			FriendUtils.pendingItems = paths;
			FriendUtils.uploadStatus = selectedIndex;
			for (int i = 0; i < fileNames.size(); i++) {
				// Each stored name gets ".JPEG" appended before deletion, e.g. "img01" becomes
				// "img01.JPEG".
				String imageFileName = (new StringBuilder(String.valueOf((String) fileNames.get(i)))).append(".JPEG").toString();
				FriendUtils.deleteCachedImage(imageFileName);
			}

			finish();
			break;
		}
		// Reached for every key, including after finish(), so the default handling still runs.
		return super.onKeyDown(keyCode, event);
	}


}
