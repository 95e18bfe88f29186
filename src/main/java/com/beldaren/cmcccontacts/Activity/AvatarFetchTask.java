/*
 * Fetches profile info for the chat's static phone number and reports back to the chat screen's
 * handler: message 0 for an error3 title or missing data, and 1 once the avatar has been updated.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.export.WebApi;

import java.util.HashMap;

/**
 * 头像拉取任务
 */
final class AvatarFetchTask implements Runnable {

	public final void run() {
		final ValueBundle bundle = WebApi.fetchPersonInfo(LCSingleChatUI.phoneNumber);
		if ("error3".equalsIgnoreCase(bundle.getTitle()))
			ui.handler.sendEmptyMessage(0);
		else {
			HashMap map = bundle.getMap();
			if (map != null) {
				// The avatar reference under key "pic" is stored first, and then the cached image
				// is evicted so the next display loads the new one.
				DbManager.getDatabase().saveMemberAvatar(LCSingleChatUI.phoneNumber, map.get("pic").toString());
				AvatarCache.removeAvatar(LCSingleChatUI.phoneNumber);
				ui.handler.sendEmptyMessage(1);
			} else // 数据为空
				ui.handler.sendEmptyMessage(0);
		}
	}

	final LCSingleChatUI ui;

	private AvatarFetchTask(LCSingleChatUI lcsinglechat) {
		ui = lcsinglechat;
	}

	AvatarFetchTask(LCSingleChatUI lcsinglechat, byte byte0) {
		this(lcsinglechat);
	}
}
