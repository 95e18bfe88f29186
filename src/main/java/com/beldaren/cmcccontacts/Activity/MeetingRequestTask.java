/*
 * Sends the given URL through NetworkUtil.request with UTF-8, off the UI thread; any exception is
 * only printed as a stack trace.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Tools.NetworkUtil;

final class MeetingRequestTask implements Runnable {

	private final String url;
	final MeetingCallClickListener owner;

	MeetingRequestTask(MeetingCallClickListener meetingcallclicklistener, String s) {
		super();
		owner = meetingcallclicklistener;
		url = s;
	}

	public final void run() {
		try {
			NetworkUtil.request(url, "UTF-8");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
