/*
 * Finishes the SMS page activity when its close control is clicked.
 */
package com.beldaren.cmcccontacts.Activity;

final class SmsPageCloseClickListener implements
		android.view.View.OnClickListener {

	final SmsPage page;

	SmsPageCloseClickListener(SmsPage smspage) {
		super();
		page = smspage;
	}

	public final void onClick(android.view.View view) {
		page.finish();
	}
}
