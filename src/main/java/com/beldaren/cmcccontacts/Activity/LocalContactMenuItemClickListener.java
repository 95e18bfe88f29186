/*
 * Handles the more menu of the local-contacts screen. Row 0 calls PhoneUtils.insertContact with an
 * empty string, and row 1 opens group SMS with the handles from
 * ContactGroups.collectHandles(true). Every row closes the popup afterwards.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class LocalContactMenuItemClickListener implements AdapterView.OnItemClickListener {
	final LocalContactFragment fragment;
	
	LocalContactMenuItemClickListener(LocalContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (position) {
        case 0:
        	PhoneUtils.insertContact(fragment.getActivity(),"");
            break;
        case 1://短信群发
        	// Row 1 reuses the fragment's pendingIntent instead of a new one, so any extras
        	// already set on it are sent along with title and rootCandidates.
        	fragment.pendingIntent.putExtra("title", "短信群发");
        	fragment.pendingIntent.putExtra("rootCandidates", ContactGroups.collectHandles(true));
        	fragment.pendingIntent.setClass(fragment.getActivity(), SmsGroupSendActivity.class);
        	fragment.startActivity(fragment.pendingIntent);
        	break;
        }
        // Rows other than 0 and 1 do nothing except this dismiss.
        fragment.moreMenuPopup.dismiss();
    }
}
