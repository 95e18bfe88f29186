/*
 * Keeps the record of finished downloads in a private SQLite database, in table downloaded. insert
 * and queryAll create the table lazily: they probe it with a query and run CREATE TABLE if that
 * query throws. Rows are deleted by either pack or path, and queryAll turns each row back into an
 * AppInfo with the same field mapping insert uses.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldaren.cmcccontacts.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class DownloadStore {
	private Context context;
	private SQLiteDatabase database;
	/**
	 * Shared by insert and queryAll, and overwritten by every new query.
	 */
	private Cursor cursor;

	public DownloadStore(Context context) {
		this.context = context;
		database = this.context.openOrCreateDatabase("appstoredownload.db",
			Context.MODE_PRIVATE,null);
	}

	public final void insert(AppInfo appInfo) {
		try {
			// In insert this query only tests whether the table exists; an exception means it is
			// missing.
			cursor = database.query(true, "downloaded", new String[]{
			 "pack", "path", "APPname", "img", "versioncode", "size"}, null,null,null,null,null,null);
		} catch (Exception e) {
			database.execSQL("CREATE TABLE downloaded (_id integer primary key autoincrement, pack text not null ,path text not null ,APPname text not null ,img text not null ,versioncode integer not null ,size integer not null );");
		}
		
		// Field mapping: link to pack, iconUrl to path, title to APPname, author to img, progress
		// to versioncode, priority to size. Every column is NOT NULL, so a null in any of these
		// makes the insert fail.
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("pack", appInfo.getLink());
		contentvalues.put("path", appInfo.getIconUrl());
		contentvalues.put("APPname", appInfo.getTitle());
		contentvalues.put("img", appInfo.getAuthor());
		contentvalues.put("versioncode", appInfo.getProgress());
		contentvalues.put("size", appInfo.getPriority());
		database.insert("downloaded", null, contentvalues);
	}

	public final void deleteByPack(String s) {
		// The value is bound as a parameter and matched literally, and every row with that pack is
		// removed.
		database.execSQL("DELETE FROM downloaded WHERE pack =?", new Object[] {s });
	}

	public final void deleteByPath(String s) {
		database.execSQL("DELETE FROM downloaded WHERE path =?", new Object[] { s });
	}

	public final List queryAll() {
		List downloadApps = new ArrayList();
		try {
			// distinct=true merges rows whose six columns are all equal, so a record inserted
			// twice comes back once.
			cursor = database.query(true, "downloaded", new String[]{
					 "pack", "path", "APPname", "img", "versioncode", "size"}, null,null,null,null,null,null);
		} catch (Exception e) {
			database.execSQL("CREATE TABLE downloaded (_id integer primary key autoincrement, pack text not null ,path text not null ,APPname text not null ,img text not null ,versioncode integer not null ,size integer not null );");
			// A table that has just been created has no rows, so the empty list is returned.
			return downloadApps;
		}
		while (cursor.moveToNext()) {
			AppInfo appInfo = new AppInfo();
			appInfo.setLink(cursor.getString(cursor.getColumnIndex("pack")));
			appInfo.setTitle(cursor.getString(cursor
					.getColumnIndex("APPname")));
			appInfo.setIconUrl(cursor.getString(cursor
					.getColumnIndex("path")));
			appInfo.setProgress(cursor.getInt(cursor.getColumnIndex("versioncode")));
			appInfo.setPriority(cursor.getInt(cursor.getColumnIndex("size")));
			appInfo.setAuthor(cursor.getString(cursor.getColumnIndex("img")));
			downloadApps.add(appInfo);
		}

		return downloadApps;
	}
}
