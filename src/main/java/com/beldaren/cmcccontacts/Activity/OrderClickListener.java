/*
 * On a click, starts LCCompanyOrderActivity from LCContactsUI without any extras.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class OrderClickListener implements android.view.View.OnClickListener {
    final LCContactsUI activity;

    OrderClickListener(LCContactsUI lccontactsui) {

        activity = lccontactsui;
    }

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, LCCompanyOrderActivity.class);
		activity.startActivity(intent);
	}
}
