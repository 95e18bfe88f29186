/*
 * Background thread that waits two seconds, calls the sign-today service and posts the outcome to
 * the sign-in handler. It sends what 0 with a fixed success text, or what 1 with the service's key
 * text as the error. The handler records today as signed only for what 0, where it also updates
 * the stored day list and the today_is_signed flag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.export.WebApi;

/**
 * 签到线程
 */
final class SignInThread extends Thread {

	private SignInThread(LCSignInUI lcsign) {
		ui = lcsign;
	}

	SignInThread(LCSignInUI lcsign, byte byte0) {
		this(lcsign);
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		Message message = ui.handler.obtainMessage();
		DateFormatter.formatDate(ui.calendar.getToday());
		ValueBundle bundle = WebApi.signToday();
		String s2 = (new StringBuilder("获取到的结果为：")).append(bundle.getKey())
				.append("-----").append(bundle.getTitle()).toString();
		// 处理返回结果
		if (bundle.getTitle().equalsIgnoreCase("success")) {
			message.what = 0;
			String str = "签到成功！";
			message.obj = str;
		} else {
			message.what = 1;
			message.obj = bundle.getKey();
		}
		ui.handler.sendMessage(message);
	}

	final LCSignInUI ui;
}
