/*
 * Receives a token as the message object on the handler's thread and opens the monthly bill web
 * page with the token appended as a query parameter.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class BillMessageHandler extends Handler {
	final LCFindUI activity;

	BillMessageHandler(LCFindUI lCFindUI) {
		activity = lCFindUI;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String token = (String)msg.obj;
		String param = "token=" + token;
		// A null or blank token ends handling without opening anything. param is built before this
		// check but is only used after it.
		if (ChatTextUtils.isBlank(token))
			return;
		String url = "http://203.0.113.10:10032/10086Client/10086/wap/mybill/index.jsp?" + param;
		DensityUtil.openWebPage(activity, url, "ss",-1);
	}
}
