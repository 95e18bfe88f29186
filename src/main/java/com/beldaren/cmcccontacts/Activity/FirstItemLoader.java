/*
 * When a view reports that it has finished, requests the news for the first entry in the
 * activity's message adapter, and does nothing if the adapter is empty.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.NewsItem;

final class FirstItemLoader implements
        com.beldaren.cmcccontacts.View.OnFinishListener {
    final LCCompanyNewsActivity activity;

    FirstItemLoader(LCCompanyNewsActivity lcCompanyNewsActivity) {
        activity = lcCompanyNewsActivity;
    }

    @Override
	public final void onFinish() {
		if (activity.messageAdapter.getCount() > 0) {
			MessageBase obj = activity.messageAdapter.getItemAt(0);
			if (obj != null) {
				// The first entry is taken to be a NewsItem, and its id goes to the static
				// requestNews.
				LCCompanyNewsActivity.requestNews(activity, ((NewsItem) obj).id);
			}
		}
	}
}
