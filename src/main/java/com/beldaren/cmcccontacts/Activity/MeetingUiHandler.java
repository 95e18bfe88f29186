/*
 * Applies worker-thread results to the meeting activity on the main thread, choosing the branch by
 * message code. The codes are 3 status list, 9 connect failure, 7 meeting created, 6 creation
 * failed, 5 meeting closed, 8 history loaded, 2 mute result, 4 unmute result and 10 host hang-up
 * result. Fields written here, such as extras, count, meetingId, selectedTitle and currentPage,
 * are read later by the click listeners to choose their next request.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Adapter.MeetingRestoreAdapter;
import com.beldaren.cmcccontacts.Data.TMeeting;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

import java.util.Map;

final class MeetingUiHandler extends Handler {
	final LCMeetinghistoryrestoreUI activity;

	MeetingUiHandler(
			final LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 3:
			// 遍历会议成员的状态，获取当前成员的状态
            
			
			String meetingStatusString = (String) msg.obj;

			// The first entry of the parsed list is the host. It fills the header and is removed
			// before the remaining entries go to the status adapter.
			activity.personList = MeetingApi
					.parseMeetingStatusList(meetingStatusString);
			if (activity.personList == null) {
				Log.e("meetingStatusList = parseGetMeetingStatusResult(resultString);",
						"Something WRONG!!!");
				break;
			}

			activity.extras = activity.personList.get(0);

			activity.holderView.setText(activity.hostLabel
					+ activity.extras.get("name"));

			// callstatus is read as an integer: 1 means dialing, 2 in a call and 4 hung up, and
			// only 2 leaves the row buttons visible. A missing or non-numeric value throws
			// NumberFormatException.
			activity.count = Integer.valueOf(activity.extras.get("callstatus"));
			activity.meetingId = activity.extras.get("channelid");
			switch (activity.count) {
			case 1:// 说明此人是在等待通话的状态
				activity.statusHolderView.setText("拨号中...");

				activity.statusAdapter.setForceHideButtons(true);

				break;
			case 2:// 说明此人是通话中
				activity.statusHolderView.setText("通话中...");
				activity.statusAdapter.setForceHideButtons(false);
				break;
			case 4:// 说明此人已经被挂断
				activity.statusHolderView.setText("已挂断");
				activity.statusAdapter.setForceHideButtons(true);
				break;
			}

			// Example: callstatus "4" greys the mute button but keeps hang-up clickable,
			// relabelled as call again, and HandupClickListener turns that tap into a rejoin.
			// Status "1" greys both buttons.
			if (activity.personList.get(0).get("callstatus").equals("2")) {
				activity.silenceButton.setClickable(true);
				activity.holderHangUpButton.setClickable(true);
				activity.holderHangUpButton.setText("挂断本机");
				activity.holderHangUpButton.setTextColor(Color.WHITE);
				activity.silenceButton.setTextColor(Color.WHITE);
			} else {
				activity.silenceButton.setClickable(false);
				activity.silenceButton.setTextColor(Color.GRAY);
				if (activity.personList.get(0).get("callstatus")
						.equals(String.valueOf(4))) {
					activity.holderHangUpButton.setClickable(true);
					activity.holderHangUpButton.setText("重新呼叫");
					activity.holderHangUpButton.setTextColor(Color.WHITE);
				} else {
					activity.holderHangUpButton.setClickable(false);
					activity.holderHangUpButton.setTextColor(Color.GRAY);
				}
			}
			
			activity.personList.remove(0);

			activity.statusAdapter.setMeetings(activity.personList);
			activity.statusAdapter.notifyDataSetChanged();
			break;
		case 9: // CONNECT_FAILED

			Toast.makeText(activity.getApplicationContext(), "连接失败，请检查网络",
					Toast.LENGTH_SHORT).show();
			// The refresh timer is cancelled only while the floating window is shown.
			if (activity.isFloating) {
				activity.refreshTimer.cancel();
			}
			break;
		case 7:

			String resultString = (String) msg.obj;
			String consoleLog = "multiCallHandler  -->  CONNECT_SUCCESS  -->  the resultString  is  :"
					+ resultString;

			Map<String, String> resultMap = MeetingApi
					.parseMeetingCreateResult(resultString);
			if (resultMap == null) {
				Toast.makeText(activity.getApplicationContext(),
						"解析数据失败", Toast.LENGTH_SHORT).show();
				break;
			}
			LCApplication.setForeground(true);
			// The parsed map must contain a success key.
			if (resultMap.get("success").equals("true")) {
				consoleLog = "handleMessage()   -->   the  meetingID  is  "
						+ MeetingApi.getMeetingIdFromResult(resultString);
				// The meeting id from the reply becomes selectedTitle, which the mute and
				// end-meeting requests send as meetingid. The meeting is saved with status 1 and
				// added to history before the status window opens.
				activity.selectedTitle = MeetingApi
						.getMeetingIdFromResult(resultString);
				TMeeting meeting = new TMeeting(activity.selectedPersons,
						1,
						MeetingApi.getMeetingIdFromResult(resultString));
				DbManager.getDatabase().getNewsDao().insertMeeting(meeting, activity.selectedPersons.size());
				activity.historyAdapter.addMeeting(meeting);
				activity.historyAdapter.notifyDataSetChanged();
				Toast.makeText(activity.getApplicationContext(),
						"发起呼叫成功，请稍后", Toast.LENGTH_SHORT).show();
				LCApplication.setExtras(resultMap);
				LCMeetinghistoryrestoreUI.showStatusWindow(activity);
				
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"发起呼叫失败，请检查网络", Toast.LENGTH_SHORT).show();
			}

			break;

		case 6:
			// A failed creation is still recorded, with status -1 and id "-1", so it shows in
			// history and can be reopened from there.
			TMeeting meeting = new TMeeting(activity.selectedPersons,
					-1, "-1");
			DbManager.getDatabase().getNewsDao().insertMeeting(meeting, activity.selectedPersons.size());
			activity.historyAdapter.addMeeting(meeting);
			activity.historyAdapter.notifyDataSetChanged();
			break;
		case 5:// CLOSE_MEETING

			activity.windowManager.removeView(activity.floatView);

			if (activity.isFloating) {
				activity.refreshTimer.cancel();
			}
			activity.statusAdapter.stopPolling();
			break;
		case 8:
			// The adapter is built here on the main thread from the list that LoadMeetingsRunnable
			// filled. The history listeners read this same shared historyAdapter.
			activity.historyAdapter=new MeetingRestoreAdapter(activity.pendingPersons, activity);
			activity.historyListView.setAdapter(activity.historyAdapter);
			break;

		case 2:// MEETING_SILENCE_SUCCESS
			String result = (String) msg.obj;
			if (MeetingApi.parseSuccessFlag(result)) {
				// 设置设置后的界面发生 变化
				String consoleLogs = "the MeetingSilence  result is " + result;
				activity.silenceButton.setText("全体讨论");
				// currentPage 2 marks the muted state, so the next tap on the mute button sends a
				// restore request. Case 4 sets the value back to 1.
				activity.currentPage = 2;
				activity.statusAdapter.startPolling();
				activity.statusAdapter.setAllMuteStates(true);
				activity.statusAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"发起静音失败！", Toast.LENGTH_SHORT).show();
			}
			break;

		case 4:// MEETING_RESTORE_SUCCESS
				// 判断是否设置成功，如果设置成功，执行下面的动作，如果设置不成功，那么执行错误处理
			String restoreResult = (String) msg.obj;
			if (MeetingApi.parseSuccessFlag(restoreResult)) {
				String consoleLogs = "the MeetingSilence  result is "
						+ restoreResult;
				activity.silenceButton.setText("全体静音");
				activity.currentPage = 1;
				activity.statusAdapter.setAllMuteStates(false);
				activity.statusAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"发起恢复失败！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 10:// 作为会议组织者的时候的挂断
				// 判断返回的接口，如果成功的话，符合更改挂断按钮的状态
			String handupResult = (String) msg.obj;

			// On success the button is greyed and the row buttons are hidden until the next status
			// message (case 3) sets them again.
			if (MeetingApi.parseSuccessFlag(handupResult)) {
				activity.holderHangUpButton.setText("重新呼叫");
				activity.holderHangUpButton.setTextColor(Color.GRAY);
				activity.holderHangUpButton.setClickable(false);
				activity.statusAdapter.setForceHideButtons(true);
				activity.statusAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity.getApplicationContext(), "挂断失败！",
						Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}
	
}
