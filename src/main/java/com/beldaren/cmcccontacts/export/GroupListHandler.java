/*
 * Receives the group-list result on the PushTagBinder's Handler thread, binds each circle id as a
 * push tag, broadcasts the list and clears the binder's running flag so another bind can start.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.pushservice.PushManager;
import com.beldaren.cmcccontacts.Bean.MessageRecord;

import java.util.ArrayList;
import java.util.List;

final class GroupListHandler extends Handler {
	final PushTagBinder owner;

	GroupListHandler(PushTagBinder owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent = new Intent("com.beldaren.cmcccontacts.action.get_group_list_result_action");
		switch (msg.what) {
		// What 2 carries an ArrayList of MessageRecord in obj; each record's id becomes a string
		// tag, for example id 17 becomes "17". setTags is called before listTags.
		case 2: {
			@SuppressWarnings("unchecked")
			ArrayList<MessageRecord> groups = (ArrayList<MessageRecord>) msg.obj;
			intent.putExtra("groups", groups);
			if (groups != null) {
				List<String> tags = new ArrayList<String>();
				for (MessageRecord item : groups) {
					tags.add(String.valueOf(item.getId()));
				}
				PushManager.setTags(owner.context, tags);
				PushManager.listTags(owner.context);
			}
			break;
		}
		default:
			break;
		}
		// The broadcast goes out for every message code, so for anything other than 2 receivers
		// get the intent with no groups extra.
		owner.context.sendBroadcast(intent);
		// Cleared only after the broadcast, which lets bindTagsAsync start a new task from here
		// on.
		owner.running = false;
	}
}
