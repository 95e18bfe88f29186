// Stand-in for Baidu push's PushManager: keeps the tags set on this device and answers each call
// with a broadcast to the app's push receiver, as the push service would.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {
	/** Action of the broadcasts that FrontiaPushMessageReceiver turns into callbacks. */
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	private static final Set<String> tags = new LinkedHashSet<String>();

	/**
	 * No binding or server request happens here; every tag is stored in this process and reported
	 * back as set.
	 */
	public static void setTags(Context context, List<String> newTags) {
		synchronized (tags) {
			tags.addAll(newTags);
		}
		reply(context, "onSetTags", new ArrayList<String>(newTags));
	}

	public static void listTags(Context context) {
		synchronized (tags) {
			reply(context, "onListTags", new ArrayList<String>(tags));
		}
	}

	private static void reply(Context context, String method, ArrayList<String> tagList) {
		Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
		intent.putExtra("method", method);
		intent.putStringArrayListExtra("tags", tagList);
		context.sendBroadcast(intent);
	}
}
