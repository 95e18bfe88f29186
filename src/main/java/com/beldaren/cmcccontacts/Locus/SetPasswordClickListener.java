/*
 * Drives a three-step password change from one button: check the old password, take the new one,
 * then confirm and save it. The step counter lives on the activity, and every click reads the
 * input, moves that counter forward or back, refreshes the tips and clears the field.
 */
package com.beldaren.cmcccontacts.Locus;

import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;

final class SetPasswordClickListener implements View.OnClickListener {
	final SetPasswordActivity activity;

	SetPasswordClickListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String passwrod = activity.passwordInput.getText().toString();

		switch(activity.step) {
		case 0: //原密码
			if(passwrod.equals(activity.password)) {
				activity.step++;
				SetPasswordActivity.showPrompt(activity, "请输入新密码(第一遍)");
			} else {
				activity.lockView.clearSelection();
				SetPasswordActivity.showPrompt(activity, "旧密码输入错误，请重新输入");
			}
			break;
		case 1: //新密码
			// The length must be strictly greater than minLength. With minLength 4, five
			// characters pass, while four are rejected and the step stays at 1.
			if(passwrod != null && passwrod.length() > activity.lockView.minLength) {
				activity.step++;
				activity.newPassword = passwrod;
				SetPasswordActivity.showPrompt(activity, "请输入新密码(第二遍)");
			} else {
				SetPasswordActivity.showPrompt(activity, "请设置有效的新密码，长度大于" + activity.lockView.minLength + "位");
			}
			break;
		case 2: //确认新密码
			if(passwrod != null && passwrod.length() > activity.lockView.minLength) {
				if(passwrod.equals(activity.newPassword)) {
					activity.step++;
					Settings.setSetting("ProtectParams", activity.newPassword);
					Settings.commit();
					SetPasswordActivity.showPrompt(activity, "完成设置，请记好您的新密码");
					activity.finish();
				} else {
					// A mismatch goes back to step 1, so both entries have to be typed again.
					activity.step--;
					SetPasswordActivity.showPrompt(activity, "两次密码不一样");
				}
			} else {
				SetPasswordActivity.showPrompt(activity, "请设置有效的新密码，长度大于" + activity.lockView.minLength + "位");
			}
			break;
		}
		
		activity.updateTips();
		
		activity.passwordInput.setText("");
	}
}
