/*
 * Runs a content-resolver query with no selection arguments or sort order. A SQLiteException
 * becomes a logged error and a null cursor, so callers must check for null.
 */
package android.a.a;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

/**
 * 查询内容提供者，出错时记录日志并返回null。
 */
public final class SqliteWrapper {

	public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection) {
		try {
			return resolver.query(uri, projection, selection, null, null);
		} catch (SQLiteException e) {
			checkSQLiteException(e);
			return null;
		}
	}

	/**
	 * Only logs the error; the caller decides what to return.
	 */
	public static void checkSQLiteException(SQLiteException e) {
		Log.e("SqliteWrapper", "Catch a SQLiteException when query: ", e);
	}
}
