/*
 * Caches the three TextViews of a restore list row so MeetingRestoreAdapter looks them up only
 * when it inflates the row.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.TextView;

final class RestoreItemHolder {
	final MeetingRestoreAdapter adapter;;
	TextView dateView;
	TextView detailView;
	TextView personsView;
	
	RestoreItemHolder(MeetingRestoreAdapter adapter) {
		this.adapter =  adapter;
	}
}
