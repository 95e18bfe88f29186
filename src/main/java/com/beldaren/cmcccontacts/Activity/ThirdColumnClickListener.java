/*
 * Returns the third city of one row in the common city grid to the picker's caller.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class ThirdColumnClickListener implements View.OnClickListener {
	private final int col;
	final CityListAdapter owner;

	ThirdColumnClickListener(CityListAdapter cityadapter, int i) {
		owner = cityadapter;
		col = i;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		// The last cell of row col is col*3-1. For example, col 2 picks index 5; row counting
		// starts at 1.
		intent.putExtra("city",
				((CityInfo) owner.commonCities.get(col * 3 - 1)).getCityName());
		intent.putExtra("id",
				((CityInfo) owner.commonCities.get(col * 3 - 1)).getCityId());
		owner.yellowUi.setResult(-1, intent);
		owner.yellowUi.finish();
	}
}
