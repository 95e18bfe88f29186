/*
 * Shows a paged list of meeting notices fetched from a server, with a back button and a button
 * that opens the notice-sending screen. onCreate wires the views, adapter and HTTP client, then
 * loads the first page. The pull-down and pull-up handlers adjust pageIndex and call loadPage.
 * loadPage builds an encrypted query and sends a GET whose response goes to NoticeListCallback.
 * refreshMode records which gesture started the latest request, and each gesture also posts a task
 * on uiHandler to run two seconds later.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldaren.cmcccontacts.Adapter.MeetingNoticeAdapter;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ContactInfo;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;
import com.beldaren.friend.ui.FriendBaseUI;
import com.beldaren.friend.view.FriendCircleDetailView;
import com.beldaren.friend.view.OnLoadMoreListener;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class LCMeetingNoticeUI extends FriendBaseUI implements View.OnClickListener,
		OnLoadMoreListener {

	private Handler uiHandler;
	FriendCircleDetailView noticeListView;
	List<ContactInfo> noticeList;
	MeetingNoticeAdapter noticeAdapter;

	/**
	 * One-based page number sent to the server as "page"; pull gestures move it up or down by one.
	 */
	public int pageIndex = 1;
	/**
	 * A page of exactly this many items is taken to mean more pages may follow.
	 */
	public int pageSize = 10;
	private HttpUtils httpUtils;
	private HttpHandler httpHandler;
	/**
	 * 0:刷新 1:加载更多
	 */
	private int refreshMode = 0;
	Context context3;
	// 屏幕宽
	private int screenWidth7 = 0;

	private TextView backButton;
	private TextView sendNoticeButton;

	String meetingName, meetingTitle, meetingTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_meeting_notice_ui);

		sendNoticeButton = (TextView) findViewById(R.id.meeting_send_notice);
		backButton = (TextView) findViewById(R.id.meeting_notice_back);

		backButton.setOnClickListener(this);
		sendNoticeButton.setOnClickListener(this);

		uiHandler = new Handler();
		noticeListView = (FriendCircleDetailView) findViewById(R.id.meeting_notice_list);

		noticeListView.setOnLoadMoreListener(this);

		noticeListView.initView();

		noticeListView.setOnItemClickListener(new NoticeItemClickListener(this));

		context3 = this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth7 = dm.widthPixels;

		noticeAdapter = new MeetingNoticeAdapter(this, screenWidth7);

		noticeListView.setAdapter(noticeAdapter);
		httpUtils = new HttpUtils();
		// Cache expiry of zero makes each page request go to the server instead of reusing an
		// earlier response for the same URL.
		httpUtils.configCurrentHttpCacheExpiry(0);
		loadPage(pageIndex);

	}

	@Override
	public void onClick(View v) {
		if (v != null) {

			switch (v.getId()) {

			case R.id.meeting_notice_back:
				finish();
				break;
			case R.id.meeting_send_notice:

				Intent intent = new Intent();
				intent.putExtra("title", "电话通知");
				intent.putExtra("maxSelectedNumber", 9);

				intent.putExtra("rootCandidates", ContactGroups.collectHandles(false));
				intent.putExtra("select_mode", 1);
				intent.setClass(context3, LCMeetingNoticeSendUI.class);
				startActivityForResult(intent, 1);
				break;
			}

		}
	}

	private void loadPage(int index) {
		String urlStr = "http://203.0.113.10:8181/PhoneServiceNew/meeting_notice!queryMeetingNoticeList.action";
		try {
			// A random UUID with its hyphens removed gives a 32-character sid for each request.
			String sid = UUID.randomUUID().toString().replace("-", "");

			String callerNumber = Settings.getSetting("UserName");
			String callerName = Settings.getSetting("UserTrueName");
			JSONObject sendJson = new JSONObject();
			sendJson.put("code", " 创建多方通话 ");
			sendJson.put("sid", sid);
			sendJson.put("page", index);
			sendJson.put("corpName", " 通话集团 ");
			sendJson.put("corpAccount", "1111");
			sendJson.put("phone", callerNumber);
			sendJson.put("name", callerName);
			String content = sendJson.toString();
			// A raw '+' in a query string is read as a space, so it is escaped as %2b before the
			// ciphertext is appended.
			String sendContent = DesCrypto.encrypt(content).replaceAll(
					"\\+", "%2b");
			sendContent = sendContent.replaceAll(" ", "");
			urlStr = urlStr + "?reqparam=" + sendContent;
		} catch (Exception e) {
			e.printStackTrace();
		}

		httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, urlStr,
				new NoticeListCallback(this));
	}

	@Override
	public final void onPullDownRefresh() {
		refreshMode = 0;
		// Steps back one page unless already on the first. For example, pageIndex 3 reloads page
		// 2, while pageIndex 1 reloads page 1.
		if (pageIndex >= 2) {
			pageIndex--;
		}
		loadPage(pageIndex);
		uiHandler.postDelayed(new NoticeReloadTask(this), 2000);
	}

	// 结束列表的刷新和加载状态
	static void finishRefreshing(LCMeetingNoticeUI ui) {
		ui.noticeListView.stopRefresh();
		ui.noticeListView.stopLoadMore();
	}

	@Override
	public final void onPullUpLoadMore() {
		refreshMode = 1;

		if (MeetingApi.isNetworkAvailable(context3)) {
			// no list yet while the first page loads, or after it failed
			if (noticeList != null && noticeList.size() == pageSize) {
				// Only a full page triggers the next page. With pageSize 10, a list of 10 items
				// requests page pageIndex+1, while a list of 7 items requests nothing.
				pageIndex++;
				loadPage(pageIndex);
			}
		} else {
			LCApplication.showToast("请检查网络");
		}

		// Posted on every pull-up, even when no request was sent or the network is down.
		uiHandler.postDelayed(new NoticeReloadRetryTask(this), 2000);
	}

}
