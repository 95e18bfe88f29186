/*
 * Builds a JSON export of all contacts in two stages of AsyncQueryHandler queries. A token-0
 * result lists contacts, and for each row a token-1 query is started on owner.fullQueryHandler for
 * that contact's data rows. Each token-1 result becomes one JSON object (name, phones, emails,
 * dates, birthday, websites, chats, note and contact id), which is appended to owner.jsonContacts.
 * The owning session holds the shared progress: contactCount is taken from the token-0 cursor and
 * photoCount rises with each token-1 result. When the two match, the array is wrapped in
 * owner.jsonRoot and its text is handed to the callback.
 */
package com.beldaren.cmcccontacts.export;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncQueryHandler delivers a result to the instance whose startQuery issued it. The token-0
 * handling runs on whichever instance started the contact list query, while all token-1 handling,
 * including the callback call, runs on owner.fullQueryHandler.
 */
final class ContactQueryHandler extends AsyncQueryHandler {
	/**
	 * Receives the finished export text; only the three-argument constructor sets it, and the
	 * two-argument form leaves it null.
	 */
	private ExportCallback callback;
	/**
	 * Session whose fields carry state across separate query results: the contact count, the
	 * number of data results handled, the contact array, the root object and the handler used for
	 * token-1 queries.
	 */
	final ContactsSession owner;

	public ContactQueryHandler(ContactsSession owner, ContentResolver cr,
			ExportCallback callback) {
		super(cr);
		this.owner = owner;
		this.callback = callback;
	}

