/*
 * Receives a page of NewsItem objects in msg.obj, hides the loading indicator, replaces the
 * adapter's items and advances owner.pageIndex. A null payload only hides the indicator.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beldaren.cmcccontacts.Bean.NewsItem;

import java.util.LinkedList;

final class NewsHandler extends Handler {
	NewsHandler(LCCompanyNewsActivity instance) {
		owner = instance;
	}

	@Override
	public final void handleMessage(Message msg) {
		LinkedList<NewsItem> data = (LinkedList<NewsItem>) (msg.obj);
		owner.loadingView.setVisibility(View.GONE);
		owner.loadingAnimation.stop();
		if (data != null) {
			// Fewer than 15 items means the last page, so load-more is disabled and the pull view
			// reset.
			if (data.size() < 15) {
				owner.messageList.setTag(Integer.valueOf(1));
				owner.pullDownView.setLoadMoreEnabled(false);
				owner.pullDownView.reset();
			}
			owner.messageAdapter.setItems(data);
			owner.pageIndex++;
		}
	}
	final LCCompanyNewsActivity owner;
}
