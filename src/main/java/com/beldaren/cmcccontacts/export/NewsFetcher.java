/*
 * Fetches the company-news category list over HTTP GET with xUtils and hands the response to
 * NewsRequestCallback, which stores it.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Service.ContactsService;

public final class NewsFetcher {
	/**
	 * 获取新闻列表
	 */

	private Handler handler = null;
	Context context = null;

	private HttpUtils httpUtils = null;
	private HttpHandler httpHandler = null;

	public NewsFetcher(ContactsService context, final Handler handler) {
		this.handler = handler;
		this.context = context;
		this.httpUtils = new HttpUtils();
		// Sets the cache expiry to zero, so each request goes to the server instead of reusing a
		// cached response.
		this.httpUtils.configCurrentHttpCacheExpiry(0);
	}

	public final void fetchNews() {

		// A new request is sent unless the previous one is still in the STARTED state, so
		// overlapping calls to fetchNews collapse into one request.
		if (httpHandler == null
				|| (httpHandler != null && httpHandler.getState() != HttpHandler.State.STARTED)) {
			// The query string is built from the saved UserName and Password settings at the
			// moment of each call.
			String url = "http://news.example:21321/JthbNewsInterface/PhoneNewsController/news.do?phone="
					+ Settings.getSetting("UserName") + "&password="
					+ Settings.getSetting("Password")
					+ "&action=getNews";
			httpHandler = this.httpUtils.send(HttpMethod.GET, url,
					new NewsRequestCallback(this));
		}
	}

	/**
	 * 提醒定时器的一个周期到了：再获取一次新闻列表
	 */
	public final void onDone() {
		fetchNews();
	}

}
