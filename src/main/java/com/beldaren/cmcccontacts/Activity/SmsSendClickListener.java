/*
 * Sends an SMS to the chosen department members by giving an smsto: address to the system SMS app,
 * then finishes the activity. If nobody is chosen, it shows a toast instead. In both cases it
 * resets the activity's state and sets its adapter again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Iterator;

final class SmsSendClickListener implements android.view.View.OnClickListener {

	final SmsActivity activity;

	SmsSendClickListener(SmsActivity smsactivity) {
		super();
		activity = smsactivity;
	}

	public final void onClick(android.view.View view) {
		String separator;
		if (!activity.departmentChildren.isEmpty()) {
			String manufacturer;
			String userAgent;
			String entry;
			String number;
			boolean isMiui;
			android.content.Context context;
			android.net.Uri uri;
			android.content.Intent intent;
			manufacturer = Build.MANUFACTURER.substring(0, Math.min(3, Build.MANUFACTURER.length())).toUpperCase();
			userAgent = System.getProperties().getProperty("http.agent")
					.toLowerCase();
			isMiui = userAgent.indexOf("miui") > 0;
			// the recipient separator depends on the manufacturer and on MIUI
			if (manufacturer.equals("HTC") || manufacturer.equals("HUA")
					|| manufacturer.equals("XIA") || isMiui == true) {
				separator = ";";
			} else {
				separator = ",";
			}
			// Each value is split at its first colon and the rest is taken as the number, so
			// "name:123" yields "123". Each number is appended to the activity's buffer followed
			// by the separator.
			for (Iterator iterator = activity.departmentChildren.values()
					.iterator(); iterator.hasNext(); activity.buffer
					.append((new StringBuilder(String.valueOf(number)))
							.append(separator).toString())) {
				entry = (String) iterator.next();
				number = entry.substring(1 + entry.indexOf(":"));
			}

			context = activity;
			uri = Uri.parse((new StringBuilder("smsto:"))
					.append(activity.buffer).toString());
			intent = new Intent("android.intent.action.SENDTO", uri);
			// An empty sms_body opens the composer with no text.
			intent.putExtra("sms_body", "");
			context.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(activity, "提醒：未选择“群发短信”联系人！", Toast.LENGTH_SHORT).show();
		}
		// This runs on both branches, after finish as well as after the toast.
		activity.resetState();
		activity.listView.setAdapter(activity.adapter);
	}
}
