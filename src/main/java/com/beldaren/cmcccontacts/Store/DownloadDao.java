/*
 * Keeps per-part download progress in the info table of DownloadDatabaseHelper's database; queries
 * look rows up by path and part number thid, and each row holds a done count plus app details.
 * Every method locks on the shared helper, reopens the database if an earlier call closed it, and
 * closes it at the end. Calls from different threads therefore run one at a time. listAll turns
 * distinct rows back into AppInfo objects for display.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldaren.cmcccontacts.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class DownloadDao {
	private DownloadDatabaseHelper dbHelper;
	SQLiteDatabase db;


	public DownloadDao(Context context) {
		dbHelper = DownloadDatabaseHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	
	}


	public final void insert(DownloadRecord info) {

		synchronized (dbHelper) {
			// Every method closes the database when it finishes, so this reopen is what lets the
			// next call work.
			if (!db.isOpen()) {
				db = dbHelper.getWritableDatabase();
			}
			db.beginTransaction();
			db.execSQL(
					"INSERT INTO info(path, thid, done, pack,name,icon, ver,size) VALUES(?, ?, ?, ?, ?, ?, ?,?)",
					new Object[] { info.getPath(), info.getThid(),
							info.getDone(), info.getPack(),info.getName(),info.getIcon(),info.getVer(),info.getSize() });
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}


	public final void updateDone(DownloadRecord info) {

		synchronized (dbHelper) {
			if (!db.isOpen()) {
				db = dbHelper.getWritableDatabase();
			}
			db.beginTransaction();
			db.execSQL(
					"UPDATE info SET done=? WHERE path=? AND thid=?",
					new Object[] { info.getDone(), info.getPath(),
							info.getThid() });
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}


	/**
	 * Returns null when no row matches; only the first matching row is read.
	 */
	public final DownloadRecord find(String path, int thid) {
		DownloadRecord info = null;


		synchronized (dbHelper) {
			if (!db.isOpen()) {
				db = dbHelper.getWritableDatabase();
			}
			Cursor cursor = db
					.rawQuery(
							"SELECT path, thid, done, pack, name, icon, ver ,size FROM info WHERE path=? AND thid=?",
							new String[] { path, String.valueOf(thid) });
			if (cursor.moveToNext()) {
				// Columns 0 to 5 are read by their position in the SELECT list, while ver and size
				// are read by name.
				info = new DownloadRecord(cursor.getString(0),
						cursor.getInt(1), cursor.getInt(2), cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getInt(cursor.getColumnIndex("ver")),cursor.getInt(cursor.getColumnIndex("size")));
			}
			cursor.close();
			db.close();
		}


		return info;
	}


	// Removes the records of a path once the summed "done" values reach partCount
	public final void deleteIfComplete(String path, int partCount) {

		synchronized (dbHelper) {
			if (!db.isOpen()) {
				db = dbHelper.getWritableDatabase();
			}
			Cursor cursor = db
					.rawQuery("SELECT SUM(done) FROM info WHERE path=?",
							new String[] { path });
			// For example, with partCount 3 and three rows each with done 1, the sum is 3 and
			// every row of the path is deleted; a sum of 2 keeps them.
			if (cursor.moveToNext() && cursor.getInt(0) == partCount) {
				db.execSQL("DELETE FROM info WHERE path=? ", new Object[] { path });
			}
			cursor.close();
			db.close();
		}
	}


	/**
	 * DISTINCT collapses only rows that match in every selected column, so parts of one path with
	 * different done values give separate AppInfo entries.
	 */
	public final List listAll() {
		List list = new ArrayList();
		synchronized (dbHelper) {
			if (!db.isOpen()) {
				db = dbHelper.getWritableDatabase();
			}
			Cursor cursor = db.rawQuery(
					"SELECT DISTINCT path, pack, done, name, icon, ver, size FROM info",
					null);
			while (cursor.moveToNext()) {
				AppInfo app = new AppInfo();
				// AppInfo fields are reused: path goes to iconUrl, pack to link, icon to author,
				// ver to progress, done to state and size to priority.
				app.setIconUrl(cursor.getString(0));
				int index = cursor.getColumnIndex("pack");
				app.setLink(cursor.getString(index));
				
				int index2 =cursor.getColumnIndex("name");
				app.setTitle(cursor.getString(index2));
				int index3 =cursor.getColumnIndex("icon");
				app.setAuthor(cursor.getString(index3));
				int index4 =cursor.getColumnIndex("ver");
				app.setProgress(Integer.valueOf(cursor.getString(index4)));
				int index5 =cursor.getColumnIndex("done");
				app.setState(cursor.getInt(index5));
				int index6 = cursor.getColumnIndex("size");
				app.setPriority(cursor.getInt(index6));
				
				list.add(app);
			
				}
			cursor.close();
			db.close();
			return list;
		}
	}

}
