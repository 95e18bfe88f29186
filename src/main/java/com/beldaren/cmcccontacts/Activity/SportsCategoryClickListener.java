package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Same flow as the other category listeners, with path "/7". Without a chosen city, it opens the
 * city picker with request code 0 instead.
 */
final class SportsCategoryClickListener implements View.OnClickListener {
	final YellowPagesAdapter2 adapter;
	
	SportsCategoryClickListener(YellowPagesAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	    Intent intent = new Intent();
        // A null or empty cityId takes the picker branch.
        if (adapter.yellowPagesUI.cityId != null && !adapter.yellowPagesUI.cityId.equals("")) {
            intent.setClass(adapter.yellowPagesUI, LCYellowPagesType.class);
            intent.putExtra("typeStr", "运动健身");
            intent.putExtra("pathStr", "/7");
            intent.putExtra("city", adapter.yellowPagesUI.cityId);
            adapter.yellowPagesUI.startActivity(intent);
        } else {
            Toast.makeText(adapter.yellowPagesUI, "请选择城市...", Toast.LENGTH_SHORT).show();
            intent.setClass(adapter.yellowPagesUI, LCYellowPagesCityUI.class);
            adapter.yellowPagesUI.startActivityForResult(intent, 0);
        } 
	}
}
