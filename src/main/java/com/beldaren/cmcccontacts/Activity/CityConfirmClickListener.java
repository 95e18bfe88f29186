/*
 * Returns the located city to whoever started the city picker, once the user confirms it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

final class CityConfirmClickListener implements View.OnClickListener {
	final CityListAdapter owner;

	CityConfirmClickListener(CityListAdapter cityadapter) {
		owner = cityadapter;
	}

	@Override
	public final void onClick(View view) {
		// A blank locatedCity makes the tap do nothing. Otherwise the result carries locateText as
		// city and locatedCity as id with code -1 (RESULT_OK), and the picker closes.
		if (!ChatTextUtils.isBlank(owner.locatedCity)) {
			Intent intent = new Intent();
			intent.putExtra("city", owner.locateText);
			intent.putExtra("id", owner.locatedCity);
			owner.yellowUi.setResult(-1, intent);
			owner.yellowUi.finish();
		}
	}
}
