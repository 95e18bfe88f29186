/*
 * Starts one app download. download() checks the HTTP response, sizes the target file under
 * external storage, reports the length with what=0, then hands the transfer to a
 * PartDownloadThread. That thread shares this object's doneBytes, paused, appId, database and
 * handler, so pause() and resume() take effect between its reads.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.model.AppInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载类
 */
public final class FileDownloader {

	int doneBytes;
	int totalLength;
	boolean paused;
	int appId;
	DownloadDao database;
	Handler handler;

	public FileDownloader(Context context, Handler handler) {
		this.database = new DownloadDao(context);
		this.handler = handler;
	}

	/**
	 * 
	 * @param appInfo
	 *            app包
	 * @param threadLimit
	 *            任务id，随进度消息发出
	 */
	public final void download(AppInfo appInfo, int threadLimit)
			throws IOException {
		// The second argument is stored as appId and sent with every progress message.
		this.appId = threadLimit;
		URL url = new URL(appInfo.getIconUrl());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setReadTimeout(600000);
		connection.setConnectTimeout(600000);

		// Any status other than 200 aborts before the file is touched.
		if (connection.getResponseCode() != 200) {
			throw new IllegalArgumentException("404" + " path: " + appInfo);
		}
		this.totalLength = connection.getContentLength();
		String filename = appInfo.getIconFileName();

		File baseDir = Environment.getExternalStorageDirectory();
		File file = new File(baseDir, filename);
		// The file name comes from the AppInfo, so its resolved path is checked to stay under the
		// storage root before anything is written.
		if (!isInside(baseDir, file)) {
			throw new IOException("invalid file name: " + filename);
		}
		// The file is pre-sized to Content-Length so the part thread can seek to its resume offset
		// and write there.
		RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rws");
		randomAccessFile.setLength(this.totalLength);
		randomAccessFile.close();

		Message message = new Message();
		message.what = 0;
		message.getData().putInt("fileLen",
				this.totalLength);
		this.handler.sendMessage(message);
		// The loop body runs once, starting a single part thread whose length is the whole file.
		int parts = this.totalLength;
		for (int i = 0; i <= 0; i++) {
			PartDownloadThread partThread = new PartDownloadThread(
					this, url, file, parts, appInfo);
			partThread.start();
		}
	}

	private static boolean isInside(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		// Adding the separator keeps a sibling such as /sdcard2 from matching a base of /sdcard.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	public final void pause() {
		this.paused = true;
	}

	public final void resume() {
		this.paused = false;
	}
}
