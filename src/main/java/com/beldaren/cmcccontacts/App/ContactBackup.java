/*
 * Gathers the device's contact groups with their member contact ids, writes them as JSON into the
 * backup buffer directory, and uploads a prepared zip as a multipart POST. The constructor loads
 * the local contacts department into a static field and keeps its persons list. collectGroups
 * queries the groups that are not deleted. For each group it then finds the membership rows and
 * maps every raw contact id to its aggregate contact id through getContactId. writeToFile and
 * uploadContacts build paths by appending straight onto LCBackupContactsActivity.bufferPath, so
 * that path must end with a separator.
 */
package com.beldaren.cmcccontacts.App;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.beldaren.cmcccontacts.Activity.LCBackupContactsActivity;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.export.ContactsSession;
import com.beldaren.cmcccontacts.export.ExportCallback;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

public final class ContactBackup {
	/**
	 * Static, so each collectGroups call replaces the list that all instances share.
	 */
	private static ArrayList groups;
	private ArrayList contacts;

	private Context context;
	/**
	 * Endpoint that uploadContacts posts to.
	 */
	String serverUrl = "http://203.0.113.10:20111/JthbInterface/PhoneInterController/connectInterface.do";

	public ContactBackup(Context paramContext) {
		context = paramContext;
		department = AppDataManager.getLocalContactsDepart();
		contacts = department.getPersons();
	}

	static TDepartment department;

	/**
	 * Builds a ContactsSession with the callback and reloads it; the outcome goes to the callback,
	 * and nothing is returned here.
	 */
	public final void sendGroup(ExportCallback callback) {
		ContactsSession contactsSession = new ContactsSession(this.context,
				callback);
		contactsSession.reload();
	}

	public final String collectGroups() {
		String[] arrayOfString = { "_id", "title" };
		// The selection argument "0" restricts the query to groups whose deleted flag is 0,
		// ordered by ascending _id.
		String[] dataArray = new String[1];
		dataArray[0] = String.valueOf(0);
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.Groups.CONTENT_URI, arrayOfString, "deleted=?",
				dataArray, "_id ASC");
		int i = cursor.getCount();
		groups = new ArrayList();
		for (int j = 0; j < i; j++) {
			cursor.moveToPosition(j);
			GroupInfo localGroupInfo = new GroupInfo(this);
			localGroupInfo
					.setId(cursor
							.getString(cursor.getColumnIndex("_id")));
			localGroupInfo.setName(cursor.getString(cursor
					.getColumnIndex("title")));
			groups.add(localGroupInfo);
		}
		int k = groups.size();
		for (int l = 0; l < k; l++) {
			Context localContext2 = context;
			Uri localUri = ContactsContract.Data.CONTENT_URI;
			String[] arrayOfString1 = new String[2];
			// Selects data rows of the group-membership mime type whose data1 holds this group's
			// id, which gives one row per raw contact in the group.
			arrayOfString1[0] = "vnd.android.cursor.item/group_membership";
			arrayOfString1[1] = ((GroupInfo) groups.get(l))
					.getId();
			Cursor localCursor = localContext2
					.getContentResolver()
					.query(localUri,
							null,
							"mimetype = ? AND data1 = ?",
							arrayOfString1, null);
			int i1 = localCursor.getCount();
			StringBuilder str = new StringBuilder();
			for (int i2 = 0; i2 < i1; i2++) {
				localCursor.moveToPosition(i2);
				long l2 = localCursor.getLong(localCursor
						.getColumnIndex("raw_contact_id"));
				Context localContext3 = this.context;
				long l3 = getContactId(localContext3.getContentResolver(),
						l2);
				str.append(l3);
				// A comma follows every id except the last, so three members give "12,15,40" and
				// an empty group gives an empty string.
				int i4 = i1 - 1;
				if (i2 != i4) {
					str.append(',');
				}
			}
			localCursor.close();
			String str3 = str.toString();
			((GroupInfo) groups.get(l)).setMembers(str3);
		}
		// The JSON is saved as RJson.txt in the buffer directory and is also returned to the
		// caller.
		String str1 = JsonParser.groupsToJson(groups);
		writeToFile(str1, "RJson");
		return str1;
	}

	/**
	 * Looks up a raw contact id in RawContacts and returns its aggregate contact id. It returns -1
	 * when the cursor is null or has no row, and the finally block closes the cursor on every
	 * path.
	 */
	private static long getContactId(ContentResolver paramContentResolver,
			long paramLong) {
		Cursor localCursor = null;
		try {
			Uri localUri = ContactsContract.RawContacts.CONTENT_URI;
			String[] arrayOfString = new String[2];
			arrayOfString[0] = "contact_id";
			arrayOfString[1] = "display_name_alt";
			String str1 = "_id=" + paramLong;
			localCursor = paramContentResolver.query(localUri,
					arrayOfString, str1, null, null);
			long l = -1L;
			if (localCursor != null) {
				boolean check = localCursor.moveToFirst();
				if (check) {
					// Column 0 is contact_id, the first column of the projection.
					l = localCursor.getLong(0);
				}
			}
			return l;
		} finally {
			if (localCursor != null) {
				localCursor.close();
			}
		}
	}

	/**
	 * Writes paramString1 as UTF-8 to bufferPath + paramString2 + ".txt" and creates the directory
	 * if needed. I/O errors are printed and swallowed, so callers get no failure signal.
	 */
	public static void writeToFile(String paramString1, String paramString2) {
		try {
			Object localObject = LCBackupContactsActivity.bufferPath;
			File localFile = new File((String) localObject);
			boolean exist = localFile.exists();
			if (!exist) {
				localFile.mkdirs();
			}
			localObject = LCBackupContactsActivity.bufferPath;
			Object localObject2 = new File((String) localObject + paramString2
					+ ".txt");
			boolean exist2 = ((File) localObject2).exists();
			// Any existing file is deleted first, so even though the stream opens in append mode
			// the file ends up holding only this content.
			if (exist2) {
				((File) localObject2).delete();
			}
			localObject2 = LCBackupContactsActivity.bufferPath;
			FileOutputStream localFileOutputStream = new FileOutputStream(
					(String) localObject2 + paramString2 + ".txt", true);
			OutputStreamWriter localOutputStreamWriter = new OutputStreamWriter(
					localFileOutputStream, "utf-8");
			localOutputStreamWriter.write(paramString1);
			localOutputStreamWriter.flush();
			localOutputStreamWriter.close();
		} catch (FileNotFoundException localFileNotFoundException) {
			localFileNotFoundException.printStackTrace();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}

	/**
	 * Sends pcounts (paramString1), ispass (paramString2), the stored UserName and Password
	 * settings and the device model as form fields. The file part "file" is contact.zip from the
	 * buffer directory. The method returns whatever HttpPoster.postMultipartWithFiles returns.
	 */
	public final String uploadContacts(String paramString1, String paramString2) {
		HashMap localHashMap1 = new HashMap();
		HashMap localHashMap2 = new HashMap();
		localHashMap1.put("action", "uploadContacts");
		localHashMap1.put("pcounts", paramString1);
		localHashMap1.put("phone", Settings.getSetting("UserName"));
		localHashMap1.put("pass", Settings.getSetting("Password"));
		localHashMap1.put("models", Build.MODEL);
		localHashMap1.put("ispass", paramString2);

		Object localObject = LCBackupContactsActivity.bufferPath;
		File localFile = new File((String) localObject + "contact.zip");
		localHashMap2.put("file", localFile);
		return HttpPoster.postMultipartWithFiles(serverUrl, localHashMap1,
				localHashMap2);
	}
}
