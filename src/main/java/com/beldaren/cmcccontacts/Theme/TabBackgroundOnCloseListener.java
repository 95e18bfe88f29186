/*
 * Reacts to the Home key for tab activities by flagging the app as left, stamping the background
 * time and moving the activity's task to the back.
 */
package com.beldaren.cmcccontacts.Theme;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.HomeKeyListener;

final class TabBackgroundOnCloseListener implements HomeKeyListener {
	 
	 final BaseThemeTabActivity activity;
	 
	 TabBackgroundOnCloseListener(BaseThemeTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onHomeKey() {
		LCApplication.cancelled = true;
		LCApplication.markBackgroundTime();
		activity.moveTaskToBack(true);
	}

}
