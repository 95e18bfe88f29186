/*
 * Click handler that passes a stored number and label to DensityUtil.openWebPage, with -1 as the
 * last argument.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.text.TextUtils;
import android.view.View;

import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class SendClickListener implements View.OnClickListener {
	final MessageItemHelper adapter;
	private String encodedNumber = "";
	private String label = "";

	public SendClickListener(MessageItemHelper msgHelper, String number,
			String label) {
		this.adapter = msgHelper;
		if (!TextUtils.isEmpty(number)) {
			// Each '+' becomes its URL escape %2b so it survives in a query; a null or empty
			// number stays "".
			this.encodedNumber = number.replaceAll("\\+", "%2b");
		}
		this.label = label;
	}

	@Override
	public final void onClick(View view) {
		DensityUtil
				.openWebPage(adapter.context, this.encodedNumber, this.label, -1);
	}
}
