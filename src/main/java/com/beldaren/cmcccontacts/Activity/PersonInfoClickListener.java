/*
 * Opens PersonInfoActivity for the chat's phone number and passes the cached person's toPath()
 * string as the "person" extra; when no person is cached it shows a no-permission toast instead.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Data.TPerson;

/**
 * 点击进入查看个人信息
 */
final class PersonInfoClickListener implements android.view.View.OnClickListener {

	PersonInfoClickListener(LCSingleChatUI lcsinglechat) {
		ui = lcsinglechat;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(ui, PersonInfoActivity.class);
		TPerson person = AppDataManager.getCachedPerson(LCSingleChatUI.phoneNumber);
		if (person != null) {
			intent.putExtra("person", person.toPath());
			ui.startActivity(intent);
		} else
			Toast.makeText(ui, "您无权查看该用户联系信息", Toast.LENGTH_SHORT).show();
	}

	final LCSingleChatUI ui;
}
