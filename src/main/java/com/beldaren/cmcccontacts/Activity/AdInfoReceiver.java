/*
 * Receives broadcasts for LCContactsUI. On the get_adinfo_ok action it hands the activity's
 * pendingList to loopView and then rebuilds the activity's items; the update_calllog action is
 * matched but triggers nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdInfoReceiver extends BroadcastReceiver {
    final LCContactsUI activity;

    AdInfoReceiver(LCContactsUI lccontactsui) {
        super();
        activity = lccontactsui;
    }

	@Override
	public final void onReceive(Context arg0, Intent arg1) {
		// The two actions use different package prefixes, and only an exact string match takes
		// either branch.
		if (arg1.getAction().equals("com.beldaren.cmcccontacts.action.get_adinfo_ok")) {
		
			activity.loopView.updateAds(activity.pendingList);
			activity.buildItems();
		} else if (arg1.getAction().equals("com.beldaren.legendcontact.action.update_calllog")) {
			
		}
	}
}
