/*
 * Receives the result of a news list request made with xUtils. onStart shows the loading view, and
 * onSuccess or onFailure hides it again. A successful response is parsed into NewsItem objects and
 * sorted with ItemComparator. When append is true they are prepended to the adapter; otherwise
 * they replace its contents. An empty or unparsable response leaves the list unchanged.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.Bean.NewsItem;
import com.beldaren.cmcccontacts.parser.ResponseParser;

import java.util.Collections;
import java.util.LinkedList;

/**
 * 公众号消息请求回调函数.
 */
final class NewsRequestCallback extends RequestCallBack<String> {
	NewsRequestCallback(LCCompanyNewsActivity instance,
			boolean getNewer) {
		this.owner = instance;
		this.append = getNewer;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		owner.loadingView.setVisibility(View.GONE);
		owner.loadingAnimation.stop();
		Toast.makeText(owner, "获取新闻失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		owner.loadingView.setVisibility(View.GONE);
		owner.loadingAnimation.stop();
		// Parse errors are only logged; the loading view is already hidden by then.
		try {
			String logText = "获取新闻列表成功：" + responseInfo.result;
			// 解析请求结果
			LinkedList<NewsItem> messageList = ResponseParser
					.parseNewsList(responseInfo.result);

			if (messageList == null || messageList.size() <= 0) {
				// 没有更多消息了
				return;
			}

			// 对消息列表排序
			Collections.sort(messageList, new ItemComparator(owner, (byte) 0));
			if (append) {
				// 把获取的数据插入消息列表头部
				owner.messageAdapter.prependItems(messageList);
				owner.messageAdapter.notifyDataSetChanged();
				if (owner.headerView != null && owner.pullDownView != null) {
					// Selecting position newItems + 1 at the header and pull-view heights keeps
					// the previously visible row in place, skipping one leading row. With 5 new
					// items, the old first item, now at position 6, stays at the top.
					int newItems = messageList.size();
					int top = owner.headerView.getHeight()
							+ owner.pullDownView.getHeaderHeight();
					// 保持原先可见的条目位置不变
					owner.messageList.setSelectionFromTop(newItems + 1, top);
				}
			} else {
				// 更新适配数据，并且刷新新闻列表。
				owner.messageAdapter.setItems(messageList);
				owner.messageAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onStart() {
		owner.loadingView.setVisibility(View.VISIBLE);
		owner.loadingAnimation.start();
	}
	private final boolean append;
	final LCCompanyNewsActivity owner;

}
