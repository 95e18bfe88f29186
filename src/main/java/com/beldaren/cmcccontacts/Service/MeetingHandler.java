/*
 * Main-thread handler that turns meeting responses, passed as strings in msg.obj, into changes on
 * the CallStateOverlay meeting panel. Message 1 parses a meeting id and, if one is found, builds
 * and adds the panel, wires its buttons and starts the status poll. Message 5 applies a polled
 * status list, 3 handles a hang-up result and 6 an apply result, while 2 and 4 report failures,
 * with 4 also stopping the poll. All panel state lives in the overlay and its static window
 * fields, so message 5 depends on message 1 having bound the views.
 */
package com.beldaren.cmcccontacts.Service;

import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Adapter.MeetingStatusAdapter;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

final class MeetingHandler extends Handler {
	MeetingHandler(CallStateOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			String resultString1 = (String) paramMessage.obj;
			overlay.meetingId = MeetingApi.parseMeetingIdResponse(resultString1);
			String str1 = "meetingBeCalledhandler   the   meetingID  is  :"
					+overlay.meetingId;

			// An empty id means the response named no meeting, so nothing is shown.
			if (!overlay.meetingId.equals("")) {
				// The view is inflated once and reused, while every child reference is looked up
				// again each time.
				if (CallStateOverlay.meetingView == null)
					CallStateOverlay.meetingView = LayoutInflater.from(overlay.context).inflate(
							R.layout.multi_becall_coming_status, null);
				overlay.buttonLine = ((LinearLayout) CallStateOverlay.meetingView
						.findViewById(R.id.becalled_botom_line_button));
				// Only the hang-up row is shown; the normal button row and the silence button stay
				// hidden.
				overlay.buttonLine.setVisibility(View.GONE);
				overlay.hangButtonLine = ((LinearLayout) CallStateOverlay.meetingView
						.findViewById(R.id.becalled_botom_line_hang_button));
				overlay.hangButtonLine.setVisibility(View.VISIBLE);
				
				overlay.applyButton = (Button) CallStateOverlay.meetingView.findViewById(R.id.becalled_apply_button);
				overlay.applyButton.setOnTouchListener(new MeetingApplyTouchListener(overlay));
				
				overlay.meetingListView = ((ListView) CallStateOverlay.meetingView
						.findViewById(R.id.becalled_meeting_status_listview));
				overlay.freshDownButton = ((Button) CallStateOverlay.meetingView
						.findViewById(R.id.becalled_fresh_down));
				overlay.freshUpButton = ((Button) CallStateOverlay.meetingView
						.findViewById(R.id.becalled_fresh_up));
				overlay.hiddenCenterLayout = ((LinearLayout) CallStateOverlay.meetingView
						.findViewById(R.id.becalled_hidden_center));
				overlay.meetingHolder = ((TextView) CallStateOverlay.meetingView
						.findViewById(R.id.becalled_meeting_holder));
				overlay.statusHolder = ((TextView) CallStateOverlay.meetingView
						.findViewById(R.id.becalled_meeting_status_holder_textview));
				overlay.hangButton = ((Button) CallStateOverlay.meetingView
						.findViewById(R.id.becalled_hang_telephone));
				overlay.hangButton.setClickable(true);
				overlay.meetingAnimView = CallStateOverlay.meetingView
						.findViewById(R.id.becalled_meeting_status_animation);
				overlay.meetingAnimation = (AnimationDrawable) overlay.meetingAnimView
						.getBackground();
				overlay.meetingAnimation.start();
				overlay.meetingAdapter = new MeetingStatusAdapter(
						CallStateOverlay.meetingView.getContext());
				overlay.meetingAdapter.notifyDataSetChanged();
				overlay.meetingListView.setAdapter(overlay.meetingAdapter);
				// The list starts empty; message 5 fills it.
				overlay.meetingAdapter.setMeetings((List) null);
				overlay.silenceButton = (Button) CallStateOverlay.meetingView
						.findViewById(R.id.becalled_meeting_silence);
				overlay.silenceButton.setVisibility(View.GONE);
				overlay.hangButton.setOnTouchListener(new KickTouchListener(overlay));
				if (CallStateOverlay.meetingWindowManager == null)
					CallStateOverlay.meetingWindowManager = (WindowManager) overlay.context.getSystemService("window");
				if (CallStateOverlay.meetingParams == null)
					CallStateOverlay.meetingParams = new WindowManager.LayoutParams();
				CallStateOverlay.meetingParams.type = 2010;
				CallStateOverlay.meetingParams.flags = 40;
				CallStateOverlay.meetingParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				CallStateOverlay.meetingParams.windowAnimations = 0;
				CallStateOverlay.meetingParams.alpha = 0.9F;
				// The panel opens at the call card's saved position, but its y default is 20
				// rather than 10; its width is the screen width less 20 dp and its height 400 dp.
				CallStateOverlay.meetingParams.x = Settings.getIntSetting(
						"IncomingPhoneViewX", 20);
				CallStateOverlay.meetingParams.y = Settings.getIntSetting(
						"IncomingPhoneViewY", 20);
				CallStateOverlay.meetingParams.width = -DensityUtil.dip2px(overlay.context, 20)
						+ DensityUtil.screenWidth;
				CallStateOverlay.meetingParams.height = DensityUtil.dip2px(overlay.context, 400);
				CallStateOverlay.meetingParams.format = PixelFormat.TRANSLUCENT;
				// If addView throws, the error is logged, and the listeners and polling below are
				// still set up.
				try {
					CallStateOverlay.meetingWindowManager.addView(CallStateOverlay.meetingView, CallStateOverlay.meetingParams);
				} catch (Exception e) {
					Log.e("CALL", "addView:" + e.toString());
				}
				CallStateOverlay.meetingView.setOnTouchListener(new WindowDragListener(overlay));
				overlay.freshDownButton
						.setOnTouchListener(new CollapseTouchListener(overlay));
				overlay.freshUpButton
						.setOnTouchListener(new ExpandTouchListener(overlay));
				// meetingShown is set before the timer exists, so later cancels are guarded by it.
				// The daemon timer runs StatusPollTask for the first time after 1 s.
				overlay.meetingShown = true;
				// poll the meeting status every 5 seconds
				overlay.refreshTimer = new Timer(true);
				overlay.refreshTask = new StatusPollTask(overlay, (byte) 0);
				overlay.refreshTimer.schedule(overlay.refreshTask, 1000,
						5 * 1000);

			}

			break;

		case 2:
			Toast.makeText(overlay.context, "获取会议ID失败",
					Toast.LENGTH_SHORT).show();
			break;
		case 5:
			String resultString = (String) paramMessage.obj;
			overlay.statusList = MeetingApi
					.parseMeetingStatusList(resultString);
			// An empty or unparsed list is only logged, and the panel keeps its previous contents.
			if ((overlay.statusList == null)
					|| (overlay.statusList.size() == 0)) {
				Log.e("meetingStatusList = parseGetMeetingStatusResult(resultString);",
						"Something WRONG!!!");

			} else {
				// Row 0 is the host: its name goes to the holder label and its callstatus picks
				// the status text. Rows 1 onward are searched for this user's phone to set
				// channelId; for example, the list [host, A, me] takes channelId from me.
				overlay.currentStatus = ((Map) overlay.statusList
						.get(0));
				overlay.meetingHolder.setText(overlay.hostLabel
						+ (String) overlay.currentStatus.get("name"));
				overlay.callStatus = Integer
						.valueOf((String) overlay.currentStatus
								.get("callstatus")).intValue();
				for (int i = 1; i < overlay.statusList.size(); i++) {
					overlay.currentStatus = ((Map) overlay.statusList
							.get(i));
					if (overlay.currentStatus.get("phone").equals(
							overlay.phoneNumber)) {
						overlay.channelId = (String) overlay.currentStatus
								.get("channelid");
						break;
					}
				}
				// Codes other than 1, 2 and 4 leave the previous status text.
				switch (overlay.callStatus) {
				case 1:
					overlay.statusHolder.setText("拨号中...");
					break;
				case 4:
					overlay.statusHolder.setText("已挂断");
					break;
				case 2:
					overlay.statusHolder.setText("通话中...");
					break;
				default:
					break;
				}
				// The host row is dropped, so the adapter lists only the other participants.
				overlay.statusList.remove(0);
				Toast.makeText(overlay.context,
						"meetingStatusList  size  is  "
								+ overlay.statusList.size(),
						Toast.LENGTH_LONG);
				overlay.meetingAdapter.setMeetings(overlay.statusList);
				overlay.meetingAdapter.notifyDataSetChanged();
			}
			break;
		case 6:
			String resultString2 = (String) paramMessage.obj;
		JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(resultString2);
				// The response is JSON whose state field is the string true on success; a parse
				// error is only printed.
				if (jsonObject.getString("state").equals("true")) {
					Toast.makeText(overlay.context, "您已申请成功，请稍后!",
							0).show();
				} else {
					Toast.makeText(overlay.context, "您未申请成功，请稍后重试!",
							0).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;

		// On success the hang button is disabled and the panel removed. A null result shows the
		// failure toast, and a non-null result that fails parseSuccessFlag shows nothing.
		case 3:
			String resultString3 = (String) paramMessage.obj;
			if (resultString3 != null) {
				if(MeetingApi.parseSuccessFlag(resultString3)){
					overlay.hangButton.setClickable(false);
					Toast.makeText(overlay.context, "挂断成功！",
							0).show();
					if (CallStateOverlay.meetingWindowManager != null) {
						CallStateOverlay.meetingWindowManager.removeView(CallStateOverlay.meetingView);
					}
				}
				
			} else {
				Toast.makeText(overlay.context, "挂断失败！",
						0).show();
			}

			break;
		case 4:
			// Cancels only if the panel was shown, since refreshTimer is not created until then.
			if (overlay.meetingShown)
				overlay.refreshTimer.cancel();
			Toast.makeText(overlay.context, "连接失败，请检查网络",
					0).show();
			break;
		}
	}

	final CallStateOverlay overlay;
}