	public ContactQueryHandler(ContactsSession owner, ContentResolver cr) {
		super(cr);
		this.owner = owner;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor c) {
		super.onQueryComplete(token, cookie, c);
		// Token 0 is the contact list and token 1 is the data rows of a single contact; any other
		// token falls through with no action.
		switch (token) {
		case 0:
			// The completion check in case 1 compares the processed count against this value. For
			// example, three contact rows set contactCount to 3, and the loop below starts three
			// token-1 queries.
			owner.contactCount = c.getCount();
			while (c.moveToNext()) {
				String contactId = c.getString(c
						.getColumnIndex("_id"));
				// The contact id is placed in the contacts/<id>/data URI, so each token-1 cursor
				// holds only that contact's rows. Because the query is started on
				// owner.fullQueryHandler, its result comes back there with token 1. With zero
				// contacts no data query starts, so this path never reaches onDataReady.
				owner.fullQueryHandler
						.startQuery(
								1,
								null,
								Uri.parse("content://com.android.contacts/contacts/"
										+ contactId + "/data"), null, null,
								null, null);
			}
			c.close();
			break;
		case 1:
			// Counted before the contact is built, so the comparison after the append already
			// includes this result. With contactCount 3, the third token-1 result raises
			// photoCount to 3 and triggers the final output.
			owner.photoCount++;
			JSONObject jsonContact = new JSONObject();
			JSONObject jsonName = new JSONObject();
			JSONArray jsonPhones = new JSONArray();
			JSONArray jsonMails = new JSONArray();
			JSONArray jsonDates = new JSONArray();
			JSONArray jsonUrls = new JSONArray();
			JSONObject jsonBirthday = new JSONObject();
			JSONArray jsonChats = new JSONArray();
			// Stays empty if the cursor has no rows, and noteContent likewise stays empty without
			// a note row.
			String pid = "";
			String noteContent = "";
			// These flags record which parts appeared, so that empty defaults can be filled in
			// after the loop for parts that are missing.
			int isHasName = 0;
			int isHasNickName = 0;
			int isHasOrg = 0;
			// Each row is one data item, and its MIMETYPE selects which section below reads it. A
			// row that matches no section adds nothing.
			while (c.moveToNext()) {
				// A JSONException on one row is printed, and the loop continues with the next row.
				// Entries already added from earlier rows are kept.
				try {
					String mimeType = c.getString(c
							.getColumnIndex(ContactsContract.Data.MIMETYPE));
					// If a contact has several name rows, each one overwrites the firstName,
					// middleName and lastName keys written by the one before it.
					if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
							.equals(mimeType)) {
						isHasName = 1;
						String prifix = c.getString(c
								.getColumnIndex("data4"));
						// the family name is exported as firstName and the given name as lastName
						String firstname = c
								.getString(c
										.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
						String middlename = c
								.getString(c
										.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
						String lastname = c
								.getString(c
										.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
						String suffix = c.getString(c.getColumnIndex("data6"));
						String phoneticName = c.getString(c
								.getColumnIndex("data9"));
						c.getString(c.getColumnIndex("data8"));
						c.getString(c.getColumnIndex("data7"));
						StringBuilder sb = new StringBuilder();
						sb.append(prifix);
						sb.append(",");
						sb.append(firstname);
						sb.append(",");
						sb.append(middlename);
						sb.append(",");
						sb.append(lastname);
						sb.append(",");
						sb.append(suffix);
						sb.append(",");
						sb.append(phoneticName);
						// Null name parts become empty strings, so each of the three keys is
						// written with a string value.
						if (null == firstname) {
							firstname = "";
						}
						jsonName.put("firstName", firstname);
						if (null == middlename) {
							middlename = "";
						}
						jsonName.put("middleName", middlename);
						if (null == lastname) {
							lastname = "";
						}
						jsonName.put("lastName", lastname);
						isHasName = 1;
					}
					if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
							.equals(mimeType)) {
						// Each listed Phone.TYPE code becomes one object keyed by a fixed label,
						// with "index" holding the same code as a string. For example, a mobile
						// number (type 2) becomes {label: number, "index": "2"}. Codes outside the
						// listed ones add no entry.
						int phoneType = c
								.getInt(c
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
						if (phoneType == 2) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

							JSONObject element = new JSONObject();
							element.put("手机", num);
							element.put("index", "2");
							jsonPhones.put(element);
						}
						if (phoneType == 1) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("住宅", num);
							element.put("index", "1");
							jsonPhones.put(element);
						}
						if (phoneType == 3) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("工作", num);
							element.put("index", "3");
							jsonPhones.put(element);
						}
						if (phoneType == 4) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("单位传真", num);
							element.put("index", "4");
							jsonPhones.put(element);
						}
						if (phoneType == 5) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("住宅传真", num);
							element.put("index", "5");
							jsonPhones.put(element);
						}
						if (phoneType == 13) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("其他传真", num);
							element.put("index", "13");
							jsonPhones.put(element);
						}
						if (phoneType == 6) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("传呼", num);
							element.put("index", "6");
							jsonPhones.put(element);
						}
						if (phoneType == 8) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("回拨", num);
							element.put("index", "8");
							jsonPhones.put(element);
						}
						if (phoneType == 10) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("公司总机", num);
							element.put("index", "10");
							jsonPhones.put(element);
						}
						if (phoneType == 9) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("车载", num);
							element.put("index", "9");
							jsonPhones.put(element);
						}
						if (phoneType == 11) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("ISDN", num);
							element.put("index", "11");
							jsonPhones.put(element);
						}
						if (phoneType == 12) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("主要", num);
							element.put("index", "12");
							jsonPhones.put(element);
						}
						if (phoneType == 14) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("无线装置", num);
							element.put("index", "14");
							jsonPhones.put(element);
						}
						if (phoneType == 15) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("电报", num);
							element.put("index", "15");
							jsonPhones.put(element);
						}
						if (phoneType == 16) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("TTY_TDD", num);
							element.put("index", "16");
							jsonPhones.put(element);
						}
						if (phoneType == 17) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("工作手机", num);
							element.put("index", "17");
							jsonPhones.put(element);
						}
						if (phoneType == 18) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("工作传呼", num);
							element.put("index", "18");
							jsonPhones.put(element);
						}
						if (phoneType == 19) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("助理", num);
							element.put("index", "19");
							jsonPhones.put(element);
						}
						if (phoneType == 20) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("彩信", num);
							element.put("index", "20");
							jsonPhones.put(element);
						}
						if (phoneType == 7) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							JSONObject element = new JSONObject();
							element.put("其他", num);
							element.put("index", "7");
							jsonPhones.put(element);
						}
						// Type 0 is the custom type, so the key is the user's own label from the
						// data3 column rather than a fixed string.
						if (phoneType == 0) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							String label = c.getString(c
									.getColumnIndex("data3"));
							JSONObject element = new JSONObject();
							element.put(label, num);
							element.put("index", "0");
							jsonPhones.put(element);
						}

					}
					if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
							.equals(mimeType)) {
						// Emails follow the same pattern as phones, for Email.TYPE codes 1 to 4,
						// with type 0 taking its key from data3.
						int mailType = c
								.getInt(c
										.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
						if (mailType == 1) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
							JSONObject element = new JSONObject();
							element.put("住宅", num);
							element.put("index", "1");
							jsonMails.put(element);
						}
						if (mailType == 2) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
							JSONObject element = new JSONObject();
							element.put("工作", num);
							element.put("index", "2");
							jsonMails.put(element);
						}
						if (mailType == 4) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
							JSONObject element = new JSONObject();
							element.put("手机", num);
							element.put("index", "4");
							jsonMails.put(element);
						}
						if (mailType == 3) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

							JSONObject element = new JSONObject();
							element.put("其他", num);
							element.put("index", "3");
							jsonMails.put(element);
						}
						if (mailType == 0) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
							String label = c.getString(c
									.getColumnIndex("data3"));
							JSONObject element = new JSONObject();
							element.put(label, num);
							element.put("index", "0");
							jsonMails.put(element);
						}
					}
					if (ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
							.equals(mimeType)) {
						int dateType = c
								.getInt(c
										.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
						// Birthday is a single object, not an array, so a later birthday row
						// replaces the earlier value and index.
						if (dateType == 3) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
							jsonBirthday.put("生日", num);
							jsonBirthday.put("index", "3");
						}
						// Anniversary (1), other (2) and custom (0) dates each add a separate
						// element to the date array.
						if (dateType == 1) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
							JSONObject element = new JSONObject();
							element.put("纪念日", num);
							element.put("index", "1");
							jsonDates.put(element);
						}

						if (dateType == 2) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
							JSONObject element = new JSONObject();
							element.put("其他", num);
							element.put("index", "2");
							jsonDates.put(element);
						}
						if (dateType == 0) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
							String label = c.getString(c
									.getColumnIndex("data3"));
							JSONObject element = new JSONObject();
							element.put(label, num);
							element.put("index", "0");
							jsonDates.put(element);
						}

					}
					if (ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE
							.equals(mimeType)) {
						c.getColumnCount();
						// Chats are split by the PROTOCOL column rather than TYPE, and each
						// "index" string equals the protocol constant's value. For example,
						// PROTOCOL_QQ is 4 and PROTOCOL_MSN is 1.
						int chatType = c
								.getInt(c
										.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
						// 0 is the value of PROTOCOL_AIM.
						if (chatType == 0) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
							JSONObject element = new JSONObject();
							element.put("AIM", num);
							element.put("index", "0");
							jsonChats.put(element);
						}

						if (chatType == ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
							JSONObject element = new JSONObject();
							element.put("QQ", num);
							element.put("index", "4");
							jsonChats.put(element);
						}
						if (chatType == ContactsContract.CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
							JSONObject element = new JSONObject();
							element.put("GOOGLE TALK", num);
							element.put("index", "5");
							jsonChats.put(element);
						}
						if (chatType == ContactsContract.CommonDataKinds.Im.PROTOCOL_ICQ) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
							JSONObject element = new JSONObject();
							element.put("ICQ", num);
							element.put("index", "6");
							jsonChats.put(element);
						}
						if (chatType == ContactsContract.CommonDataKinds.Im.PROTOCOL_JABBER) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
							JSONObject element = new JSONObject();
							element.put("JABBER", num);
							element.put("index", "7");
							jsonChats.put(element);
						}
						if (chatType == ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
							JSONObject element = new JSONObject();
							element.put("WINDOWS LIVE", num);
							element.put("index", "1");
							jsonChats.put(element);
						}
						if (chatType == ContactsContract.CommonDataKinds.Im.PROTOCOL_NETMEETING) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
							JSONObject element = new JSONObject();
							element.put("NETMEETING", num);
							element.put("index", "8");
							jsonChats.put(element);
						}
						if (chatType == ContactsContract.CommonDataKinds.Im.PROTOCOL_SKYPE) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
							JSONObject element = new JSONObject();
							element.put("SKYPE", num);
							element.put("index", "3");
							jsonChats.put(element);
						}
						if (chatType == ContactsContract.CommonDataKinds.Im.PROTOCOL_YAHOO) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
							JSONObject element = new JSONObject();
							element.put("YAHOO", num);
							element.put("index", "2");
							jsonChats.put(element);
						}
						// PROTOCOL_CUSTOM is -1; the key is read from data6, which is the custom
						// protocol name column for Im rows.
						if (chatType == ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
							String label = c.getString(c
									.getColumnIndex("data6"));
							JSONObject element = new JSONObject();
							element.put(label, num);
							element.put("index", "-1");
							jsonChats.put(element);
						}

					}
					if (ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE
							.equals(mimeType)) {
						// Only the last note row is kept.
						noteContent = c
								.getString(c
										.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
					}
					if (ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE
							.equals(mimeType)) {
						isHasNickName = 1;
						String title = c
								.getString(c
										.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
						// The nickname is stored inside the name object, not in a section of its
						// own, and a later nickname row replaces it.
						jsonName.put("nickName", title);
						isHasNickName = 1;
					}
					if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
							.equals(mimeType)) {
						// This flag is set for any organization row, including one whose type is
						// not 0, 1 or 2 and so writes no company keys. In that case the empty
						// defaults after the loop are skipped.
						isHasOrg = 1;
						String org = "";
						String department = "";
						int orgType = c
								.getInt(c
										.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
						// Work (1), other (2) and custom (0) types write companyName and
						// departName in the same way.
						if (orgType == 1) {
							org = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
							department = c
									.getString(c
											.getColumnIndex("data4"));
							String departNameMd = c
									.getString(c
											.getColumnIndex(ContactsContract.Data.DATA5));

							StringBuilder sb = new StringBuilder();
							sb.append("组织工作");
							sb.append(org);
							sb.append(",");
							sb.append(department);
							sb.append(",");
							sb.append(departNameMd);
							if (null == org) {
								org = "";
							}
							jsonName.put("companyName", org);
							if (null == department) {
								department = "";
							}
							// departName first gets data4 with null changed to an empty string,
							// then DATA5 replaces it when it is non-null. With data4 "Sales", a
							// null DATA5 gives "Sales", while a DATA5 of "R&D" gives "R&D".
							jsonName.put("departName", department);
							if (null != departNameMd) {
								jsonName.put("departName", departNameMd);
							}
						}
						if (orgType == 2) {
							org = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
							department = c
									.getString(c
											.getColumnIndex("data4"));
							String departNameMd = c
									.getString(c
											.getColumnIndex(ContactsContract.Data.DATA5));
							StringBuilder sb = new StringBuilder();
							sb.append("其他");
							sb.append(org);
							sb.append(",");
							sb.append(department);
							sb.append(",");
							sb.append(departNameMd);
							if (null == org) {
								org = "";
							}
							// A later organization row overwrites both keys, so only the last one
							// survives.
							jsonName.put("companyName", org);
							if (null == department) {
								department = "";
							}
							jsonName.put("departName", department);
							if (null != departNameMd) {
								jsonName.put("departName", departNameMd);
							}
						}
						if (orgType == 0) {
							org = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
							department = c
									.getString(c
											.getColumnIndex("data4"));
							String departNameMd = c
									.getString(c
											.getColumnIndex(ContactsContract.Data.DATA5));
							StringBuilder sb = new StringBuilder();
							sb.append("自定义");
							sb.append(org);
							sb.append(",");
							sb.append(department);
							sb.append(",");
							sb.append(departNameMd);
							if (null == org) {
								org = "";
							}
							jsonName.put("companyName", org);
							if (null == department) {
								department = "";
							}
							jsonName.put("departName", department);
							if (null != departNameMd) {
								jsonName.put("departName", departNameMd);
							}
						}
						isHasOrg = 1;
					}
					if (ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE
							.equals(mimeType)) {
						// Website.TYPE codes 1 to 7 each get a fixed label, and type 0 uses data3
						// as the key.
						int urlType = c
								.getInt(c
										.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));
						if (urlType == 4) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
							JSONObject element = new JSONObject();
							element.put("主页", num);
							element.put("index", "4");
							jsonUrls.put(element);
						}
						if (urlType == 1) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
							JSONObject element = new JSONObject();
							element.put("个人主页", num);
							element.put("index", "1");
							jsonUrls.put(element);
						}
						if (urlType == 5) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
							JSONObject element = new JSONObject();
							element.put("工作主页", num);
							element.put("index", "5");
							jsonUrls.put(element);
						}
						if (urlType == 7) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
							JSONObject element = new JSONObject();
							element.put("其他主页", num);
							element.put("index", "7");
							jsonUrls.put(element);
						}
						if (urlType == 2) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
							JSONObject element = new JSONObject();
							element.put("博客", num);
							element.put("index", "2");
							jsonUrls.put(element);
						}
						if (urlType == 6) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
							JSONObject element = new JSONObject();
							element.put("FTP", num);
							element.put("index", "6");
							jsonUrls.put(element);
						}
						if (urlType == 3) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
							JSONObject element = new JSONObject();
							element.put("简介", num);
							element.put("index", "3");
							jsonUrls.put(element);
						}
						if (urlType == 0) {
							String num = c
									.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
							String label = c.getString(c
									.getColumnIndex("data3"));
							JSONObject element = new JSONObject();
							element.put(label, num);
							element.put("index", "0");
							jsonUrls.put(element);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This is read outside the try, so it still updates on a row that threw. All rows
				// come from one contact's data URI, so pid ends up as that contact's id.
				pid = c.getString(c
						.getColumnIndex(ContactsContract.Data.CONTACT_ID));
			}
			// The defaults guarantee that the name object carries firstName, middleName and
			// lastName, and company and nickname keys, even when the contact has none of those
			// rows.
			try {
				if (isHasName == 0) {
					jsonName.put("firstName", "");
					jsonName.put("middleName", "");
					jsonName.put("lastName", "");
				}
				if (isHasOrg == 0) {
					jsonName.put("companyName", "");
					jsonName.put("departName", "");
				}
				if (isHasNickName == 0) {
					jsonName.put("nickName", "");
				}
				// Every section is added even when empty, so each contact object has the same nine
				// keys.
				jsonContact.put("phone", jsonPhones);
				jsonContact.put("name", jsonName);
				jsonContact.put("date", jsonDates);
				jsonContact.put("email", jsonMails);
				jsonContact.put("url", jsonUrls);
				jsonContact.put("birthday", jsonBirthday);
				jsonContact.put("chat", jsonChats);
				jsonContact.put("pid", pid);
				jsonContact.put("note", noteContent);
				// Contacts are appended in the order their data results arrive.
				owner.jsonContacts.put(jsonContact);
				String Sc="ccount="+owner.contactCount+",i="+owner.photoCount;
				// Only the result that makes photoCount equal to contactCount builds the root;
				// earlier results only append to the array.
				if (owner.contactCount == owner.photoCount) {
					if (owner.jsonContacts != null && owner.jsonRoot != null) {
						try {
							URLEncoder.encode(owner.jsonContacts.toString(), "utf-8");
							// The root holds the whole contact array under "datas", plus fixed
							// "version" and "os" strings.
							owner.jsonRoot.put("datas", owner.jsonContacts);
							owner.jsonRoot.put("version","v2");
							owner.jsonRoot.put("os","android");
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// onDataReady receives the serialized root, using the callback field of
						// the handler that received this token-1 result.
						String ss = owner.jsonRoot.toString();
						callback.onDataReady(ss);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			c.close();
			break;
		}
	}
}
