/*
 * Conversation list screen that puts group chats and company-news sessions in one pull-to-refresh
 * list. onCreate wires the list listeners and registers a receiver for message-list, pull-message,
 * database-switch and logout broadcasts. When a user name is stored, onResume calls reloadData,
 * which starts a new ContactListLoader thread. The static loadGroupSessions and buildSessionList
 * turn database rows into MessageUiItem entries and add to the shared static unreadTotal, which
 * startLoadThread resets first. showState switches between the tips view and the list, and
 * onDestroy releases the handlers' queued messages and the receiver.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Adapter.MessageListAdapter;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.CompanyNews;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Bean.MessageUiItem;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Theme.WeakActivityHandler;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.View.CommonTipsView;
import com.beldaren.cmcccontacts.View.PullToRefreshListView;
import com.beldaren.cmcccontacts.export.GroupService;
import com.beldaren.cmcccontacts.export.MessageConverter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class LCCommunicationUI extends BaseThemeActivity implements View.OnClickListener{
		
	PullToRefreshListView refreshListView;
	
	MessageListAdapter sessionAdapter;

	Semaphore loadLock = new Semaphore(1);
	
	LinkedList<MessageUiItem> sessionList = new LinkedList<MessageUiItem>();
	
	AlertDialog dialog;
	
	/**
	 * Static, so one total is shared by every instance and by the static builders.
	 * loadGroupSessions adds unread message counts, while buildSessionList adds one for each
	 * company session with anything new.
	 */
	static int unreadTotal = 0;
	
	private final int stateEmpty = 0;
	private final int stateLoading = 1;
	private final int stateError = 2;
	private final int stateLoggedOut = 3;
	private final int stateReady = 4;
	
	private Thread loadThread = null;
	private CommonTipsView tipsView;
	
	private Button selectButton;
	private Button tipButton;

	Handler uiHandler = new WeakActivityHandler(this, new CommunicationUiCallback(this));
	
	Handler refreshHandler = new WeakActivityHandler(this, new CommunicationRefreshCallback(this));
	
	private BroadcastReceiver messageReceiver = new CommunicationReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_communication_ui);
		
		tipsView = (CommonTipsView) findViewById(R.id.tips);
		tipsView.setOnClickListener(new CommunicationTipsClickListener(this));
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.activity_commnunication_datalist);
		
		refreshListView.setOnItemClickListener(new CommunicationItemClickListener(this));
		refreshListView.setOnRefreshListener(new CommunicationRefreshListener(this));
		refreshListView.setOnItemLongClickListener(new CommunicationItemLongClickListener(this));
		
		this.selectButton = (Button) this.findViewById(R.id.activity_communication_top_select);
		this.selectButton.setOnClickListener(this);
		this.tipButton = (Button) this.findViewById(R.id.activity_communication_tip);
		tipButton.setOnClickListener(new CommunicationLoginClickListener(this));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.beldaren.legendcontact.action.get_messagelist_success");
		intentFilter.addAction("com.beldaren.legendcontact.action.pull_message_success");
		intentFilter.addAction("com.beldaren.legendcontact.action.switch_database_action");
		intentFilter.addAction("com.beldaren.cmcccontacts.action.master_login_out_action");
		
		registerReceiver(this.messageReceiver, intentFilter);
		List<MessageUiItem> list = new ArrayList<MessageUiItem>();
		sessionAdapter = new MessageListAdapter(LCApplication.appContext);
		refreshListView.setAdapter(sessionAdapter);
		// No stored user name means not logged in: the tips view shows a login prompt, a login
		// dialog opens, and the tip button replaces the select button.
		if(TextUtils.isEmpty(Settings.getSetting("UserName"))){
			this.tipsView.showErrorIcon().showErrorTip("您还未登录,赶快点我登录吧！");
			DialogUtils.showLoginDialog(this, this.screenWidth);
			this.tipButton.setVisibility(View.VISIBLE);
			this.selectButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows either the tips view or the list, never both. stateEmpty shows only the list,
	 * stateLoading the error icon with the default tip, stateError the loading icon and tip,
	 * stateLoggedOut the empty icon and tip, and stateReady the not-logged-in prompt; any other
	 * code changes nothing.
	 */
	protected final void showState(int state) {
		switch (state) {
		case stateEmpty:
			this.tipsView.setVisibility(View.GONE);
			this.refreshListView.setVisibility(View.VISIBLE);
			break;
		case stateLoading:
			this.tipsView.setVisibility(View.VISIBLE);
			this.tipsView.showErrorIcon().showErrorTip();
			this.refreshListView.setVisibility(View.GONE);
			break;
		case stateError:
			this.tipsView.setVisibility(View.VISIBLE);
			this.tipsView.showLoadingIcon().showLoadingTip();
			this.refreshListView.setVisibility(View.GONE);
			break;
		case stateLoggedOut:
			this.tipsView.setVisibility(View.VISIBLE);
			this.tipsView.showEmptyIcon().showEmptyTip();
			this.refreshListView.setVisibility(View.GONE);
			break;
		case stateReady:
			this.tipsView.setVisibility(View.VISIBLE);
			this.refreshListView.setVisibility(View.GONE);
			this.tipsView.showErrorIcon().showErrorTip("您还未登录,赶快点我登录吧！");
		}
	}
	
	// Deletes the session behind the item and reloads the list, or reports the failure
	static void deleteSession(LCCommunicationUI ui, MessageUiItem item) {
		// Type 7 items are company-news sessions (buildSessionList creates them with groupId -2)
		// and are deleted by the company id kept in their phone field. Other items that have a
		// group id are deleted as group messages, and groupId -1 marks a one-to-one session that
		// is deleted by phone number.
		long groupId = item.getGroupId();
		boolean deleted;
		if (item.getType() != 7) {
			if (groupId != -1L) {
				deleted = DbManager.getDatabase().getGroupDao().deleteGroupMessages(groupId);
			} else {
				String phoneLog = "电话号码为：" + item.getPhoneNum();
				deleted = DbManager.getDatabase().getSettingsDao().deleteByNumber(item.getPhoneNum());
			}
		} else {
			deleted = DbManager.getDatabase().deleteCompanyNews(item.getPhoneNum());
		}
		if (deleted) {
			ui.reloadData();
		} else {
			Toast.makeText(ui, "删除会话失败，请重试！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * With an empty list, the stateError case shows the loading icon until results arrive; with
	 * items present, the old list stays visible while the new load thread runs.
	 */
	final void reloadData() {
		if (sessionList == null || sessionList.size() <= 0) {
			this.showState(stateError);
		}
		this.startLoadThread();
	}
	
	@Override
	protected void onResume() {
		// Loading happens only when logged in, and the button swap mirrors onCreate so the header
		// follows login changes made while the screen was paused.
		if(!TextUtils.isEmpty(Settings.getSetting("UserName"))){
			this.reloadData();
			this.tipButton.setVisibility(View.GONE);
			this.selectButton.setVisibility(View.VISIBLE);
		}else{
			this.tipButton.setVisibility(View.VISIBLE);
			this.selectButton.setVisibility(View.GONE);
		}
		super.onResume();
	}
	
	
	final void startLoadThread() {
		// Reset before each load so the sums from loadGroupSessions and buildSessionList start
		// from zero rather than adding onto a previous run.
		unreadTotal = 0;
		loadThread = new Thread(new ContactListLoader(this));
		loadThread.start();
	}
	
	// Builds chat items for the stored group sessions, fetching group info that is missing locally
	static LinkedList<MessageUiItem> loadGroupSessions() {
		LinkedList<MessageUiItem> out = new LinkedList<MessageUiItem>();
		ArrayList sessions = DbManager.getDatabase().getGroupDao().getLatestGroupMessages();
		for (int i = 0; i < sessions.size(); i++) {
			GroupMessage session = (GroupMessage) sessions.get(i);
			MessageRecord record = GroupService.getLocalGroup(session.getGroupId());
			// A group whose local record is missing or has an empty body is fetched. A fetched
			// record is stored with its id set and count 0, and a group that cannot be fetched is
			// skipped.
			if (record == null || TextUtils.isEmpty(record.getBody())) {
				long groupId = session.getGroupId();
				record = GroupService.fetchGroupInfo(groupId);
				if (record != null) {
					record.setId(groupId);
					record.setCount(0);
					GroupService.saveLocalGroup(record);
				}
				if (record == null) {
					continue;
				}
			}
			// Only records with count 0 are listed, and freshly fetched ones always qualify
			// because their count was just set to 0. Unread messages add up, so sessions with 2
			// and 3 unread raise unreadTotal by 5.
			if (record.getCount() == 0) {
				unreadTotal += session.getUnreadCount();
				MessageUiItem item = MessageConverter.toGroupMessage(session, record);
				if (item != null) {
					item.setLatestMessage(DbManager.getDatabase().findLatestMessage(String.valueOf(item.getGroupId())));
					item.setGroup(record);
					item.setPhoneNum(String.valueOf(item.getGroupId()));
					out.add(item);
				}
			}
		}
		return out;
	}
	
	public static LinkedList<MessageUiItem> buildSessionList() {
		LinkedList<MessageUiItem> out = new LinkedList<MessageUiItem>();
		ArrayList<CompanyNews> history = DbManager.getDatabase().getCompanyNewsList();
		for (CompanyNews record : history) {

			// Each company-news record becomes a type 7 item with groupId -2, its company id in
			// the phone field and its company name as both label and name; lastDt is parsed into
			// epoch milliseconds.
			MessageUiItem item = new MessageUiItem();
			item.setTag(record.cpic);
			item.setDateTime(DateFormatter.parseDate(
					record.lastDt).getTime());
			item.setGroupId(-2L);
			item.setLabel(record.cname);
			item.setShortState((byte) 0);
			item.setContent(record.lastTitle);
			item.setPhoneNum(record.cid);
			item.setType(7);
			
			item.setName(record.cname);
			item.setPhoneNum(record.cid);
			item.setUnreadCount(record.hasNew);
			// This counts sessions, not messages: records with hasNew 3 and 0 raise unreadTotal by
			// 1.
			if (item.getUnreadCount() > 0)
				unreadTotal++;
			item.setLatestMessage(DbManager.getDatabase().findLatestMessage(record.cid));
			out.add(item);
		}
		return out;
	}
	
	@Override
	protected void onDestroy() {
		uiHandler.removeCallbacksAndMessages(null);
		refreshHandler.removeCallbacksAndMessages(null);
		this.unregisterReceiver(messageReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_communication_top_select:
			// Starting a chat needs the stored login check to read "loginok"; otherwise the login
			// dialog is shown instead of the picker, which answers under request code 23.
			if(!Settings.getSetting("CheckLoginParams").equals("loginok")){
				DialogUtils.showLoginDialog(this, this.screenWidth);
			}else{
				Intent personIntent = new Intent(this,LCPersonOrCircleSelectActivity.class);
				personIntent.putExtra("title",  "发起聊天");
				personIntent.putExtra("tips",  false);
				this.startActivityForResult(personIntent,23);	
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 (RESULT_CANCELED) or missing data means nothing was picked.
		if(resultCode == 0 || null == data){
			return;
		}
		if(requestCode == 23){
			// selectTab tells which picker tab made the choice: 0 opens a one-to-one chat with the
			// selected person, 1 a group chat with the selected group, and any other value does
			// nothing.
			switch (data.getIntExtra("selectTab", -1)) {
			case 0:
				TPerson person = (TPerson) data.getSerializableExtra("select_person");
				if(null != person){
					Intent intent = new Intent(this,LCSingleChatUI.class);
					intent.putExtra("person", person);
					this.startActivity(intent);
				}
				break;
			case 1:
				MessageRecord record = (MessageRecord) data.getSerializableExtra("selectGroup");
				if(null != record){
					Intent intent = new Intent(this,LCGroupChatUI.class);
					intent.putExtra("group", record);
					this.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported as unhandled and not passed to the superclass, so this activity's
		// default back handling does not start from this key press.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
