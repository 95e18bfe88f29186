/*
 * Processes the sign-in screen's worker results. what 0 is a successful sign-in; 1 and 3 are
 * failures carrying text or a ValueBundle; 2 is a history reply whose arg1 picks the query mode.
 * Every path ends by dismissing the loading dialog once.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.Tools.DateFormatter;

import java.util.Arrays;
import java.util.Calendar;

final class SignInHandler extends Handler {

	SignInHandler(LCSignInUI lcsignph) {
		ui = lcsignph;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0: // success
			ui.calendar.markDate(DateFormatter.formatDate(ui.calendar.getToday()));
			String signedDays = Settings.getSetting("sign_days");
			// sign_days is a comma list of day-of-month numbers. With "3,5" stored and today the
			// 7th it becomes "3,5,7", and with nothing stored it starts as "7".
			if (!TextUtils.isEmpty(signedDays) && !Arrays.asList(signedDays.split(",")).contains(Calendar.getInstance().get(Calendar.DATE) + ""))
				LCSignInUI.saveSignDays(ui, signedDays + "," + Calendar.getInstance().get(Calendar.DATE));
			else
				LCSignInUI.saveSignDays(ui, Calendar.getInstance().get(Calendar.DATE) + "");
			// The flag is committed before the marks are redrawn from the saved setting.
			Settings.setBooleanSetting("today_is_signed", true);
			Settings.commit();

			LCSignInUI.markSignedDays(ui, Settings.getSetting("sign_days"));
			ui.showLotteryState();
			break;
		case 1: // fail
		case 3:
			// SignInQueryThread sends a ValueBundle, whose key is shown; SignInThread sends the
			// key text directly.
			String msg = message.obj instanceof ValueBundle ? ((ValueBundle) message.obj).getKey() : message.obj
					.toString();
			Toast.makeText(ui, msg, Toast.LENGTH_SHORT).show();
			break;
		case 2: // msg == response
			ValueBundle bundle = (ValueBundle) message.obj;
			switch (message.arg1) {
			// Mode 4 only redraws the marks from the returned days.
			case 4: // 普通查询
				String signDays = bundle.getKey();
				LCSignInUI.markSignedDays(ui, signDays);
				LCSignInUI.dismissLoadingDialog(ui);
				return;
			// Mode 5 also saves the days and the bundle's third and fourth values, then shows the
			// activity.
			case 5: // 有抽奖活动
				signDays = bundle.getKey();
				LCSignInUI.saveSignDays(ui, signDays);
				LCSignInUI.markSignedDays(ui, signDays);
				LCSignInUI.saveActivity(bundle.getThird(), bundle.getFourth());
				ui.showActivity(bundle.getThird(), bundle.getFourth());
				LCSignInUI.dismissLoadingDialog(ui);
				return;
			default:
				LCSignInUI.dismissLoadingDialog(ui);
				return;
			}
		default:
			break;
		}
		LCSignInUI.dismissLoadingDialog(ui);
	}

	final LCSignInUI ui;
}
