/*
 * Handles a tap on the tile that opens all yellow-pages categories. If the owning activity has a
 * city chosen, it opens the category screen for that city. Otherwise it shows a choose-a-city
 * toast and opens the city picker.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class AllCategoriesClickListener implements View.OnClickListener {
	final YellowPagesAdapter2 adapter;
	
	AllCategoriesClickListener(YellowPagesAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	    Intent intent = new Intent();
        // A null cityId and an empty cityId both count as no city. This tile sends an empty
        // pathStr, while each single-category tile sends its own path.
        if (adapter.yellowPagesUI.cityId != null && !adapter.yellowPagesUI.cityId.equals("")) {
            intent.setClass(adapter.yellowPagesUI, LCYellowPagesType.class);
            intent.putExtra("typeStr", "全部");
            intent.putExtra("pathStr", "");
            intent.putExtra("city", adapter.yellowPagesUI.cityId);
            adapter.yellowPagesUI.startActivity(intent);
        } else {
            Toast.makeText(adapter.yellowPagesUI, "请选择城市...", Toast.LENGTH_SHORT).show();
            intent.setClass(adapter.yellowPagesUI, LCYellowPagesCityUI.class);
            // The picker is started for a result with request code 0, so the chosen city goes back
            // to the yellow-pages activity, not to this listener.
            adapter.yellowPagesUI.startActivityForResult(intent, 0);
        }
		
	}
}
