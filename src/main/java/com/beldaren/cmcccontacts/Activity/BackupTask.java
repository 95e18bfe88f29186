/*
 * Runs one of three contact-backup network actions on a worker thread and reports the outcome on
 * the UI thread. The action string given at construction picks the branch in both doInBackground
 * and onPostExecute: uploading a backup, fetching the backup list, or fetching only the latest
 * backup. doInBackground stores the raw server text in the result field. For the two fetch actions
 * it also parses that text into the activity's static labels. onPostExecute then reads the field
 * and compares it with the sentinels "ERROR" and the empty string before any parsing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.RestoreHelper;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.model.BaseResponse;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.io.File;

final class BackupTask extends AsyncTask<Object, Object, Object> {
    /**
     * Raw response from the background step; "ERROR" and "" are sentinel values, and anything else
     * is handed to the parsers.
     */
    String result;
    final LCBackupContactsActivity activity;
    /**
     * One of "backup_contacts", "get_zip_list" or "get_zip_one"; any other value makes both steps
     * do nothing.
     */
    private String action;

    public BackupTask(LCBackupContactsActivity activity2, String action) {
        activity = activity2;
        this.action = action;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {

        // Only network and parsing work happens here, because this runs off the UI thread; every
        // view update waits for onPostExecute.
        if (action.equals("backup_contacts")) {
            result = activity.buildBackupZip();
        } else if (action.equals("get_zip_list")) {
            result = LCBackupContactsActivity.backupHelper.fetchContactsJson();
            // labels is replaced only on a usable response and is never cleared, so on failure it
            // keeps whatever an earlier run left there.
            if (!result.equals("ERROR") && !result.equals("")) {

                LCBackupContactsActivity.labels = LCBackupContactsActivity.backupHelper.parseBackupList(result);
            }
        } else if (action.equals("get_zip_one")) {
            result = LCBackupContactsActivity.backupHelper.fetchLastOne();
            if (!result.equals("ERROR") && !result.equals("")) {

                LCBackupContactsActivity.labels = LCBackupContactsActivity.backupHelper.parseBackupList(result);
            }
        }

        // This return value is always "OK" and carries no outcome; the real response travels
        // through the result field.
        return "OK";
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
    }

    /**
     * The result parameter is the constant from doInBackground, so each branch below reads
     * this.result instead.
     */
    @Override
    protected final void onPostExecute(Object result) {

        if (action.equals("backup_contacts")) {
            // The progress dialog is stopped and dismissed before any result dialog appears,
            // whatever the upload outcome.
            activity.progressDialog.stopAnimation();
            activity.progressDialog.dismiss();

            if (this.result.equals("ERROR")) {
                activity.alertDialog = DialogUtils.createConfirmDialog(activity,
                        "\u8054\u7cfb\u4eba\u5907\u4efd\u5931\u8d25", "", "\u786e\u5b9a", "       \u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25",
                        new BackupErrorDialogListener(this), null, activity.screenWidth);
            } else {
                // Code "0" takes the success path, "2" shows a toast and calls
                // AppDataManager.resetData, and any other code shows the server's message in a
                // dialog.
                BaseResponse s = JsonParser.parseBase(this.result);

                if (s.getCode().equals("0")) {
                    activity.alertDialog = DialogUtils.createConfirmDialog(activity,
                            "\u8054\u7cfb\u4eba\u5907\u4efd\u5b8c\u6210", "", "\u786e\u5b9a", "       \u6210\u529f\u5907\u4efd" + activity.contactCount
                            + "\u4e2a\u8054\u7cfb\u4eba",
                            new BackupSuccessDialogListener(this), null,
                            activity.screenWidth);
                    LCBackupContactsActivity.downButton.setEnabled(true);
                    // The server count shown is the local count that ContactCountQueryHandler last
                    // stored.
                    LCBackupContactsActivity.netText.setText(LCBackupContactsActivity.localContactCount + "");
                    // The temporary archive in the buffer directory is removed only after code
                    // "0"; on every other outcome it stays on disk.
                    File file = new File(LCBackupContactsActivity.bufferPath + "contact.zip");
                    if (file.exists()) {
                        file.delete();
                    }
                } else if (s.getCode().equals("2")) {
                    LCApplication.showToast("\u5bc6\u7801\u9519\u8bef\uff0c\u5df2\u6e05\u9664\u672c\u5730\u6570\u636e");
                    AppDataManager.resetData();
                } else {
                    activity.alertDialog = DialogUtils.createConfirmDialog(activity,
                            "\u8054\u7cfb\u4eba\u5907\u4efd\u5931\u8d25", "", "\u786e\u5b9a", s.getMessage(),
                            new BackupFailDialogListener(this), null,
                            activity.screenWidth);
                }
            }

            // Re-enabled on every outcome of the upload, so another upload can be started.
            LCBackupContactsActivity.upButton.setEnabled(true);

        } else if (action.equals("get_zip_list")) {
            activity.progressDialog.stopAnimation();
            activity.progressDialog.dismiss();

            if (this.result.equals("ERROR")) {
                Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
            } else if (this.result.equals("")) {
                Toast.makeText(activity, "\u672a\u5f00\u542f\u7f51\u7edc", Toast.LENGTH_SHORT).show();
            } else {
                // Decisions here use RestoreHelper's static statusCode and statusMessage rather
                // than the result string itself.
                if (RestoreHelper.statusCode.equals("0")) {
                    // labels can still be non-null from an earlier run, since doInBackground never
                    // clears it.
                    if (LCBackupContactsActivity.labels != null) {
                        Intent intent = new Intent(activity,
                                LCHistoryContactsActivity.class);
                        // The raw list text is passed on together with the local contact count
                        // currently shown on screen.
                        intent.putExtra("ITEM", this.result);
                        intent.putExtra("contactsnum", LCBackupContactsActivity.localText.getText().toString());
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, RestoreHelper.statusMessage,
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (RestoreHelper.statusCode.equals("2")) {
                    LCApplication.showToast("\u5bc6\u7801\u9519\u8bef\uff0c\u5df2\u6e05\u9664\u672c\u5730\u6570\u636e");
                } else {
                    Toast.makeText(activity, RestoreHelper.statusMessage,
                            Toast.LENGTH_SHORT).show();
                }
            }

            // Re-enabled after every outcome of the list fetch.
            LCBackupContactsActivity.historyButton.setEnabled(true);
        } else if (action.equals("get_zip_one")) {

            // Enabled up front; only the no-backup case below disables it again.
            LCBackupContactsActivity.downButton.setEnabled(true);

            if (this.result.equals("ERROR")) {
                Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
            } else if (this.result.equals("")) {
                Toast.makeText(activity, "\u672a\u5f00\u542f\u7f51\u7edc", Toast.LENGTH_SHORT).show();
                LCBackupContactsActivity.netText.setText("\u672a\u5f00\u542f\u7f51\u7edc");
            } else {
                // Non-null labels means at least one backup was parsed, so the latest backup's
                // contact count is shown.
                if (LCBackupContactsActivity.labels != null) {
                    // The count shown comes from backupHelper, not from this.result directly.
                    LCBackupContactsActivity.netText.setText(LCBackupContactsActivity.backupHelper.getLastBackupCount());
                } else if (RestoreHelper.statusCode.equals("0")) {
                    LCBackupContactsActivity.netText.setText("\u6682\u65e0\u5907\u4efd");
                    LCBackupContactsActivity.downButton.setEnabled(false);
                } else if (RestoreHelper.statusCode.equals("2")) {
                    LCApplication.showToast("\u5bc6\u7801\u9519\u8bef\uff0c\u5df2\u6e05\u9664\u672c\u5730\u6570\u636e");
                    AppDataManager.resetData();
                } else {
                    Toast.makeText(activity, RestoreHelper.statusMessage,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
