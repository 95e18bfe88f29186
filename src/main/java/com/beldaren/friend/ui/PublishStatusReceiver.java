/*
 * Handles publish broadcasts and connectivity changes for FriendMainUI. Every broadcast first
 * stops FriendUploadService. The result action hides the static placeholder and, based on the
 * RESULT code, toasts, refreshes or finishes the owner. It may also open a confirm dialog whose
 * buttons use DismissClickListener and FinishClickListener. The start action shows the placeholder
 * with its animation, and the error action toasts the MSG extra.
 */
package com.beldaren.friend.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;
import android.view.View;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.friend.util.FriendUploadService;
import com.beldaren.friend.util.FriendUtils;

final class PublishStatusReceiver extends BroadcastReceiver {
	final FriendMainUI owner;
	/**
	 * Makes the first connectivity broadcast received while the owner is visible be ignored; only
	 * later ones can trigger a reload.
	 */
	private boolean initialEvent = true;

	PublishStatusReceiver(FriendMainUI owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Intent intent2 = new Intent(owner, FriendUploadService.class);
		owner.stopService(intent2);

		if (action.equals(FriendMainUI.PUBLISH_RESULT_ACTION)) {
			if (FriendMainUI.placeholderView != null) {
				FriendMainUI.placeholderView.setVisibility(View.GONE);
				FriendMainUI.loadingAnimation.stop();
			}

			int i1;
			String s1;
			// A missing RESULT extra reads as 0 and is treated like success: a toast, then
			// owner.onRefresh().
			i1 = intent.getIntExtra("RESULT", 0);
			switch (i1) {
			case 0:
				Toast.makeText(owner, "\u53D1\u9001\u6210\u529F!", Toast.LENGTH_LONG)
						.show();
				owner.onRefresh();
				break;

			case 1:
				s1 = intent.getStringExtra("MSG");
				Toast.makeText(owner, s1, Toast.LENGTH_LONG).show();
				break;

			case 2:
				Toast.makeText(owner, "\u7F51\u7EDC\u5F02\u5E38,\u53D1\u9001\u5931\u8d25!!!", Toast.LENGTH_LONG)
						.show();
				break;

			case 3:
				AppDataManager.handleLttCode("3");
				owner.finish();
				break;

			default:
				break;
			}
			if (!ChatTextUtils.isBlank(intent.getStringExtra("Share"))) {
				owner.confirmDialog = DialogUtils.createConfirmDialog(owner,
						"\u5206\u4eab\u5b8c\u6210", "\u8fd4\u56de\u5206\u4eab\u6e90",
						"\u7559\u5728\u53f7\u7c3f",
						intent.getStringExtra("MSG"),
						new DismissClickListener(this),
						new FinishClickListener(this), owner.screenWidth);
			}
		} else if (action.equals(FriendMainUI.PUBLISH_START_ACTION)) {
			if (FriendMainUI.placeholderView != null) {
				FriendMainUI.placeholderView.setVisibility(View.VISIBLE);
				FriendMainUI.loadingAnimation.start();

			}
		} else if (action.equals(FriendMainUI.PUBLISH_ERROR_ACTION)) {
			String s = intent.getStringExtra("MSG");
			Toast.makeText(owner, s, Toast.LENGTH_LONG).show();
		} else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")
				&& owner.visible)
		{
			// After the first event, units are reloaded only if the network is up and the owner's
			// progress dialog exists and is not currently showing.
			if (initialEvent) {
				initialEvent = false;
			} else if (FriendUtils.isNetworkAvailable(owner.context)
					&& owner.progressDialog != null
					&& !owner.progressDialog.isShowing()) {
				owner.loadUnits();
			}
		}
	}
}
