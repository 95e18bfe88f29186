/*
 * Handles the category tile whose path is "/2" in the yellow-pages header. If the owning activity
 * has a non-empty cityId, it starts the category screen with the label, path and that city. If
 * not, it shows a toast and sends the user to the city picker for a result.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class LeisureCategoryClickListener implements View.OnClickListener {
	final YellowPagesAdapter2 adapter;
	
	LeisureCategoryClickListener(YellowPagesAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	    Intent intent = new Intent();
	    // A null cityId takes the same picker branch as an empty one.
	    if (adapter.yellowPagesUI.cityId != null && !adapter.yellowPagesUI.cityId.equals("")) {
	        intent.setClass(adapter.yellowPagesUI, LCYellowPagesType.class);
            intent.putExtra("typeStr", "休闲娱乐");
            intent.putExtra("pathStr", "/2");
            intent.putExtra("city", adapter.yellowPagesUI.cityId);
            adapter.yellowPagesUI.startActivity(intent);
        } else {
            Toast.makeText(adapter.yellowPagesUI, "请选择城市...", Toast.LENGTH_SHORT).show();
            intent.setClass(adapter.yellowPagesUI, LCYellowPagesCityUI.class);
            adapter.yellowPagesUI.startActivityForResult(intent, 0);
        }
	}
}
