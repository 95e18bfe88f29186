/*
 * Transfers one byte range of a download into the pre-sized file and reports progress through the
 * FileDownloader's handler. It looks up or creates the DownloadRecord for this url and part, then
 * resumes from its done count with an HTTP Range request. After each buffered write it updates the
 * shared byte total, the record and the database. Pausing stops it after the current read, and the
 * record is checked for deletion only when the loop ends unpaused.
 */
package com.beldaren.cmcccontacts.Store;

import android.os.Message;

import com.beldaren.cmcccontacts.model.AppInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class PartDownloadThread extends Thread {

	final FileDownloader downloader;
	private URL url;
	private File file;
	private int length;
	private int partIndex;
	AppInfo app;

	public PartDownloadThread(FileDownloader downLoader, URL url, File file,
			int length, AppInfo appInfo) {
		this.downloader = downLoader;
		this.url = url;
		this.file = file;
		this.length = length;
		this.partIndex = 0;
		this.app = appInfo;
	}

	@Override
	public final void run() {

		DownloadRecord record = downloader.database.find(
				this.url.toString(), this.partIndex);
		// An existing record seeds the shared total, so progress after a resume continues from the
		// saved bytes rather than from 0.
		if (record != null) {
			downloader.doneBytes = record.getDone();
		} else {
			record = new DownloadRecord(url.toString(),
					partIndex, app);
			downloader.database.insert(record);
		}
		int start = record.getDone();
		String threadName = new StringBuilder().append(getId()).toString();
		try {
			HttpURLConnection connection = (HttpURLConnection) this.url
					.openConnection();
			connection.setReadTimeout(600000);
			connection.setConnectTimeout(600000);
			// Requesting bytes from start onward, such as "bytes=40960-" after 40960 bytes, and
			// seeking the file to the same offset keep the server data and the file position
			// aligned.
			connection.setRequestProperty("Range", "bytes=" + start
					+ "-");
			RandomAccessFile randomAccessFile = new RandomAccessFile(
					this.file, "rws");
			randomAccessFile.seek(start);
			InputStream inputStream = connection
					.getInputStream();
			byte[] buffer = new byte[10240];
			while (true) {
				int read = inputStream.read(buffer);
				if (read == -1) {
					break;
				}
				// The pause flag is checked only after a read. A buffer read while paused is
				// dropped unwritten and the record keeps the old count, so a resume requests those
				// bytes again.
				if (!downloader.paused) {
					randomAccessFile.write(buffer, 0, read);
					downloader.doneBytes += read;
					// Each write of up to 10240 bytes also updates the database, so the stored
					// count is at most one buffer behind what was written.
					record.setDone(read + record.getDone());
					downloader.database.updateDone(record);
					String doneText = new StringBuilder().append(
							downloader.doneBytes).toString();

					Message msg = new Message();
					msg.what = 1;
					msg.getData().putInt("done",
							downloader.doneBytes);
					msg.getData().putInt("id",
							downloader.appId);
					downloader.handler.sendMessage(msg);
					continue;
				}
				
				// what=2 tells DownloadProgressHandler, with the task id, that the transfer
				// stopped on pause.
				Message msg = new Message();
				msg.what = 2;
				msg.getData().putInt("id",
						downloader.appId);
				downloader.handler.sendMessage(msg);
				downloader.database.updateDone(record);
				break;
			}
			inputStream.close();
			randomAccessFile.close();
			// When the stream ended without a pause, deleteIfComplete receives the path and total
			// length.
			if (!downloader.paused) {
				downloader.database.deleteIfComplete(
						record.getPath(),
						downloader.totalLength);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
