/*
 * Supplies a ViewPager with prebuilt page views held in a raw list; pages are added and removed as
 * they are, never created, and each page view is its own key object.
 */
package com.beldaren.friend.util;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/** 表情页适配器 */
final class EmoticonPagerAdapter extends PagerAdapter {
	/** View对象 */
	final EmoticonView view;

	/**
	 * Elements must be View instances, since they are cast when added and removed.
	 */
	private ArrayList pages;

	/** 构造函数 */
	public EmoticonPagerAdapter(final EmoticonView view, final ArrayList pages) {
		this.view = view;
		this.pages = pages;
	}

	/** 返回页面数 */
	@Override
	public int getCount() {
		// A null list shows zero pages.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	/** 销毁条目 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	/** 装载条目 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}
}
