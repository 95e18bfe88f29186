/*
 * Reacts to the Home key, reported through HomeKeyListener, by flagging the app as left, stamping
 * when it went to the background and sending the activity's task back.
 */
package com.beldaren.cmcccontacts.Theme;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.HomeKeyListener;

 final class BackgroundOnCloseListener implements HomeKeyListener {
	 
	 final BaseThemeActivity activity;
	 
	BackgroundOnCloseListener(BaseThemeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onHomeKey() {
		LCApplication.cancelled = true;
		LCApplication.markBackgroundTime();
		activity.moveTaskToBack(true);
	}

}
