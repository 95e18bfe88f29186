/*
 * Receives exported contact data and writes it through the backup screen's local store under the
 * name "PJson". Only after that does it start the backup task.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.export.ExportCallback;

final class PJsonCallback implements ExportCallback {
	final LCBackupContactsActivity activity;

	PJsonCallback(LCBackupContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataReady(String data) {
		// 写文件
		this.activity.localStore.writeToFile(data, "PJson");

		// 开始备份任务
		this.activity.startBackupTask();
	}
}
