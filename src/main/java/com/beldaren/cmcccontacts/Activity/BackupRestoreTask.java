/*
 * Runs a backup restore in three stages as a chain of background tasks. Stage 0 downloads the zip
 * for the selected ModelInfo, stage 1 unpacks it, and stage 2 reads the two JSON files and
 * restores groups and contacts. Each stage runs in a new task instance, started from the previous
 * stage's onPostExecute with the next step number, so the stages run strictly in order. A failure
 * in stage 0 or 1 ends the chain: it closes the progress dialog and shows a toast. All other state
 * is read from and written to the owning activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.HttpPoster;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.model.ModelInfo;

final class BackupRestoreTask extends AsyncTask<Integer, Void, Boolean> {

	/**
	 * Stage number taken from doInBackground's first parameter; onPostExecute reads it on the main
	 * thread to choose what follows.
	 */
	int step;
	String dialogMessage = "";
	BackupRestoreTask(LCHistoryContactsActivity activity){
		this.activity = activity;
	} 
	final LCHistoryContactsActivity activity;
	@Override
	protected Boolean doInBackground(Integer... params) {
		step = params[0];
		boolean result = false;
		switch (step) {
		case 0:// 下载

			result = HttpPoster.downloadZip(activity.serverUrl
					+ ((ModelInfo) activity.contacts.get(activity.selectedIndex)).getPath());
			break;
		case 1:// 解压缩
			result = activity.dialogHelper.unZipDownload();
			break;
		case 2:// 读取包的内容
			// With choice 1, existing contacts and groups are deleted first, so the backup
			// replaces them; any other choice adds the backup to what is already stored.
			if (activity.choiceIndex == 1) {
				activity.dialogHelper.deleteContacts();
				activity.dialogHelper.deleteGroups();
			}

			String pJson = activity.dialogHelper
					.readAndDeleteFile("PJson");
			String rJson = activity.dialogHelper
					.readAndDeleteFile("RJson");
			//组解析
			activity.dialogHelper.parseGroups(rJson);

			activity.dialogHelper.restoreFromJson(pJson);
			// Stage 2 sets result to true whatever the helper calls above did.
			result = true;
			break;
		default:
			break;
		}

		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		super.onPostExecute(result);
		switch (step) {
		case 0:
			if (result) {
				activity.progressDialog.setMessage("正在解析");
				// A new task is built for the next stage because an AsyncTask instance can execute
				// only once.
				new BackupRestoreTask(this.activity)
						.execute(new Integer[] { step + 1 });
			} else {
				activity.progressDialog.stopAnimation();
				activity.progressDialog.dismiss();
				Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			if (result) {
				activity.progressDialog.setMessage("正在保存");
				new BackupRestoreTask(this.activity)
						.execute(new Integer[] { step + 1 });
			} else {
				activity.progressDialog.stopAnimation();
				activity.progressDialog.dismiss();
				Toast.makeText(activity, "恢复失败", Toast.LENGTH_SHORT).show();
			}
			break;

		case 2:
			
			dialogMessage = "   恢复完成 !     ";
			String pcounts = ((ModelInfo) activity.contacts
					.get(activity.selectedIndex)).getPcounts();
			// Replace mode (choice 1) shows the backup's own count; otherwise the counts are
			// added, e.g. backup "40" with totalCount 25 shows 65 and stores 65 back into
			// totalCount.
			int temp2 = Integer.parseInt(pcounts);
			int pCount = temp2 + activity.totalCount;
			activity.progressDialog.dismiss();
			if (activity.choiceIndex == 1) {
				LCBackupContactsActivity.localText.setText(pcounts);
				activity.localNumView.setText(pcounts + "联系人");
				activity.totalCount = temp2;

			} else {
				LCBackupContactsActivity.localText.setText(pCount
						+ "");
				activity.localNumView.setText(pCount + "联系人");
				activity.totalCount = pCount;
			}
			activity.downloadDialog = DialogUtils.createConfirmDialog(activity,
					"联系人恢复完成", "", "确定", dialogMessage,
					new DialogDismissClickListener(this),
					null, activity.screenWidth);
			break;
		default:
			break;
		}

	}

}
