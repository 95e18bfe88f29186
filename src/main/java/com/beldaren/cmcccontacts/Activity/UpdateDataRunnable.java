package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.App.AppDataManager;

/**
 * Checks for updates on a worker thread, then broadcasts that version data has arrived.
 */
final class UpdateDataRunnable implements Runnable {

	final UpdateFragment fragment;

	UpdateDataRunnable(UpdateFragment updatefragment) {
		super();
		fragment = updatefragment;
	}

	public final void run() {
		AppDataManager.checkUpdate();
		Context context = fragment.getActivity();
		Intent intent = new Intent("beldaren.action.GOT_UPDATE_DATA_VER");
		// Skips the broadcast if the fragment is detached by this time, because
		// getActivity returns null.
		if (context != null) {
			context.sendBroadcast(intent);
		}
	}
}
