/*
 * Groups the four views of one HallAdapter row; each getView call creates and fills a new holder.
 */
package com.beldaren.find.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class HallHolder {

	final HallAdapter owner;

	HallHolder(HallAdapter owner) {
		this.owner = owner;
	}

	TextView titleView;
	TextView addressView;
	TextView meterView;
	RelativeLayout layout;
}
