/*
 * Starts a multi-party call from the selections pending in MutiPhoneActivity, and requires the
 * stored user name to be 11 characters long. It builds a JSON list of phone entries: the user's
 * own number first, then the text after the first colon of each selected value. That list is
 * Base64-encoded into a request URL and sent on a background thread by MeetingRequestTask.
 * Afterwards the selections are reset and the adapter is reattached.
 */
package com.beldaren.cmcccontacts.Activity;

import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;

import java.util.Iterator;

final class MeetingCallClickListener implements android.view.View.OnClickListener {

	final MutiPhoneActivity activity;

	MeetingCallClickListener(MutiPhoneActivity mutiphoneactivity) {
		super();
		activity = mutiphoneactivity;
	}

	public final void onClick(View view) {
		// 对所有选中的人数进行判断，超过上限时提示用户最多只能发起十人多方通话。
		String ownPhoneNumber = Settings.getSetting("UserName");
		if (ownPhoneNumber.length() == 11) {

			StringBuilder meetingParam = new StringBuilder().append(
					"{\"phone\":\"").append(ownPhoneNumber).append("\"}");

			if (!activity.pendingSelections.isEmpty()) {
				int nSelectedCount = 0;
				// The count is raised before each value is read, so the tenth value trips the
				// limit. At most 9 selections plus the caller are sent; for example, 10 pending
				// values give a toast and no request.
				for (Iterator iterator = activity.pendingSelections.values().iterator(); iterator
						.hasNext();) {
					nSelectedCount++;
					if (nSelectedCount > 9) {
						Toast.makeText(activity, "提醒：最多发起十人多方通话！", Toast.LENGTH_SHORT).show();
						int k = activity.selectionBuffer.length();
						// Empties the partly built buffer so a later attempt starts clean; this
						// return also skips resetSelections below.
						activity.selectionBuffer.delete(0, k);
						return;
					}

					String temp = (String) iterator.next();
					// A value with no colon gives indexOf -1, so substring(0) keeps the whole
					// string.
					String append1 = (new StringBuilder()).append(",{\"phone\":\"").append(temp.substring(temp.indexOf(":") + 1)).append("\"}").toString();
					activity.selectionBuffer.append(append1);
				}

				// Flag 2 is Base64.NO_WRAP, so the encoded parameter contains no line breaks.
				String sendMessageUrl = "http://203.0.113.10:9388/txl-pbx/app/createMeeting.app?reqparam="
						+ Base64.encodeToString(("{\"recevList\":[" + (new StringBuilder(String.valueOf(meetingParam))).append(activity.selectionBuffer.toString()).toString() + "],\"userName\":\"YOUR_USERNAME\",\"password\":\"YOUR_PASSWORD\"}").getBytes(), 2);

				(new Thread(new MeetingRequestTask(this, sendMessageUrl))).start();

				Toast.makeText(activity, "已发起多方通话，请注意接听。", Toast.LENGTH_SHORT).show();
				// The activity finishes right after the thread starts, without waiting for the
				// request.
				activity.finish();

			} else {

				Toast.makeText(activity,
						"提醒：未选择“多方通话”联系人！", 0)
						.show();

			}

			// Runs on both the sent path and the nothing-selected path, but not after the limit
			// toast.
			activity.resetSelections();
			activity.listView.setAdapter(activity.adapter);
		}

		else {
			Toast.makeText(activity, "提醒：必须登录后才能使用此功能！",
					0).show();

		}

	}
}
