/*
 * Handler that, on any message, moves a LoopView's pager to its stored current index; the
 * auto-scroll task posts these messages.
 */
package com.beldaren.cmcccontacts.View;

import android.os.Handler;
import android.os.Message;

final class LoopViewHandler extends Handler {

	final LoopView loopView;

	LoopViewHandler(LoopView paramLoopView) {
		loopView = paramLoopView;
	}

	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		loopView.pager.setCurrentItem(loopView.currentIndex);
	}
}
