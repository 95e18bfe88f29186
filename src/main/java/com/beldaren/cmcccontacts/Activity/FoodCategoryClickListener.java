/*
 * Handles the category tile whose path is "/1" in the yellow-pages header. With a chosen city, it
 * opens the category screen and passes its label, the path and the city id. Without one, it shows
 * a choose-a-city toast and starts the city picker with request code 0.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class FoodCategoryClickListener implements View.OnClickListener {
	final YellowPagesAdapter2 adapter;
	
	FoodCategoryClickListener(YellowPagesAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	    Intent intent = new Intent();
        // A city counts as chosen only when cityId is neither null nor the empty string.
        if (adapter.yellowPagesUI.cityId != null && !adapter.yellowPagesUI.cityId.equals("")) {
            intent.setClass(adapter.yellowPagesUI, LCYellowPagesType.class);
            intent.putExtra("typeStr", "美食");
            intent.putExtra("pathStr", "/1");
            intent.putExtra("city", adapter.yellowPagesUI.cityId);
            adapter.yellowPagesUI.startActivity(intent);
        } else {
            Toast.makeText(adapter.yellowPagesUI, "请选择城市...", Toast.LENGTH_SHORT).show();
            intent.setClass(adapter.yellowPagesUI, LCYellowPagesCityUI.class);
            adapter.yellowPagesUI.startActivityForResult(intent, 0);
        }
	}
}
