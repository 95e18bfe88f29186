/*
 * Opens the map screen at the shop's coordinates with its address, expecting a result under
 * request code 6.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class MapLocationClickListener implements android.view.View.OnClickListener {
	final LCYellowPagesDetailed owner;

	MapLocationClickListener(LCYellowPagesDetailed lcyellowpagesdetailed) {
		owner = lcyellowpagesdetailed;
	}

	@Override
	public final void onClick(View view) {

		Intent intent = new Intent(owner, LCMapLocationUI.class);
		intent.putExtra("_title", "商户位置");
		intent.putExtra("_handleTag", 9);
		// The coordinates and address come from the detail loader, so a tap before it finishes
		// sends the owner's earlier values.
		intent.putExtra("_latitude", owner.latitude);
		intent.putExtra("_longitude", owner.longitude);
		intent.putExtra("_location", owner.address);
		owner.startActivityForResult(intent, 6);
	}
}
