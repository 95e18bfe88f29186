/*
 * Runs AppDataManager.checkUpdate off the main thread, then broadcasts the GOT_UPDATE_DATA_VER
 * action through the fragment's activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.App.AppDataManager;

final class UpdateThreadRunnable implements Runnable {

	final UpdateThreadClickListener owner;

	UpdateThreadRunnable(UpdateThreadClickListener updatethreadclicklistener) {
		super();
		owner = updatethreadclicklistener;
	}

	public final void run() {
		AppDataManager.checkUpdate();
		Context context = owner.fragment.getActivity();
		Intent intent = new Intent("beldaren.action.GOT_UPDATE_DATA_VER");
		// getActivity returns null once the fragment is detached, and in that case no broadcast is
		// sent.
		if (context != null) {
			context.sendBroadcast(intent);
		}
	}
}
