/*
 * Applies search loader outcomes on the UI thread. Code 1 shows the results list, 2 a server error
 * toast, 3 the not-found view and toast, and any other code an unknown error toast.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class SearchHandler extends Handler {
	final LCYellowPagesSearchUI owner;

	SearchHandler(LCYellowPagesSearchUI lcyellowpagessearchui) {
		owner = lcyellowpagessearchui;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A null or empty list changes nothing here, so the tip layout stays visible. Each
			// success builds a fresh adapter over owner.results.
			if (owner.results != null && owner.results.size() > 0) {
				SearchResultAdapter adapter = new SearchResultAdapter(owner, owner, owner.results);
				owner.resultList.setAdapter(adapter);
				owner.resultList.setVisibility(View.VISIBLE);
				owner.tipLayout.setVisibility(View.GONE);
				owner.notFoundLayout.setVisibility(View.GONE);
			}
			break;
		case 2:
			Toast.makeText(owner, "服务器异常,请稍候再试... ", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// Code 3 answers a server code of 5. It hides the list so earlier results do not
			// appear beside the not-found view.
			owner.tipLayout.setVisibility(View.GONE);
			owner.notFoundLayout.setVisibility(View.VISIBLE);
			owner.resultList.setVisibility(View.GONE);
			Toast.makeText(owner, "没有找到相关信息...", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(owner, "未知错误,请稍候再试... ", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
