/*
 * Page-change listener for a LoopView's pager. It keeps the dot indicators in step with the
 * selected page and records that page as the view's current index. When scrolling goes idle on the
 * last or first page while the settle flag is clear, it jumps to the opposite end so the banner
 * loops.
 */
package com.beldaren.cmcccontacts.View;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.beldaren.cmcccontacts.R;

final class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
	final LoopView loopView;
	/**
	 * The flag is cleared when a drag begins and set when the pager settles. The idle branch wraps
	 * only while it is false, so wrapping follows an idle reached with no settle phase since the
	 * last drag began.
	 */
	boolean dragging;

	private LoopPageChangeListener(LoopView paramLoopView) {
		loopView = paramLoopView;
		dragging = false;
	}

	LoopPageChangeListener(LoopView paramLoopView, byte paramByte) {
		this(paramLoopView);
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
		switch (paramInt) {
		case ViewPager.SCROLL_STATE_IDLE:// 切换完毕或者加载完毕
			// 如果到了最后一个,并且是手动拖动的
			if (loopView.pager.getCurrentItem() == loopView.pager.getAdapter()
					.getCount() - 1
					&& !dragging) {
				// 自动切换到第一个
				loopView.pager.setCurrentItem(0);
				break;
			}
			if (loopView.pager.getCurrentItem() == 0 && !dragging) {
				loopView.pager.setCurrentItem(loopView.pager.getAdapter()
						.getCount() - 1);
				break;
			}
			break;
		// A new drag resets the flag so a later idle can wrap again.
		case ViewPager.SCROLL_STATE_DRAGGING:// 开始动作
			dragging = false;
			break;
		case 2:// 手势切换
			dragging = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2) {

	}

	@Override
	public void onPageSelected(int paramInt) {
		// The auto-scroll task advances from this index, so automatic scrolling resumes from the
		// page the user chose.
		loopView.currentIndex = paramInt;
		// Dots are indexed like pages. The selected dot gets the focus drawable and every other
		// dot is reset to normal.
		for (int i = 0; i < loopView.dotViews.size();) {
			if (i == paramInt)
				((View) loopView.dotViews.get(paramInt))
						.setBackgroundResource(R.drawable.guide_focus);
			else
				((View) loopView.dotViews.get(i))
						.setBackgroundResource(R.drawable.guide_normal);
			i++;
		}
	}
}
