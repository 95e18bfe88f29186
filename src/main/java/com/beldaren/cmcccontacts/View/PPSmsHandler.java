/*
 * Handler for a PPSmsPullDownView. When the view's state is 0, it notifies the finish listener
 * and, if the header is visible, scrolls to the stored target. The view is reset after every
 * message, whatever its state.
 */
package com.beldaren.cmcccontacts.View;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PPSmsHandler extends Handler {
	final PPSmsPullDownView pullDownView;

	PPSmsHandler(PPSmsPullDownView paramLCContactPullDownView) {
		pullDownView = paramLCContactPullDownView;
	}

	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (pullDownView.state) {

		case 0:
			if (pullDownView.finishListener != null) {
				pullDownView.finishListener.onFinish();
			}
			if (pullDownView.headerView.getVisibility() == View.VISIBLE) {
				pullDownView.scrollTo(0, pullDownView.scrollTarget);
			}

		default:
			break;
		}
		pullDownView.reset();
	}
}
