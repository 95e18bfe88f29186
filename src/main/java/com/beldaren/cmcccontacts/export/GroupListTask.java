/*
 * Fetches the group list with GroupService.fetchGroups and reports to the owning PushTagBinder's
 * handler: what 2 with the list in obj on success, and what 1 when the fetch returns null.
 */
package com.beldaren.cmcccontacts.export;

import android.os.Message;

import java.util.ArrayList;

final class GroupListTask implements Runnable {
	final PushTagBinder owner;

	GroupListTask(PushTagBinder paramPushTagBinder) {
		this.owner = paramPushTagBinder;
	}

	@Override
	public final void run() {
		Message send_message = this.owner.handler.obtainMessage();
		ArrayList get_groups = GroupService.fetchGroups();
		if (get_groups != null) {
			send_message.what = 2;
			send_message.obj = get_groups;
		} else {
			send_message.what = 1;
		}
		this.owner.handler.sendMessage(send_message);
	}
}
