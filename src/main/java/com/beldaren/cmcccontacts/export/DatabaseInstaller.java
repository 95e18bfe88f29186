/*
 * Provides a SQLite database shipped as a raw resource. The constructor copies the resource into
 * the given directory when the file is absent, then opens it, and sets ready to whether both steps
 * succeeded; on failure, database stays null. An existing file is never replaced.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseInstaller {
	private String dbDirectory;
	private String fileName = "";
	private int rawResourceId;
	private Context context;
	
	protected SQLiteDatabase database;
	protected boolean ready = false;
	
	public DatabaseInstaller(Context context, String dbName, String dbDir, int raw_id) {
		this.context = context;
		this.fileName = dbName;
		this.dbDirectory = dbDir;
		this.rawResourceId = raw_id;
		this.ready = this.copyAndOpen();
	}
	
	private boolean copyAndOpen() {
		boolean flag = false;
		try {
			String dbFile;
			// Joins directory and name with exactly one separator: "/data/db" or "/data/db/" with
			// "a.db" both give "/data/db/a.db".
			if (!this.dbDirectory.endsWith(File.separator)) {
				dbFile = this.dbDirectory + File.separator + this.fileName;				
			} else {
				dbFile = this.dbDirectory + this.fileName;
			}
			File fileDir = new File(this.dbDirectory);
			if(!fileDir.exists()) {
				fileDir.mkdirs();
			}
			File file = new File(dbFile);
			if (!file.exists()) {
				InputStream inputStream = context.getResources().openRawResource(rawResourceId);
				FileOutputStream outputStream = new FileOutputStream(dbFile);
				try {
				byte[] buffer = new byte[10240];
				int count = 0;
				while (true) {
					count = inputStream.read(buffer);
					// read returns -1 at end of stream, which stops the copy here.
					if (0 >= count)
						break;
					outputStream.write(buffer, 0, count);
				}
				
				outputStream.flush();
				outputStream.close();
				} catch (Exception e) {
					// Deleting the partial copy makes the next construction retry instead of
					// opening a truncated database.
					file.delete();
					throw e;
				}
				inputStream.close();
			}
			
			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			flag = true;
			
		} catch (Exception ex) {
		}
		return flag;

	}
}
