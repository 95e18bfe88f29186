/*
 * Handles the HTTP reply for a page of news. The body is XML whose first json element holds a JSON
 * text, and each entry under news becomes a NewsItem2. A first page replaces the adapter's items,
 * while a later page is appended. The list view's Integer tag carries the paging state shared with
 * NewsScrollListener and NewsRetryClickListener: 2 while a next page loads, 1 when another may be
 * requested, 3 once a short page ends paging.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.Bean.NewsItem2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class NewsListCallBack extends RequestCallBack {

	final NewsContentFragmentManager manager;

	/**
	 * False replaces the list with the result; true appends it as a further page.
	 */
	private final boolean refresh;

	NewsListCallBack(NewsContentFragmentManager _owner, boolean _refresh) {
		manager = _owner;
		refresh = _refresh;
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFailure(HttpException arg0, String arg1) {

		manager.emptyTips.setText("获取数据失败，点击重试！");

		// Only a failed page load (tag 2) resets the footer and returns the tag to 1, so scrolling
		// can try again.
		if (((Integer) manager.newsList.getTag()).intValue() == 2) {
			manager.footerProgress.setVisibility(View.GONE);
			manager.footerTips.setText("加载数据失败");
			manager.newsList.setTag(Integer.valueOf(1));
		}
		manager.newsList.onRefreshComplete();
	}

	@Override
	public final void onSuccess(ResponseInfo responseInfo) {

		// The pull-to-refresh indicator is stopped before parsing, whether or not parsing
		// succeeds.
		manager.newsList.onRefreshComplete();

		try {
			String resultStr = (String) responseInfo.result;

			ArrayList items = new ArrayList();
			InputStream inputStream = new ByteArrayInputStream(
					resultStr.getBytes());

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(inputStream);
			NodeList nodes = document.getElementsByTagName("json");
			String json = "";
			if (nodes != null && nodes.getLength() > 0) {
				Element jsonElement = (Element) nodes.item(0);
				// The JSON text is read from the first child node of the first json element.
				json = jsonElement.getFirstChild().getNodeValue();
			}

			if (!TextUtils.isEmpty(json)) {

				JSONObject jsonObject = new JSONObject(json);
				// Items are built only when "gets" equals success, ignoring case; otherwise items
				// stays empty.
				String status = jsonObject.getString("gets");

				if (status.equalsIgnoreCase("success")) {
					JSONArray newsArray = jsonObject.getJSONArray("news");

					for (int i = 0; i < newsArray.length(); i++) {
						JSONObject newsJsonObject = newsArray.getJSONObject(i);
						NewsItem2 newsItem = new NewsItem2();
						newsItem.id = newsJsonObject.getString("aid");
						newsItem.title = newsJsonObject.getString("aname");
						newsItem.date = newsJsonObject.getString("adate");

						int newsType = newsJsonObject.getInt("atype");

						// atype 1 maps to row type 0 and atype 2 to row type 1; any other atype
						// gets no summary and keeps NewsItem2's own type.
						switch (newsType) {
						case 1: // 无图片--文字新闻
							newsItem.summary = newsJsonObject.getString("abrief");
							newsItem.type = 0;
							break;
						case 2: // 单图新闻
							newsItem.summary = newsJsonObject.getString("abrief");
							newsItem.imageUrl = newsJsonObject.getString("apic");
							newsItem.type = 1;
							break;
						default:
							break;
						}
						items.add(newsItem);
					}
				}
			}

			if (!refresh) {
				// 首页
				if (items.size() > 0) {
					manager.newsAdapter.setItems(items);
					manager.newsAdapter.notifyDataSetChanged();
				} else {
					manager.emptyTips.setText("暂无数据");
				}

				// With fewer than 8 items in total, e.g. 5, the footer is removed, so there is
				// nothing to scroll to for more.
				if (manager.newsAdapter.getCount() < 8)
					manager.newsList.removeFooterView(manager.footerView);
				else if (manager.newsList.getFooterViewsCount() == 0) {
					manager.newsList.addFooterView(manager.footerView);
				}

			} else {
				// 分页
				if (items.size() > 0) {
					manager.newsAdapter.appendItems(items);
					manager.newsAdapter.notifyDataSetChanged();
				}

				// A page shorter than 8 items sets tag 3, which stops further page loads.
				if (items.size() < 8) {
					manager.newsList.setTag(Integer.valueOf(3));
					manager.footerProgress.setVisibility(View.GONE);
					manager.footerTips.setText("没有更多数据");
				} else {
					manager.newsList.setTag(Integer.valueOf(1));
				}
			}

		} catch (Exception ex) {
			// Any parse or JSON error is reported through the same failure path as a network
			// error.
			onFailure(new HttpException(), ex.getMessage());
			ex.printStackTrace();
		}

	}

}
