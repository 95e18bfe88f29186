/*
 * Touch listener that consumes move events and lets every other action through; the held view is
 * not read here.
 */
package com.beldaren.friend.util;

import android.view.MotionEvent;
import android.view.View;

/** 表情页触摸监听器 */
final class EmoticonTouchListener implements View.OnTouchListener {
	final EmoticonView view;

	/** 构造函数 */
	EmoticonTouchListener(final EmoticonView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
