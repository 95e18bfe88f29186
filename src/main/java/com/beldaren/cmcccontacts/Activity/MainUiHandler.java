/*
 * Runs numbered messages on the main UI's handler and calls LCMainUI for each. Its cases show the
 * server-data, error and notice dialogs, switch or select the company, and track the download
 * progress and error states that ApkDownloadThread reports.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MainUiHandler extends Handler {
	final LCMainUI mainUI;

	MainUiHandler(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void handleMessage(Message paramMessage) {
		Object localObject;
		switch (paramMessage.what) {
		case 1: // MSG_SHOW_SERVER_DATA
			this.mainUI.showServerDataDialog();
			break;
		case 2: // MSG_SHOW_ERROR
			this.mainUI.showErrorDialog(paramMessage);
			break;
		case 3: // MSG_DOWNLOAD_PROGRESS
			// Computes the percentage as bytes written over the total, in long arithmetic, plus 1:
			// 5,120 of 10,240 bytes gives 50 + 1 = 51.
			int i = (int) (100L * LCMainUI.lastBackTime
					/ LCMainUI.lastCheckTime + 1);
			this.mainUI.loadingDialog.setProgress(i);
			break;
		case 5: // MSG_SWITCH_COMPANY
			this.mainUI.switchCompany(paramMessage.arg1);
			break;
		case 4: // MSG_SELECT_COMPANY
			// The login activity hosts the company selection while it is still open; otherwise the
			// main UI hosts it.
			localObject = null;
			if (LCLoginC.currentActivity != null)
				localObject = LCLoginC.currentActivity;
			else
				localObject = this.mainUI;
			this.mainUI.selectCompany((Activity) localObject);
			break;
		case 6: // MSG_DOWNLOAD_ERROR
			// Clears the running flag so that the next download click builds a fresh dialog and
			// starts the worker again.
			LCMainUI.lastBackTime = 0L;
			LCMainUI.updating = false;
			if (this.mainUI.loadingDialog != null) {
				this.mainUI.loadingDialog.setProgress(0);
			}
			Toast.makeText(this.mainUI, "集团号簿在下载过程中出现错误,请重试！",
					Toast.LENGTH_SHORT).show();
			break;
		case 7: // MSG_SHOW_NOTICE
			this.mainUI.showNoticeDialog(paramMessage);
			break;
		}
	}
}
