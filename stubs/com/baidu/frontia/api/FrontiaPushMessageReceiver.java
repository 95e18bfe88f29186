// Stand-in for Baidu Frontia's FrontiaPushMessageReceiver: turns the push service's broadcasts
// (PushManager's replies, or a pushed message in the "message" and "custom_content" extras) into
// the receiver's callbacks.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		String method = intent.getStringExtra("method");
		List<String> tags = intent.getStringArrayListExtra("tags");
		// Only three callbacks are reached, with errorCode 0, no failed tags and null requestId;
		// onBind, onUnbind, onNotificationClicked and onDelTags, which the SDK calls, never run.
		if ("onSetTags".equals(method)) {
			onSetTags(context, 0, tags, new ArrayList<String>(), null);
		} else if ("onListTags".equals(method)) {
			onListTags(context, 0, tags, null);
		} else if (intent.hasExtra("message")) {
			onMessage(context, intent.getStringExtra("message"),
					intent.getStringExtra("custom_content"));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags,
			String requestId);
}
