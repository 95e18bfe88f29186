/*
 * Lazily created singleton that turns the main screen's radio-button checks into numeric tab codes
 * for LCMainUI.instance.selectTabForCode.
 */
package com.beldaren.cmcccontacts.export;

import android.widget.RadioGroup;

import com.beldaren.cmcccontacts.Activity.LCMainUI;
import com.beldaren.cmcccontacts.R;

public final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	private static TabCheckListener instance;

	public static TabCheckListener getInstance() {
		if (instance == null) {
			instance = new TabCheckListener();
		}
		return instance;
	}

	private TabCheckListener() {

	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps radio_contacts to 100, radio_calllog to 102 and radio_sms to 9; any other checked
		// id is ignored.
		switch (checkedId) {
		case R.id.radio_contacts:
			LCMainUI.instance.selectTabForCode(100);
			break;

		case R.id.radio_calllog:
			LCMainUI.instance.selectTabForCode(102);
			break;

		case R.id.radio_sms:
			LCMainUI.instance.selectTabForCode(9);
			break;

		default:
			break;
		}
	}
}
