/*
 * Lists past multi-party meetings and lets the user start a new conference call, which it then
 * tracks in a floating system window. onCreate wires the history list and loads its data on a
 * background thread. Picking contacts returns through onActivityResult, which builds a JSON
 * request in startMultiCall and sends it on another thread. showStatusWindow inflates and attaches
 * the overlay, binds its controls into this activity's fields and starts a timer that repeatedly
 * runs MeetingStatusTask. The window manager, overlay view and layout params are static, so every
 * instance shares them and they outlive any single activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Adapter.MeetingRestoreAdapter;
import com.beldaren.cmcccontacts.Adapter.MeetingStatusAdapter;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

public class LCMeetinghistoryrestoreUI extends BaseThemeActivity {
	ListView historyListView;
	/**
	 * Static so refreshHistoryAdapter can reach it without an instance; it must be assigned before
	 * that method is called.
	 */
	static MeetingRestoreAdapter historyAdapter;
	TextView backView;
	TextView selectPersonView;
	/**
	 * Contacts chosen for the latest call. Each picker result replaces the list with new TPerson
	 * objects, and its size sets up the status adapter.
	 */
	ArrayList selectedPersons = new ArrayList();
	ArrayList pendingPersons = new ArrayList();
	/**
	 * Reset to 1 each time the status window is shown.
	 */
	int currentPage = 1;
	String meetingId;
	String selectedTitle;
	String hostLabel = "主持人：";
	String numberLabel = "号码：";

	View animationView;

	// 悬浮窗对象
	static WindowManager windowManager;
	/**
	 * Inflated once and reused by later calls to showStatusWindow.
	 */
	static View floatView;
	static WindowManager.LayoutParams floatLayoutParams;// LayoutParams
	/**
	 * Set to true only after the overlay was added or was found already attached.
	 */
	Boolean isFloating = false;
	float startX, startY;// 起点
	// 移动位置偏移量
	float rawX;
	float rawY;

	// 起点 跟 落点 计算偏移量
	float downRawX;
	float downRawY;

	TextView holderView;
	TextView statusHolderView;
	Button hangUpButton;
	Button freshDownButton;
	Button freshUpButton;
	Button silenceButton;
	Button holderHangUpButton;
	public Timer refreshTimer;
	MeetingStatusTask refreshTask;
	AnimationDrawable statusAnimation;
	int count;
	ListView statusListView;
	MeetingStatusAdapter statusAdapter;
	Map<String, String> extras;
	List<Map<String, String>> personList;
	LinearLayout hiddenCenterLayout;

	/**
	 * Points at this instance once onCreate has run.
	 */
	public LCMeetinghistoryrestoreUI activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_history_ui);
		activity = this;
		// 初始化数据
		historyListView = (ListView) findViewById(R.id.lv_meeting_his_historycontent);
		selectPersonView = (TextView) findViewById(R.id.tv_meeting_his_selectperson);
		backView = (TextView) findViewById(R.id.tv_back);

		backView.setOnClickListener(new CloseClickListener(this));
		selectPersonView.setOnClickListener(new AddContactClickListener(this));
		historyListView.setOnItemClickListener(new MeetingItemClickListener(
				this));
		historyListView
				.setOnItemLongClickListener(new MeetingItemLongClickListener(
						this));
		// The meeting list is loaded off the main thread, so onCreate returns without waiting for
		// it.
		Thread queryThread = new Thread(new LoadMeetingsRunnable(this));

		queryThread.start();

	}

	// 处理返回的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 (RESULT_CANCELED) ignores the reply entirely.
		if (resultCode != 0) {

			// Taking the low 16 bits drops any fragment index Android packs into the request code,
			// so case 1 still matches a request started from a fragment.
			switch (requestCode % 65536) {
			case 1: // 多方会议
				int[] diceResults2 = (int[]) data
						.getIntArrayExtra("selectedItems");
				selectedPersons = new ArrayList();
				// Each int in selectedItems becomes a TPerson, in the order the picker returned
				// them.
				for (int i = 0; i < diceResults2.length; i++) {
					selectedPersons.add(new TPerson(diceResults2[i]));
				}
				startMultiCall(selectedPersons);
				break;
			}

		}
	}

	/**
	 * 发起多方通话
	 */
	private void startMultiCall(final ArrayList list) {

		String callerNumber = Settings.getSetting("UserName");
		String callerName = Settings.getSetting("UserTrueName");
		// The user name must be exactly 11 characters; anything else is treated as not logged in,
		// and no call is made.
		if (callerNumber.length() != 11) {
			LCApplication.showToast("提醒：必须登录后才能使用此功能！");
			return;
		}

		// The JSON is built by hand. The caller is always the first entry of recevList, followed
		// by one entry per selected person, so two picked contacts give three entries. Every name
		// is wrapped in a space on each side.
		String head = "{\"phone\":\"" + callerNumber + "\",";
		head = head + "\"name\":\" " + callerName + " \"}";
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			TPerson tPerson = (TPerson) iterator.next();
			head = head + ",{\"phone\":\"" + tPerson.getPhoneNumberLongFirst()
					+ "\",";
			head = head + "\"name\":\" " + tPerson.name() + " \"}";
		}
		String result = head;

		result = "{\"recevList\":[" + result
				+ "],\"userName\":\"txl\",\"password\":\"PASSWORD_PLACEHOLDER\",";
		result = result + "\"code\":\" 创建多方通话 \",";
		// The session id is a random int, so it can be negative.
		result = result + "\"sid\":\"" + new Random().nextInt() + "\",";
		result = result + "\"corpName\":\" 通话集团 \",";
		result = result + "\"corpAccount\":\"85111111111\"}";


		final String params = result;
		// The request is sent on a new thread. The toast below appears at once, before any reply.
		Thread sendAbbrThread = new Thread(new CreateMeetingRunnable(this,
				params));
		sendAbbrThread.start();
		LCApplication.showToast("已发起多方通话，请注意接听。");

	}

	/**
	 * 显示多方通话状态悬浮窗，并定时刷新状态
	 */
	static void showStatusWindow(LCMeetinghistoryrestoreUI ui) {
		ui.currentPage = 1;
		// Reusing the static view means a second call rebinds the same overlay instead of creating
		// another.
		if (floatView == null) {
			floatView = LayoutInflater.from(ui).inflate(
					R.layout.multi_call_coming_status, null);
		}
		ui.freshUpButton = (Button) floatView.findViewById(R.id.fresh_up);
		ui.freshDownButton = (Button) floatView.findViewById(R.id.fresh_down);
		ui.hiddenCenterLayout = (LinearLayout) floatView
				.findViewById(R.id.hidden_center);
		// The centre section starts visible, with fresh_up shown and fresh_down hidden.
		ui.hiddenCenterLayout.setVisibility(View.VISIBLE);
		ui.freshUpButton.setVisibility(View.VISIBLE);
		ui.freshDownButton.setVisibility(View.GONE);
		ui.hangUpButton = (Button) floatView.findViewById(R.id.hang_up_button);
		ui.statusListView = (ListView) floatView
				.findViewById(R.id.meeting_status_listview);
		ui.holderView = (TextView) floatView.findViewById(R.id.meeting_holder);
		ui.statusHolderView = (TextView) floatView
				.findViewById(R.id.meeting_status_holder_textview);
		ui.holderHangUpButton = (Button) floatView
				.findViewById(R.id.meeting_holder_handup);
		ui.animationView = floatView.findViewById(R.id.meeting_status_animation);
		ui.statusAnimation = (AnimationDrawable) ui.animationView.getBackground();
		ui.statusAnimation.start();
		// The status adapter is sized by the number of selected persons and starts with no meeting
		// data.
		ui.statusAdapter = new MeetingStatusAdapter(floatView.getContext(),
				ui.selectedPersons.size());
		ui.statusAdapter.notifyDataSetChanged();
		ui.statusListView.setAdapter(ui.statusAdapter);
		ui.statusAdapter.setMeetings((List) null);
		ui.silenceButton = (Button) floatView.findViewById(R.id.meeting_silence);
		// Mute-all starts disabled and grey.
		ui.silenceButton.setClickable(false);
		ui.silenceButton.setTextColor(Color.GRAY);
		ui.silenceButton.setText("全体静音");
		ui.silenceButton.setOnClickListener(new MuteClickListener(ui));
		ui.freshDownButton.setOnTouchListener(new ExpandPanelTouchListener(ui));
		ui.freshUpButton.setOnTouchListener(new ShowPanelTouchListener(ui));
		ui.hangUpButton.setOnClickListener(new HangUpClickListener(ui));
		ui.holderHangUpButton
				.setOnClickListener(new HandupClickListener(ui));
		if (windowManager == null) {
			// Taken from the application context and cached statically, so the overlay is not tied
			// to this activity's window.
			windowManager = (WindowManager) LCApplication.appContext
					.getSystemService(Context.WINDOW_SERVICE);
		}
		String wmInfo = "wm :" + windowManager.toString();
		if (floatLayoutParams == null) {
			floatLayoutParams = new WindowManager.LayoutParams();
		}
		// 系统级悬浮窗，不获取焦点，靠顶部显示
		floatLayoutParams.type = 2010;
		floatLayoutParams.flags = 40;
		floatLayoutParams.windowAnimations = 0;
		floatLayoutParams.gravity = 48;
		DisplayMetrics dm = new DisplayMetrics();
		ui.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The overlay spans the screen width less 20dp, is 400dp tall and sits 20dp below the top.
		// On a 1080px screen at density 3 that is 1020px wide, 1200px tall and offset by 60px.
		floatLayoutParams.width = dm.widthPixels
				- DensityUtil.dip2px(ui, 20.0F);
		floatLayoutParams.height = DensityUtil.dip2px(ui, 400.0F);
		floatLayoutParams.format = -3;
		floatLayoutParams.y = DensityUtil.dip2px(ui, 20.0F);
		try {
			windowManager.addView(floatView, floatLayoutParams);
		} catch (Exception e) {
			Log.e("CALL", "addView:" + e.toString());
			if (floatView.getParent() == null) {
				return;
			}
		}
		floatView.setOnTouchListener(new DragTouchListener(ui));
		ui.isFloating = true;
		// A daemon timer runs MeetingStatusTask first after 1 second and then every 5 seconds.
		ui.refreshTimer = new Timer(true);
		ui.refreshTask = new MeetingStatusTask(ui, (byte) 0);
		ui.refreshTimer.schedule(ui.refreshTask, 1000L, 5000L);
	}

	static void startStatusRequest(LCMeetinghistoryrestoreUI ui) {
		// Each call starts its own thread, so requests can overlap.
		new Thread(new StatusRequestRunnable(ui)).start();
	}

	// 向服务器查询会议状态，结果交给 handler
	final void getInfoFromHandler() {
		startStatusRequest(this);
	}

	/**
	 * Created together with the instance, before onCreate runs.
	 */
	Handler handler = new MeetingUiHandler(this);

	/**
	 * 更新悬浮球控件的位置
	 */

	public final void updateFloatPosition() {
		// Does nothing until the overlay, the window manager and the params all exist.
		if (floatView != null && windowManager != null
				&& floatLayoutParams != null) {
			// The new position is the start position plus how far the finger has moved: startX
			// 100, downRawX 300 and rawX 340 give x 140.
			floatLayoutParams.x = (int) (startX + rawX - downRawX);
			floatLayoutParams.y = (int) (startY + rawY - downRawY);
			windowManager.updateViewLayout(floatView, floatLayoutParams);
		}
	}

	public static void refreshHistoryAdapter() {

		historyAdapter.notifyDataSetChanged();
	}

}
