/*
 * Handles the news request's result: a successful response is parsed into CompanyNews categories,
 * merged into the database through saveCompanyNews, and announced with a broadcast.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.CompanyNews;
import com.beldaren.cmcccontacts.parser.ResponseParser;

import java.util.ArrayList;

final class NewsRequestCallback extends RequestCallBack {
	final NewsFetcher owner;

	NewsRequestCallback(NewsFetcher owner) {
		super();
		this.owner = owner;
	}

	/**
	 * A failed request is dropped silently; nothing is stored or broadcast, and a later fetchNews
	 * call simply tries again.
	 */
	@Override
	public final void onFailure(HttpException err, String reason) {

	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}

	@Override
	public final void onStart() {
		super.onStart();

	}

	@Override
	public final void onSuccess(ResponseInfo info) {
		try {
			final String logLine1 = "从服务器获取到的新闻列表为："
					+ (String) info.result;
			// The response body is treated as a String and parsed by
			// ResponseParser.parseCategories.
			ArrayList<CompanyNews> newsList = ResponseParser
					.parseCategories((String) info.result);
			// Both storing and the success broadcast happen only when at least one category was
			// parsed, so an empty or null list leaves the database unchanged.
			if (newsList != null && newsList.size() > 0) {
				DbManager.getDatabase().saveCompanyNews(owner.context,
						newsList);
				Intent intent = new Intent();
				intent.setAction("com.beldaren.legendcontact.action.get_messagelist_success");
				owner.context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			// Any parse or database exception is printed and not rethrown, so no broadcast is sent
			// for that response.
			e.printStackTrace();
		}

	}
}
