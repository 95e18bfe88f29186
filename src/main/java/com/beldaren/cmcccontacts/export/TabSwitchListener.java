/*
 * Maps the call-log and SMS radio buttons to tab codes on the main screen's static instance: call
 * log shows code 102, SMS shows code 9, and other ids do nothing. The single listener is created
 * lazily in getInstance without synchronization. LCMainUI.instance must be set before a button is
 * checked.
 */
package com.beldaren.cmcccontacts.export;

import android.widget.RadioGroup;

import com.beldaren.cmcccontacts.Activity.LCMainUI;
import com.beldaren.cmcccontacts.R;

public final class TabSwitchListener implements RadioGroup.OnCheckedChangeListener {
	private static TabSwitchListener instance = null;

	public static TabSwitchListener getInstance() {
		if (instance == null) {
			instance = new TabSwitchListener();
		}
		return instance;
	}

	private TabSwitchListener() {

	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {

		case (R.id.radio_calllog):
			LCMainUI.instance.showTabForCode(102);
			break;

		case (R.id.radio_sms):
			LCMainUI.instance.showTabForCode(9);
			break;

		}
	}
}
