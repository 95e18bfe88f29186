/*
 * Returns the second city of one row in the common city grid to the picker's caller.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class SecondColumnClickListener implements View.OnClickListener {
	private final int col;
	final CityListAdapter owner;

	SecondColumnClickListener(CityListAdapter cityadapter, int i) {
		owner = cityadapter;
		col = i;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();

		// Row col covers indexes col*3-3 to col*3-1, so the middle cell is col*3-2. For example,
		// col 2 picks index 4.
		intent.putExtra("city",
				((CityInfo) owner.commonCities.get(col * 3 - 2)).getCityName());

		intent.putExtra("id",
				((CityInfo) owner.commonCities.get(col * 3 - 2)).getCityId());
		owner.yellowUi.setResult(-1, intent);
		owner.yellowUi.finish();
	}
}
