/*
 * Owns the SQLite file appstoredownload.db, schema version 1, whose single table info holds one
 * row per download part.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载内容数据库
 */
public final class DownloadDatabaseHelper extends SQLiteOpenHelper {

	private static DownloadDatabaseHelper instance;

	private DownloadDatabaseHelper(final Context context) {
		super(context, "appstoredownload.db", null, 1);
	}

	/**
	 * Synchronized lazy singleton; the context given on the first call is the one kept, and later
	 * contexts are ignored.
	 */
	public static synchronized DownloadDatabaseHelper getInstance(
			final Context context) {
		if (instance == null)
			instance = new DownloadDatabaseHelper(context);
		return instance;
	}

	@Override
	public final void onCreate(final SQLiteDatabase sql) {
		// path and thid together form the primary key, so one url can have several rows only under
		// different part numbers; done holds the bytes written so far.
		sql.execSQL("CREATE TABLE info(path VARCHAR(1024), thid INTEGER, done INTEGER, pack VARCHAR(1024), name VARCHAR(1024), icon VARCHAR(1024), ver INTEGER, size INTEGER,PRIMARY KEY(path, thid))");

	}

	@Override
	public final void onUpgrade(final SQLiteDatabase sqliteDatabase, final int oldVersion, final int newVersion) {

	}
}
