/*
 * Opens a local SQLite file at version 1 with two tables, one for followed public accounts and one
 * for the messages exchanged with them, and offers thin query, insert and delete calls over it.
 * Each call opens the readable or writable database through SQLiteOpenHelper when it is needed, so
 * onCreate builds the tables on first use. Callers pass table names as strings.
 */
package android.a.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 公众号数据库：已关注的公众号（PublicInfo）和与公众号往来的消息（public_self_response）。
 */
public class PublicDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Version 1 is passed to SQLiteOpenHelper. An existing file with a lower version goes through
	 * onUpgrade instead of onCreate.
	 */
	public PublicDatabaseHelper(Context context) {
		super(context, "public.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _id is text, so dates, statuses and flags are stored and compared as
		// strings. "if not exists" makes a repeated call harmless.
		db.execSQL("create table if not exists PublicInfo (_id integer primary key autoincrement, title text, ico text, createdate text, status text, id_string text, lastNewsId text, isNewMessage text)");
		db.execSQL("create table if not exists public_self_response (_id integer primary key autoincrement, json text, text_type text, client_server_type text, timestamp text, publicid text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, null);
	}

	/**
	 * This overload takes no selection arguments, so any values must be written into the selection
	 * string itself.
	 */
	public Cursor query(String table, String[] columns, String selection, String orderBy) {
		return getReadableDatabase().query(table, columns, selection, null, null, null, orderBy);
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 when SQLite rejects the row.
		return getWritableDatabase().insert(table, null, values);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		// Returns the number of rows removed. A null whereClause removes every row of the table.
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}
}
