/*
 * Routes broadcasts for the more screen. A database switch refreshes the master info, a header
 * update refreshes the master header, and the fragment's companyErrorAction shows the MSG extra as
 * a long toast.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class MoreBroadcastReceiver extends BroadcastReceiver {
	final MoreFragment fragment;
	
	MoreBroadcastReceiver(MoreFragment moreFragment) {
		super();
		
		fragment = moreFragment;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            // The checks run in order and only the first matching action acts; an action matching
            // none does nothing.
            if (intent.getAction().equals("com.beldaren.legendcontact.action.switch_database_action")) {
                fragment.updateMasterInfo();
            } else if (intent.getAction().equals("com.beldaren.legendcontact.action.update_master_header")) {
            	fragment.updateMasterHeader();
            }
            else if(intent.getAction().equals(fragment.companyErrorAction)){
                String msg = intent.getStringExtra("MSG");
                Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
