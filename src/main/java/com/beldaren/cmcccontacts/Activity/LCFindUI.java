/*
 * Builds the discovery screen: a grid of fourteen app shortcuts, several account-query rows that
 * each have their own click listener, and a list of activity items. onCreate shows the list from
 * the ACTINFO setting if it is non-empty. onResume starts ActInfoLoadTask at most once every five
 * minutes, or at once after the login state changes. onActivityResult either reloads the persisted
 * list or persists the adapter's list. Every path that changes the list ends in updateUnreadState,
 * which recounts unchecked items, toggles the unread badge, broadcasts the count and stores it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldaren.cmcccontacts.Adapter.ActItemAdapter;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.model.ContactInfo;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.friend.util.NoScrollListView;
import com.beldaren.friend.util.NoScrollGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LCFindUI extends BaseThemeActivity {
	RelativeLayout actLayout;
	NoScrollListView actList;
	com.beldaren.cmcccontacts.Adapter.ActItemAdapter actAdapter;
	private ImageView actMoreIcon;
	private ImageView actUnreadIcon;
	private RelativeLayout balanceLayout;
	private RelativeLayout flowLayout;
	private RelativeLayout billLayout;
	private RelativeLayout businessLayout;
	private RelativeLayout cmccAppLayout;
	private NoScrollGridView appGrid;

	public static String spreadUrl = "http://service.example:41322/ClientManager/MarketingController/getSpread.do";
	/**
	 * Reads and writes the LastGetACTDate setting to the second. It is static, so every instance
	 * shares one formatter.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
			Locale.CHINA);
	/**
	 * Request codes told apart in onActivityResult: requestRefresh persists the adapter's items,
	 * and requestReload rereads the persisted ones.
	 */
	static int requestRefresh = 1;
	static int requestReload = 2;
	/**
	 * Static, so the last counts are shared by all instances. updateUnreadState rewrites both from
	 * zero each time it runs on a non-empty list.
	 */
	private static int unreadMoreCount = 0;
	private static int unreadCount = 0;

	/**
	 * itemTitles, itemHighlights and itemIcons are parallel arrays of 14 entries each, handed
	 * together to AppGridAdapter. An entry added to one must go at the same index in the other
	 * two.
	 */
	private String[] itemTitles = { "短信群发", "集团应用", "电话会议", "电话通知", "圈子群聊",
			"签到有礼", "集团新闻", "公众账号", "4G理财", "集团管理", "V网邀请", "信息维护", "应用商店",
			"积分商城" };

	private Boolean[] itemHighlights = { false, true, false, false, true, false,
			true, true, false, true, false, true, true, true };

	private int[] itemIcons = { R.drawable.group_message, R.drawable.icon_cmcc,
			R.drawable.services, R.drawable.emoji_137,
			R.drawable.group_chat, R.drawable.qiandao, R.drawable.inner_news,
			R.drawable.contacts_public_account_large, R.drawable.icon_4g,
			R.drawable.inner_manage, R.drawable.vnet, R.drawable.icon_selfm,
			R.drawable.icon_appsotre, R.drawable.icon_scoreshop };

	String balanceUrl = "http://wap.gz.10086.cn/wap/cb/cyfw/yecx.jsp";
	String flowUrl = "http://wap.gz.10086.cn/wap/cb/cyfw/cxdymfzy.jsp";
	private String billUrl = "http://wap.gz.10086.cn/wap/app?service=page/xhtmlmp.Home&listener=initPage&type=xhtmlmp&exchange=1";
	String billCheckUrl = "http://wap.gz.10086.cn/wap/cb/cyfw/yzdcx.jsp";
	String businessUrl = "http://wap.gz.10086.cn/wap/cb/jcfw/tcl/tycxtd.jsp";

	private Handler handler = new BillMessageHandler(this);
	boolean loggedIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_ui);
		actLayout = (RelativeLayout) findViewById(R.id.activity_find_rlact);

		appGrid = (NoScrollGridView) findViewById(R.id.activity_find_gvapps);
		appGrid.setAdapter(new AppGridAdapter(this, itemTitles, itemIcons, itemHighlights));
		appGrid.setOnItemClickListener(new AppGridItemClickListener(this));
		actList = (NoScrollListView) findViewById(R.id.activity_find_lv_act);
		actMoreIcon = (ImageView) findViewById(R.id.activity_find_actmore);
		actUnreadIcon = (ImageView) findViewById(R.id.activity_find_actunread);
		actMoreIcon.setOnClickListener(new ActListClickListener(this));
		actList.setOnItemClickListener(new ActItemClickListener(this));

		balanceLayout = (RelativeLayout) findViewById(R.id.activity_find_rlbalance);
		balanceLayout.setOnClickListener(new BalanceClickListener(this));
		flowLayout = (RelativeLayout) findViewById(R.id.activity_find_rlflow);
		flowLayout.setOnClickListener(new PackageUsageClickListener(this));
		billLayout = (RelativeLayout) findViewById(R.id.activity_find_rlbill);
		billLayout.setOnClickListener(new MonthBillClickListener(this));
		businessLayout = (RelativeLayout) findViewById(R.id.activity_find_rlbusiness);
		businessLayout.setOnClickListener(new OrderedServiceClickListener(this));
		cmccAppLayout = (RelativeLayout) findViewById(R.id.activity_find_rlcmccapp);
		cmccAppLayout.setOnClickListener(new CompanyAppClickListener(this));
		RelativeLayout mobileButton = (RelativeLayout) findViewById(R.id.activity_find_hall);
		mobileButton.setOnClickListener(new MobileMainClickListener(this));
		RelativeLayout yellowButton = (RelativeLayout) findViewById(R.id.activity_find_yellow);
		yellowButton.setOnClickListener(new YellowMainClickListener(this));

		Settings.init(this);
		String actStr = Settings.getSetting("ACTINFO");
		// A setting that is empty or does not give a non-empty list leaves actLayout at its
		// layout-defined visibility and actAdapter null.
		List<ContactInfo> actItems = (List<ContactInfo>) JsonParser.deserialize(actStr);
		if (actItems != null && actItems.size() > 0) {
			actAdapter = new ActItemAdapter(this, actItems, 0);
			actAdapter.hideLastLine();
			actList.setAdapter(actAdapter);
			actLayout.setVisibility(View.VISIBLE);
			updateUnreadState(actItems);
		}
	}

	protected void onResume() {
		super.onResume();
		boolean hasLoged = Settings.getBooleanSetting(
				"LastGetACTLoginState", false);
		loggedIn = Settings.getSetting("CheckLoginParams").equals(
				"loginok");
		Date now = new Date();
		String lastTimeStr = Settings.getSetting("LastGetACTDate");
		if (ChatTextUtils.isBlank(lastTimeStr))
			lastTimeStr = "20110404121212";
		// A blank stored time, or a login change since the last fetch, swaps in a fixed old
		// timestamp so the five-minute test below passes.
		if (loggedIn != hasLoged) {
			lastTimeStr = "20110404121212";
		}

		Date lastTime = null;
		try {
			lastTime = sdf.parse(lastTimeStr);
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparsable stored time skips the reload for this resume.
			return;
		}
		// Integer division truncates. With the last fetch at 12:00:00, a resume at 12:04:59 gives
		// 299999 ms / 60000 = 4, so no reload; a resume at 12:05:00 gives 5 and the task starts.
		long minutes = (now.getTime() - lastTime.getTime()) / (1000 * 60);
		if (minutes >= 5) {
			// The time and login state are stored before the task runs, so later resumes within
			// five minutes start no second fetch while this one is pending.
			Settings.setSetting("LastGetACTDate",
					sdf.format(new Date()));
			Settings.setBooleanSetting("LastGetACTLoginState", loggedIn);
			Settings.commit();
			ActInfoLoadTask loadTask = new ActInfoLoadTask(this, (byte) 0);
			loadTask.execute(new String[0]);
		}
	}

	// Marks items of the new list as checked when the same item was checked in the old list
	static void mergeCheckedState(List<ContactInfo> oldItems, List<ContactInfo> newItems) {
		// One old item marks every new item with the same id, so duplicate ids are all marked.
		// Unchecked old items never clear a flag in the new list.
		for (int i = 0; i < oldItems.size(); i++) {
			ContactInfo oldItem = oldItems.get(i);
			if (oldItem.isChecked()) {
				for (int j = 0; j < newItems.size(); j++) {
					ContactInfo newItem = newItems.get(j);
					if (oldItem.getId().equals(newItem.getId())) {
						newItem.markChecked();
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<ContactInfo> actItems = null;
		// Results other than RESULT_OK leave the list and the unread state unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == requestReload) {
				// requestReload takes the list persisted under ACTINFO as current and puts it in
				// the adapter.
				String actStr = Settings.getSetting("ACTINFO");
				actItems = (List<ContactInfo>) JsonParser.deserialize(actStr);
				if (actItems == null)
					return;
				actAdapter.setItems(actItems);
				actAdapter.notifyDataSetChanged();
			} else if (requestCode == requestRefresh) {
				// requestRefresh takes the adapter's own items as current and writes them back to
				// ACTINFO, so the next onCreate restores what is on screen.
				actAdapter.notifyDataSetChanged();
				actItems = actAdapter.getItems();
				if (actItems == null)
					return;
				Settings.setSetting("ACTINFO",
						JsonParser.serialize(actItems));
				Settings.commit();
			}
			updateUnreadState(actItems);
		}
	}

	/**
	 * Example: five items, unchecked at indices 1 and 4, give unreadCount 2 and unreadMoreCount 1
	 * (only index 4 is at least 3), so the badge shows. An empty list changes nothing: counts,
	 * badge and ACTUNREAD keep their previous state and nothing is broadcast.
	 */
	final void updateUnreadState(List<ContactInfo> actItems) {
		if (actItems.size() > 0) {
			unreadMoreCount = 0;
			unreadCount = 0;
			for (int i = 0; i < actItems.size(); i++) {
				if (!actItems.get(i).isChecked()) {
					unreadCount++;
					if (i >= 3)
						unreadMoreCount++;
				}
			}

			if (unreadMoreCount > 0)
				actUnreadIcon.setVisibility(View.VISIBLE);
			else
				actUnreadIcon.setVisibility(View.GONE);

			Intent intent = new Intent("com.beldaren.action_actrefresh");
			intent.putExtra("UNREAD", unreadCount);
			sendBroadcast(intent);
			Settings.setIntSetting("ACTUNREAD", unreadCount);
			Settings.commit();
		}
	}
}
