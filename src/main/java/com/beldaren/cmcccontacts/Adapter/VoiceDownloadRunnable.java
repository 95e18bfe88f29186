/*
 * Worker task that blocks on a file lookup and a download, reporting to the handler it was given.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Environment;
import android.os.Handler;

import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.GroupService;
import com.beldaren.cmcccontacts.export.WebApi;

/**
 * Downloads a voice record of a public account message into the Record folder; reports 0 when it
 * starts, 1 on success and 2 on failure.
 */
final class VoiceDownloadRunnable implements Runnable {
	final MessageItemHelper adapter;
	private final Handler handler;
	private final String name;

	VoiceDownloadRunnable(MessageItemHelper adapter, Handler handler, String name) {
		this.adapter = adapter;
		this.handler = handler;
		this.name = name;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(0);
		// Looks the file up by name; a null result skips the download and reports 2.
		ValueBundle info = GroupService.fetchFileInfo(name);
		// The address is a fixed base followed by info.getFirst(), and the file keeps its name;
		// exactly one of 1 or 2 follows the 0.
		if (info != null && WebApi.downloadFile("http://wx.vendor.example/" + info.getFirst(), name,
				Environment.getExternalStorageDirectory().getPath() + "/.LCContact/Record/", false))
			handler.sendEmptyMessage(1);
		else
			handler.sendEmptyMessage(2);
	}
}
