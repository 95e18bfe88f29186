/*
 * Holds a city list header row's title and count views so the adapter can reuse them.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

final class CityHeaderHolder {

	final CityListAdapter owner;
	TextView titleView;

	TextView countView;

	CityHeaderHolder(CityListAdapter cityadapter) {
		owner = cityadapter;
	}
}
