/*
 * Opens PersonInfoActivity for the tapped member. The member is read from
 * groupChatUI.messageAdapter2 at the clicked position and passed as its toPath string under the
 * person extra.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Data.TPerson;

final class GroupMemberClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final LCGroupChatUI groupChatUI;

	GroupMemberClickListener(LCGroupChatUI lCGroupChatUI) {
		groupChatUI = lCGroupChatUI;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		Intent intent = new Intent(groupChatUI, PersonInfoActivity.class);
		// The position must index messageAdapter2, so this listener only fits a list backed by
		// that adapter.
		TPerson tperson = (TPerson) groupChatUI.messageAdapter2.getItem(i);
		intent.putExtra("person", tperson.toPath());
		groupChatUI.startActivity(intent);
	}
}
