/*
 * Background thread that waits two seconds and fetches the sign history for the calendar's shown
 * year and month. It posts the result to the sign-in handler as what 2 on a "success" title, or 3
 * otherwise.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.WebApi;

/**
 * 查询签到天数
 */
final class SignInQueryThread extends Thread {

	public SignInQueryThread(LCSignInUI lcsign, byte byte0) {
		ui = lcsign;
		mode = byte0;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message message = ui.handler.obtainMessage();
		int year = ui.calendar.getYear();
		int month = ui.calendar.getMonth();
		final ValueBundle response = WebApi.fetchSignHistory(year, month);
		// 开始处理返回结果
		if (response.getTitle().equalsIgnoreCase("success")) // 返回成功
			message.what = 2;
		else
			message.what = 3; // 出现错误
		message.obj = response;
		// The mode byte travels as arg1; SignInHandler treats 4 as a plain query and 5 as one with
		// a lottery activity.
		message.arg1 = mode;
		ui.handler.sendMessage(message);
	}

	private byte mode;
	final LCSignInUI ui;
}
