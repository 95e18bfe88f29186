/*
 * Runnable that moves a LoopView's current index on by one, wrapping to zero past the last image,
 * then messages the view's handler to show that page.
 */
package com.beldaren.cmcccontacts.View;

final class LoopAutoScrollTask implements Runnable {
	final LoopView loopView;

	private LoopAutoScrollTask(LoopView paramLoopView) {
		loopView = paramLoopView;
	}

	LoopAutoScrollTask(LoopView paramLoopView, byte paramByte) {
		this(paramLoopView);
	}

	public void run() {
		synchronized (loopView.pager) {
			loopView.currentIndex = (1 + loopView.currentIndex)
					% loopView.imageViews.size();
			loopView.handler.obtainMessage().sendToTarget();
		}
	}
}
