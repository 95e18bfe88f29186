/*
 * Persists the call-alert switch and makes the dependent inner call-alert row, its checkbox and
 * its label match it. They are enabled with dark text when the switch is on, and disabled and
 * greyed when it is off.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.beldaren.cmcccontacts.App.Settings;

final class CallAlertCheckListener implements OnCheckedChangeListener {
	CallAlertCheckListener(ParamsSettingsFragment paramParamsSettingsFragment) {
		fragment = paramParamsSettingsFragment;
	}

	final ParamsSettingsFragment fragment;

	/* 监听器，监听打开呼叫提示按钮 */
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		boolean isChecked = arg1; 
		Settings.setBooleanSetting("CallAlert", isChecked);
		// The setting is written and committed on every toggle, before any dependent view is
		// touched.
		Settings.commit();
		if (isChecked == true) {			
			fragment.innerCallAlertRow.setEnabled(true);
			fragment.innerCallAlertCheck.setEnabled(true);
			// Colours are ARGB with full alpha: dark grey when enabled, light grey when disabled.
			fragment.innerCallAlertText.setTextColor(0xFF333333);
		} else {
			fragment.innerCallAlertRow.setEnabled(false);
			fragment.innerCallAlertCheck.setEnabled(false);
			fragment.innerCallAlertText.setTextColor(0xFFdcdcdc);
		}
	}
}
