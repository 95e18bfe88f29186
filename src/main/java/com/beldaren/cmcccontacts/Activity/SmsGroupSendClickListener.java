/*
 * Hands the chosen recipients and the typed message to the system SMS app through an ACTION_SENDTO
 * intent with an smsto: address. The numbers are joined with a separator chosen from the device
 * maker and the user agent.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.ArrayList;

final class SmsGroupSendClickListener implements
		android.view.View.OnClickListener {

	final SmsGroupSendActivity activity;

	SmsGroupSendClickListener(SmsGroupSendActivity smsgroupsendactivity) {
		super();
		activity = smsgroupsendactivity;
	}

	public final void onClick(android.view.View view) {
		// Takes at most the first three letters, upper-cased, so a maker name shorter than three
		// characters is used whole.
		String manufacturer = Build.MANUFACTURER.substring(0, Math.min(3, Build.MANUFACTURER.length())).toUpperCase();
		String userAgent = System.getProperties().getProperty("http.agent")
				.toLowerCase();
		boolean isMiui = userAgent.indexOf("miui") > 0;
		String separator;
		// the recipient separator depends on the manufacturer and on MIUI
		if (manufacturer.equals("HTC") || manufacturer.equals("HUA")
				|| manufacturer.equals("XIA") || isMiui == true) {
			separator = ";";
		} else {
			separator = ",";
		}
		String numbers = "";
		// Every number is followed by the separator, the last one included, so two people give
		// "a;b;" or "a,b,".
		for (TPerson tperson : (ArrayList<TPerson>) activity.selectedPersons) {
			numbers = (new StringBuilder(String.valueOf(numbers)))
					.append(tperson.getPhoneNumberLongFirst())
					.append(separator).toString();
		}

		Uri uri = Uri.parse((new StringBuilder("smsto:")).append(numbers).toString());
		Intent intent = new Intent("android.intent.action.SENDTO", uri);
		// The message goes in the sms_body extra; the SMS app does the sending.
		intent.putExtra("sms_body",
				activity.messageEdit.getText().toString());
		activity.startActivity(intent);
	}
}
