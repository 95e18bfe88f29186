/*
 * Starts the app download from the company dialog, or brings it back into view. If no loading
 * dialog exists or no download is marked as running, it builds a new progress dialog, sets
 * LCMainUI.updating and starts the worker. Otherwise it only re-shows the existing dialog if it is
 * hidden. The companyDialog is dismissed in both cases.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.View.CustomProgressDialog;

final class DownloadClickListener2 implements View.OnClickListener {
	final LCMainUI mainUI;

	DownloadClickListener2(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void onClick(View paramView) {
        if ((this.mainUI.loadingDialog == null) || (!(LCMainUI.updating))) {
            this.mainUI.loadingDialog = CustomProgressDialog.create(LCMainUI.instance,
                    this.mainUI.dialogStyle);
            this.mainUI.loadingDialog.setTitle("下载");
            this.mainUI.loadingDialog.setMessage("　　若长时间仍未完成请访问:http://www.vendor.example/ 手动更新。");
            this.mainUI.loadingDialog.setPositiveText("后台下载");
            this.mainUI.loadingDialog.setPositiveListener(new DownloadCancelClickListener(this));
            // Set before startWorker so that a second click during a download reuses the existing
            // dialog instead of starting another download; handler message 6 clears it on error.
            LCMainUI.updating = true;
            this.mainUI.startWorker("http://www.vendor.example/CmccContacts.apk");
            this.mainUI.loadingDialog.show();
        } else {
            if ((this.mainUI.loadingDialog != null)
                    && (!(this.mainUI.loadingDialog.isShowing()))) {
                this.mainUI.loadingDialog.show();
            }
        }
	       this.mainUI.companyDialog.dismiss();
	}
}
