/*
 * Toggles muting for all participants. With currentPage 1 it starts SetMuteRunnable, and with 2 it
 * starts RestoreMuteRunnable, each on a new thread. Both send the same JSON: the adapter's channel
 * list plus the meeting id from selectedTitle. The handler switches currentPage only when the
 * server reports success.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class MuteClickListener implements View.OnClickListener {
	MuteClickListener(LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}
	final LCMeetinghistoryrestoreUI activity;
@Override
			public final void onClick(View arg0) {

				// Without a network only a toast is shown, and no request is sent.
				if (!MeetingApi.isNetworkAvailable(activity.activity)) {
					Toast.makeText(activity.getApplicationContext(),
							"网络故障，请检查网络", Toast.LENGTH_SHORT).show();
				} else {
					if (activity.currentPage == 1) {
						// Example: if buildChannelJson returns X and selectedTitle is 42, params
						// is {"channelList":[X],"meetingid":"42"}.
						String params = "{\"channelList\":["
								+ activity.statusAdapter.buildChannelJson() + "],\"meetingid\":\""
								+ activity.selectedTitle + "\"}";

						String consoleLog = " ============ -->  " + params;
						Toast.makeText(
								activity.getApplicationContext(),
								"正在发送静音请求，请稍候！",
								Toast.LENGTH_SHORT).show();

						new Thread(new SetMuteRunnable(this,
								params)).start();
					} else if (activity.currentPage == 2) {
						String params = "{\"channelList\":["
								+ activity.statusAdapter.buildChannelJson() + "],\"meetingid\":\""
								+ activity.selectedTitle + "\"}";
						String consoleLog = "===============静音设置"
								+ params;
						Toast.makeText(
								activity.getApplicationContext(),
								"正在发送恢复请求，请稍候！",
								Toast.LENGTH_SHORT).show();
						new Thread(new RestoreMuteRunnable(this,
								params)).start();
					}
				}

			}};
