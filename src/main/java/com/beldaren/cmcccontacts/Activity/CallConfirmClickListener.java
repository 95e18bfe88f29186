/*
 * Handles a tap on the detail screen's call control by opening a confirmation dialog whose yes and
 * no handlers are built around this listener.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class CallConfirmClickListener implements View.OnClickListener {
	final LCYellowPagesDetailed owner;

	CallConfirmClickListener(LCYellowPagesDetailed lcyellowpagesdetailed) {
		owner = lcyellowpagesdetailed;
	}

	public final void onClick(View view) {

		// The dialog is kept on the owner so that both handlers can dismiss it later. %1$s is
		// filled with owner.shopName, which the detail loader took from the server's phone field.
		owner.dialog = DialogUtils.createConfirmDialog(owner,
				"提示", "取消",
				"确定", String
						.format("已检测到电话号码:%1$s是否拨打?",
								new Object[] { owner.shopName }),
				new CallConfirmYesListener(this), new CallConfirmNoListener(
						this), owner.screenWidth);
	}
}
