/*
 * Loads a large photo for LCPhotoViewerUI on a worker thread. It first decodes the file from the
 * local big-image folder on external storage. If that gives no bitmap, it looks the file up with
 * GroupService and downloads it with WebApi into the same folder. Results go back only through the
 * activity's fields and handler codes: 2 before any work, 0 once photoBitmap is set, and 1 when
 * the lookup or the download fails.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.BitmapFactory;
import android.os.Environment;

import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.GroupService;
import com.beldaren.cmcccontacts.export.WebApi;

final class BigPhotoDownloadThread extends Thread {

	private BigPhotoDownloadThread(LCPhotoViewerUI act) {
		activity = act;
	}

	/**
	 * The byte argument is ignored; this constructor only opens the private one to the package.
	 */
	BigPhotoDownloadThread(LCPhotoViewerUI act, byte b) {
		this(act);
	}

	public void run() {
		// Sent first so the loading indicator is up before any disk or network work starts.
		activity.handler.sendEmptyMessage(2);
		activity.photoBitmap = BitmapFactory.decodeFile((new StringBuilder())
				.append(Environment.getExternalStorageDirectory().getPath())
				.append("/.LCContact/images/big/").append(activity.imageName)
				.toString());
		// A null bitmap covers both a missing file and an undecodable one, so either case falls
		// through to a download.
		if (activity.photoBitmap != null) {
			activity.handler.sendEmptyMessage(0);
		} else {
			ValueBundle valueBundle = GroupService
					.fetchFileInfo(activity.imageName);
			if (valueBundle == null)
				activity.handler.sendEmptyMessage(1);
			else {
				String url = (new StringBuilder())
						.append("获取大图地址为：http://images.example/")
						.append(valueBundle.getFirst()).toString();
				// Stored with a trailing slash because the decode below appends imageName directly
				// to it.
				activity.imagePath = (new StringBuilder())
						.append(Environment.getExternalStorageDirectory()
								.getPath())
						.append("/.LCContact/images/big/").toString();
				if (WebApi.downloadFile(
						(new StringBuilder())
								.append("http://images.example/")
								.append(valueBundle.getFirst()).toString(),
						activity.imageName, activity.imagePath, false)) {
					// photoBitmap is assigned before message 0 is sent, so the handler reads the
					// new bitmap.
					activity.photoBitmap = BitmapFactory
							.decodeFile(activity.imagePath
									+ activity.imageName);
					activity.handler.sendEmptyMessage(0);
					url = (new StringBuilder())
							.append("下载大图到本地成功！")
							.append((new StringBuilder())
									.append(activity.photoBitmap).toString())
							.toString();
				} else {
					activity.handler.sendEmptyMessage(1);
				}
			}
		}
	}

	final LCPhotoViewerUI activity;
}
