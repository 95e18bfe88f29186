/*
 * Looks up the province and city of a phone number in a bundled SQLite file. The DatabaseInstaller
 * base sets up that file from the raw resource in the app's databases directory. queryLocation
 * only queries once the base reports ready and holds an open database.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Context;
import android.database.Cursor;

import com.beldaren.cmcccontacts.R;

import java.io.File;

/**
 * 数据库处理
 * */
public final class PhoneLocator extends DatabaseInstaller {

	private static final String databaseDir = "/data/data/com.beldaren.cmcccontacts/databases"
			+ File.separator;
	public PhoneLocator(Context cxt) {
		super(cxt, "phone.db3", databaseDir, R.raw.phone);
	}

	public final String queryLocation(String phone) {
		String str = "";
		try {
			// Before the database is ready, or on any error, the result stays the empty string.
			if (this.ready && this.database != null) {
				Cursor cr = this.database
						.rawQuery(
								"SELECT a.province,a.city FROM map a,region b where a.areaindex = b.area and b.Number=?",
								new String[] { phone });
				if (cr != null) {
					if (cr.moveToNext()) {
						// Only the first matching row is used, joined as "province city";
						// String.valueOf turns a null province into "null".
						str = String.valueOf(cr.getString(0)) + " "
								+ cr.getString(1);
					}
					cr.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
}
