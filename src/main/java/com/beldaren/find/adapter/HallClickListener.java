/*
 * Opens YellowDetaileUI for the tapped hall, passing the hall's fields and the adapter's province
 * id, city id and flag as intent extras.
 */
package com.beldaren.find.adapter;

import android.content.Intent;
import android.view.View;

import com.beldaren.find.model.HallInfo;
import com.beldaren.find.ui.YellowDetaileUI;

final class HallClickListener implements View.OnClickListener{
	
	private final HallInfo hall;
	final HallAdapter adapter;
	
	HallClickListener(final HallAdapter adapter, HallInfo hall) {
		this.adapter = adapter;
		this.hall = hall;
	}

	
	@Override
	public final void onClick(View v) {
			final Intent intent = new Intent(adapter.context,YellowDetaileUI.class);
			intent.putExtra("hallId", hall.getPhone());
			intent.putExtra("hallName", hall.getEmail());
			intent.putExtra("hallAdress", hall.getId());
			// These are read from the adapter at click time, so a later replaceData changes what
			// an older row's listener sends.
			intent.putExtra("provinceId", adapter.provinceId);
			intent.putExtra("cityId", adapter.cityId);
			intent.putExtra("flag", adapter.flag);
			adapter.context.startActivity(intent);
	}

}
