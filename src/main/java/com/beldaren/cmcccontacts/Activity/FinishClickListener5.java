/*
 * Click handler that closes the LCMasterInfoList screen by finishing that activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class FinishClickListener5 implements View.OnClickListener {
	final LCMasterInfoList masterInfoList;

	FinishClickListener5(LCMasterInfoList list) {
		this.masterInfoList = list;
	}

	public final void onClick(View paramView) {
		this.masterInfoList.finish();
	}
}
