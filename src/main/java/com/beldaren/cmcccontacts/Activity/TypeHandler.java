/*
 * Drives the category screen on the UI thread. Code 1 sets up the tabs and starts loading types, 2
 * shows the loaded listItems, and 3 shows an empty list with a no-data toast.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class TypeHandler extends Handler {
	final LCYellowPagesType owner;

	TypeHandler(LCYellowPagesType lcyellowpagestype) {
		owner = lcyellowpagestype;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes other than 1 to 3 are ignored, and no toast is shown for them.
		switch (msg.what) {
		case 1:
			LCYellowPagesType.initTabs(owner);
			owner.loadTypes();
			break;
		case 2:
			owner.tipLayout.setVisibility(View.GONE);
			YellowPagesAdapter adapter = new YellowPagesAdapter(owner,
					owner.listItems);
			owner.typeList.setAdapter(adapter);
			break;
		case 3:
			owner.tipLayout.setVisibility(View.GONE);
			// listItems is replaced by an empty list, so the adapter and later item taps agree on
			// its size.
			owner.listItems = new ArrayList();
			adapter = new YellowPagesAdapter(owner, owner.listItems);
			owner.typeList.setAdapter(adapter);
			Toast.makeText(owner, "没有找到数据", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
