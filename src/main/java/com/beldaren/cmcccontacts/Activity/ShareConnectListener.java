/*
 * Starts a connection attempt from the tip dialog. It shows a "connecting" progress dialog that
 * cannot be cancelled, closes the tip dialog, and starts a TokenFetcher with three empty strings
 * that reports to the screen's postHandler.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.TokenFetcher;

final class ShareConnectListener implements View.OnClickListener {
	private final ShareSelectPersonMessageHandler holder;

	ShareConnectListener(ShareSelectPersonMessageHandler holder) {
		this.holder = holder;
	}

	@Override
    public final void onClick(View v) {
		// 显示进度
		this.holder.personUi.progressDialog.setMessage("正在连接...");
		this.holder.personUi.progressDialog.startAnimation();
		this.holder.personUi.progressDialog.setCancelable(false);
		this.holder.personUi.progressDialog.show();
		this.holder.personUi.tipDialog.dismiss();
		// The progress dialog is shown before the fetcher starts, so it is on screen before
		// postHandler can receive any reply.
		new TokenFetcher("", "", "", this.holder.personUi.postHandler).start();
	}
}
