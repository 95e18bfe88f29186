/*
 * Restores a contacts backup held on the server into the device, in the background. For
 * "recovery_new", doInBackground first asks the server for the backup list and uses item 0. For
 * "recovery_his", it uses the item at RestoreHelper.selectedIndex from a list that is already
 * loaded. Both paths then download the zip, unpack it and read PJson and RJson; mode 1 wipes
 * existing contacts and groups before groups and then contacts are restored. onPostExecute runs on
 * the UI thread: it closes the progress dialog, re-enables the download button, updates the local
 * count text and shows a result dialog.
 */
package com.beldaren.cmcccontacts.App;

import android.os.AsyncTask;

import com.beldaren.cmcccontacts.Activity.LCBackupContactsActivity;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.cmcccontacts.model.ModelInfo;

final class RecoveryTask extends AsyncTask {
	String action;
	String response;
	String errorMessage;
	String dialogMessage;
	int mode;
	final RestoreHelper owner;

	public RecoveryTask(RestoreHelper helper, String analyseAction, int mode) {
		errorMessage = "";
		dialogMessage = "";
		owner = helper;
		action = analyseAction;
		this.mode = mode;
	}

	/**
	 * Returns a Boolean result. On each failure path errorMessage is set for onPostExecute to
	 * display.
	 */
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		boolean downloadResult = false;
		if (action.equals("recovery_new")) {
			response = owner.fetchLastOne();
			// A response of "ERROR" or an empty string from fetchLastOne is reported as a
			// connection failure.
			if ((response.equals("ERROR")) || (response.equals(""))) {
				errorMessage = "连接服务器失败，请检查是否开启网络！";
				downloadResult = false;
			} else {
				owner.response = JsonParser.parseModelList(response);
				owner.backupItems = owner.response.getItems();
				// Code "0" with a non-null list means a backup is available. Otherwise the
				// server's own message becomes the error.
				if (owner.response.getCode().equals("0")
						&& owner.backupItems != null) {
					String url = owner.baseUrl
							+ ((ModelInfo) owner.backupItems.get(0)).getPath();
					downloadResult = HttpPoster.downloadZip(url);
					if (downloadResult) {
						downloadResult = RestoreHelper.unZipDownload();
						if (downloadResult) {
							String pJson = RestoreHelper
									.readAndDeleteFile("PJson");
							String rJson = RestoreHelper
									.readAndDeleteFile("RJson");
							// Anything is restored only when neither file's content equals "1".
							if (!(pJson.equals("1")) && !(rJson.equals("1"))) {
								if (mode == 1) {
									owner.deleteContacts();
									owner.deleteGroups();
								}
								owner.parseGroups(rJson);
								owner.restoreFromJson(pJson);
							}
						} else {
							errorMessage = "解压失败";
						}
					} else {
						errorMessage = "下载失败";
					}
				} else {
					errorMessage = owner.response.getMessage();
					downloadResult = false;
				}
			}
		} else if (action.equals("recovery_his")) {
			// backupItems must already hold the list loaded by an earlier "recovery_new" fetch,
			// and selectedIndex must be within it.
			String url = owner.baseUrl
					+ ((ModelInfo) owner.backupItems
							.get(RestoreHelper.selectedIndex)).getPath();
			downloadResult = HttpPoster.downloadZip(url);
			if (downloadResult) {
				downloadResult = RestoreHelper.unZipDownload();
				if (downloadResult) {
					String pJson = RestoreHelper.readAndDeleteFile("PJson");
					String rJson = RestoreHelper.readAndDeleteFile("RJson");
					if (!(pJson.equals("1")) && !(rJson.equals("1"))) {
						if (mode == 1) {
							owner.deleteContacts();
							owner.deleteGroups();
						}
						owner.parseGroups(rJson);
						owner.restoreFromJson(pJson);
					}
				} else {
					errorMessage = "解压密码错误";
					downloadResult = false;
				}
			} else {
				errorMessage = "下载失败";
			}
		}
		return downloadResult;
	}

	protected final void onPostExecute(Object response) {
		Boolean b = (Boolean) response;
		super.onPostExecute(b);
		// selectedIndex is reset to 0 before the count is read below, so pcounts comes from the
		// first list item.
		RestoreHelper.selectedIndex = 0;
		owner.progressDialog.dismiss();
		LCBackupContactsActivity.downButton.setEnabled(true);
		if (b) {
			dialogMessage = "   恢复完成 !     ";
			int localCount = Integer
					.valueOf(LCBackupContactsActivity.localText.getText()
							.toString()).intValue();
			String str3 = ((ModelInfo) owner.backupItems
					.get(RestoreHelper.selectedIndex)).getPcounts();
			// In mode 1 the text becomes pcounts alone, for example "120". Otherwise it is the old
			// local count plus pcounts, for example 30 + 120 = 150.
			int str4 = localCount + Integer.valueOf(str3).intValue();
			if (mode == 1) {
				LCBackupContactsActivity.localText.setText(str3 + "");
			} else {
				LCBackupContactsActivity.localText.setText(str4 + "");
			}
		} else {
			dialogMessage = this.errorMessage;
			// Server code "2" shows a toast, clears local data through AppDataManager.resetData,
			// and returns without showing the result dialog.
			if (owner.response.getCode().equals("2")) {
				LCApplication.showToast("密码错误，已清除本地数据");
				AppDataManager.resetData();
				return;
			}
		}
		owner.restoreDialog = DialogUtils.createConfirmDialog(owner.context,
				"联系人恢复完成", "", "确定", dialogMessage,
				new RecoveryDialogListener(this), null, owner.dialogWidth);
	}
}
