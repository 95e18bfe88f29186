/*
 * Hands the group message to the device's SMS app. It joins the phone numbers of all selected
 * people into one smsto: URI and puts the typed text in sms_body of an ACTION_SENDTO intent.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.ArrayList;

final class GroupSendSmsListener implements View.OnClickListener {

	final LCSuperSmsGroupSendUI activity;

	GroupSendSmsListener(LCSuperSmsGroupSendUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String number = "";
		// The first three letters of the manufacturer name, upper-cased, are compared with fixed
		// prefixes; Math.min covers names shorter than three characters.
		String phoneOS = Build.MANUFACTURER.substring(0,
				Math.min(3, Build.MANUFACTURER.length())).toUpperCase();
		String u = System.getProperties().getProperty("http.agent")
				.toLowerCase();
		// some vendors' SMS apps expect ';' between recipients instead of ','
		String s = ",";
		if (phoneOS.equals("HTC") || phoneOS.equals("HUA")
				|| phoneOS.equals("XIA") || u.indexOf("miui") > 0) {
			s = ";";
		}

		// A separator follows each number, so one is left at the end; with nobody selected the URI
		// is just smsto:.
		for (TPerson p : (ArrayList<TPerson>) activity.selectedPersons) {
			number += p.getPhoneNumberLongFirst() + s;
		}

		Uri smsToUri = Uri.parse("smsto:" + number);
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		sendIntent.putExtra("sms_body", activity.messageEdit.getText()
				.toString());
		activity.startActivity(sendIntent);
	}
}
