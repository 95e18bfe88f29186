/*
 * Caches the name, phone and status TextViews and the action button of a meeting status row, so
 * MeetingStatusAdapter finds them only when it inflates a row view.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.Button;
import android.widget.TextView;

final class StatusItemHolder {
	final MeetingStatusAdapter adapter;
	TextView nameView;
	TextView phoneView;
	TextView statusView;
	Button actionButton;
	
	StatusItemHolder(MeetingStatusAdapter adapter) {
		this.adapter = adapter;
	}

}
