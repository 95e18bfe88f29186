/*
 * Shows a swipeable first-run guide of four full-screen images with a row of page dots, and
 * records when it finishes that the guide has been seen. onCreate decodes the bitmaps and adds one
 * page image and one dot for each of them, so pages and dots share indexes. ScrollLayout reports
 * page changes to onPageSelected, which moves the focused dot and shows the tips button only on
 * the last page. Clicking that button clears the first-open setting, may launch the main screen,
 * and finishes; onDestroy recycles the decoded bitmaps.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.OnPageChangeListener;
import com.beldaren.cmcccontacts.View.ScrollLayout;

import java.util.ArrayList;

public class LCUserGuideUI extends BaseThemeActivity implements
		View.OnClickListener, OnPageChangeListener {
	private ScrollLayout scrollLayout;
	private ViewGroup indicatorContainer;
	/**
	 * One dot per page, in page order, so a page index from the ScrollLayout indexes this array
	 * directly.
	 */
	private ImageView[] indicatorViews;
	private ArrayList<Bitmap> bitmaps;
    private Button tipsButton;
    /**
     * Index of the dot currently drawn as focused; it starts at 0 to match the dot given the focus
     * background in onCreate.
     */
    private int currentIndex;
    /**
     * Taken from the "_flag" extra; when true, finishing the guide also starts LCMainUI rather
     * than only closing this screen.
     */
    private boolean showMainOnFinish = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_userguide_ui);
		this.scrollLayout = (ScrollLayout) findViewById(R.id.guide_images_container);
		this.indicatorContainer = (ViewGroup) findViewById(R.id.guide_selected_index);
		this.tipsButton = ((Button) findViewById(R.id.guide_tips));
		scrollLayout.setOnPageChangeListener(this);
		tipsButton.setOnClickListener(this);
        this.currentIndex = 0;
        // init runs before any page views are added to the layout.
        scrollLayout.init();
        // getExtras() is used directly, so the launching intent must carry extras.
        this.showMainOnFinish = getIntent().getExtras().getBoolean("_flag");
		this.bitmaps = new ArrayList<Bitmap>();
		bitmaps.add(BitmapFactory.decodeResource(getResources(),
				R.drawable.user_guide_1));
		bitmaps.add(BitmapFactory.decodeResource(getResources(),
				R.drawable.user_guide_2));
		bitmaps.add(BitmapFactory.decodeResource(getResources(),
				R.drawable.user_guide_3));
		bitmaps.add(BitmapFactory.decodeResource(getResources(),
				R.drawable.user_guide_4));
		// Sized from the bitmap list so dots and pages have the same count, four here.
		indicatorViews = new ImageView[bitmaps.size()];

		// Each page fills the scroll layout and is center-cropped, covering it without distortion
		// and trimming edges when the aspect ratios differ.
		for (int i = 0; i < bitmaps.size(); i++) {
			ImageView imageView = new ImageView(this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(layoutParams);
			imageView.setImageBitmap(bitmaps.get(i));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			scrollLayout.addView(imageView);
		}
		// Dots are 20x20 with horizontal padding; only the first starts with the focus background,
		// matching currentIndex 0.
		for (int i = 0; i < bitmaps.size(); i++) {
			ImageView imageView = new ImageView(this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(20, 20);
			imageView.setLayoutParams(layoutParams);
			imageView.setPadding(20, 0, 20, 0);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.guide_focus);
			} else {
				imageView.setBackgroundResource(R.drawable.guide_normal);
			}
			indicatorViews[i] = imageView;
			indicatorContainer.addView(imageView);
		}
	}

    @Override
    public final void onPageSelected(int index) {
        // With four dots the last index is 3, the only page that shows the tips button; paging
        // back hides it again.
        if(index == -1 + indicatorViews.length)
          tipsButton.setVisibility(View.VISIBLE);
        else
          tipsButton.setVisibility(View.GONE);
        // The old dot is reset before the new one is set, so when index equals currentIndex the
        // dot still ends up focused.
        indicatorViews[this.currentIndex].setBackgroundResource(R.drawable.guide_normal);
        indicatorViews[index].setBackgroundResource(R.drawable.guide_focus);
        this.currentIndex = index;
    }
    
    @Override
    protected void onDestroy()
    {
      super.onDestroy();
      try
      {
        // Null or already-recycled bitmaps are skipped, so recycle runs at most once per bitmap.
        for (int i = 0; i < bitmaps.size(); i++)
        {
          Bitmap bmp = bitmaps.get(i);
          if ((bmp == null) || (bmp.isRecycled()))
            continue;
          bmp.recycle();
        }

      }
      catch (Exception e)
      {
        StringBuilder sb = new StringBuilder(getClass().getName());
        sb.append("回收引导页的Bitmap对象时放生错误");
      }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_tips:
			if (showMainOnFinish)
			  startActivity(new Intent(this, LCMainUI.class));
			// Storing false means later reads of "IsFirstOpenAPP", such as LCWelcomeUI's with its
			// default of true, see the guide as done; commit is what saves the change.
			Settings.setBooleanSetting("IsFirstOpenAPP", false);
			Settings.commit();
			this.finish();
			break;
		}
	}
}
