/*
 * Fetches a voice recording on a worker thread. It looks up file info for the name, downloads the
 * file from the server into the Record folder under that name, and reports progress to a handler.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Environment;
import android.os.Handler;

import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.GroupService;
import com.beldaren.cmcccontacts.export.WebApi;

final class RecordDownloadTask implements Runnable {
		final MessageAdapter outer;
	    private final Handler handler;
	    private final String path;
	    RecordDownloadTask(MessageAdapter outer, Handler handler, String path){
	    	this.outer = outer;
	    	this.handler = handler;
	    	this.path = path;
	    }
	    
		@Override
		public void run() {
			// Message 0 marks the start, 1 means the download succeeded and 2 means it failed. If
			// no file info comes back, nothing is sent after 0.
			handler.sendEmptyMessage(0);
			ValueBundle result = GroupService.fetchFileInfo(path);
			if (null != result) {
				// The first value of the looked-up info forms the download URL, while the local
				// file keeps the original name.
				if (WebApi.downloadFile("http://wx.vendor.example/"+result.getFirst(), path, Environment.getExternalStorageDirectory().getPath()+"/.LCContact/Record/", false)) {
					String log = "音频文件缓存路径为" + Environment.getExternalStorageDirectory().getPath()+"/.LCContact/Record/"+path;
					handler.sendEmptyMessage(1);
				}else{
					handler.sendEmptyMessage(2);
				}
			}
		}
	}
