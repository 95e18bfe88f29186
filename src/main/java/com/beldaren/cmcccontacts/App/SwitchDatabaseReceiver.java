/*
 * On the switch_database broadcast, this receiver makes DbManager's database match the current
 * UserName setting, then broadcasts start_msg_timer and calls LCApplication.startTask. When the
 * open database's name does not contain the user name, that database is closed and a helper for
 * "<user>.db" replaces it. Either way, setDatabase opens the chosen helper.
 */
package com.beldaren.cmcccontacts.App;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.export.ContactsDatabaseHelper;

final class SwitchDatabaseReceiver extends BroadcastReceiver {
	public final void onReceive(Context paramContext, Intent paramIntent) {
		if ((paramIntent == null)
				|| (!paramIntent.getAction().equals(
						"com.beldaren.legendcontact.action.switch_database_action")))
			return;
		String str1 = Settings.getSetting("UserName");
		ContactsDatabaseHelper contactsDatabaseHelper = DbManager.getDatabase();
		String str2 = contactsDatabaseHelper.getDbName();
		// The match uses contains: user "123" keeps an open "123.db" as it is.
		boolean find = str2.contains(str1);
		if (!find) {
			contactsDatabaseHelper.closeDatabase();
			Context localContext = LCApplication.appContext;
			String str3 = str1 + ".db";
			ContactsDatabaseHelper localContactsDatabaseHelper = new ContactsDatabaseHelper(
					localContext, str3);
			contactsDatabaseHelper = localContactsDatabaseHelper;
		}
		DbManager.setDatabase(contactsDatabaseHelper);
		str2 = DbManager.getDatabase().getDbName();
		Intent localIntent = new Intent(
				"com.beldaren.legendcontact.action.start_msg_timer");
		paramContext.sendBroadcast(localIntent);
		LCApplication.startTask();
	}
}
