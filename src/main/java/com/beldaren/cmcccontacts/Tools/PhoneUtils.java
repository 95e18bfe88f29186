/*
 * Wraps phone, SMS, e-mail and contact actions in Android intents and content-provider calls. It
 * also derives area codes, five-digit service prefixes, and place or service names from phone
 * numbers. Every number lookup starts with normalizePhone, which strips spaces, dialing prefixes
 * and dashes, and then either cuts an area code off or reads one. Group member lookups run two
 * provider queries and match the results against the app's local contacts department. Two static
 * maps, filled once when the class loads, back the prefix lookups.
 */
package com.beldaren.cmcccontacts.Tools;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.RawContacts;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Activity.PersonInfoActivity;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.Result2;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 电话、短信及号码相关工具
 * */
public final class PhoneUtils {
	/**
	 * 拨打电话
	 * */
	public static void call(Context context, String number) {
		// Settings.initialized picks the intent: while it is false the call is placed directly,
		// and after that the dialer only opens with the number filled in; an empty or null number
		// does nothing.
		if (!TextUtils.isEmpty(number)) {
			Uri phoneUri = Uri.parse("tel:" + number);
			if (!Settings.initialized) {
				context.startActivity(new Intent(Intent.ACTION_CALL, phoneUri));
			} else {
				context.startActivity(new Intent(Intent.ACTION_DIAL, phoneUri));
			}
		}
	}

	/**
	 * 拨号界面
	 * */
	public static void dial(Context context, String number) {
		if (!TextUtils.isEmpty(number)) {
			Uri phoneUri = Uri.parse("tel:" + number);
			context.startActivity(new Intent(Intent.ACTION_DIAL, phoneUri));
		}
	}

	/**
	 * 发送邮件
	 * */
	public static void sendEmail(Context context, String mailAccount) {
		if (!TextUtils.isEmpty(mailAccount)) {
			try {
				Intent send = new Intent(Intent.ACTION_SEND);
				String[] email = { mailAccount };
				send.putExtra(Intent.EXTRA_EMAIL, email);
				// A chooser is shown, and if starting it throws, a toast is shown instead of the
				// exception propagating.
				context.startActivity(Intent.createChooser(send, "发送邮件"));
			} catch (Exception e) {
				Toast.makeText(context, "调用邮件出错！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 打开短信编辑界面
	 * */
	public static void openSmsComposer(Context context, String number) {
		if (!TextUtils.isEmpty(number)) {
			try {
				Uri smsUri = Uri.parse("smsto:" + number);
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				sendIntent.putExtra("sms_body", "");
				context.startActivity(sendIntent);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 直接发送短信 <br/>
	 * 支持长短信发送
	 * <p />
	 * 同时将短信加入到短信发件箱
	 * */
	public static void sendSmsMessage(Context context, String address,
			String body) {
		SmsManager sm = SmsManager.getDefault();
		// The broadcast PendingIntent wraps an empty Intent and is reused as the sent callback for
		// every part.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(),
				0);
		// 长短信处理
		ArrayList<String> msgs = sm.divideMessage(body);
		Iterator<String> iTarget = msgs.iterator();
		while (iTarget.hasNext())
			sm.sendTextMessage(address, null, iTarget.next(), pi, null);

		ContentValues values = new ContentValues();
		values.put("date", System.currentTimeMillis());
		values.put("read", 0);
		// In the SMS provider's columns, type 2 marks a sent message and read 0 marks it unread.
		values.put("type", 2);
		values.put("address", address);
		values.put("body", body);

		context.getContentResolver().insert(Uri.parse("content://sms/sent"),
				values);// 加入发件箱
	}

	/**
	 * 添加到联系人
	 * */
	public static void insertContact(Context context, String number) {
		if (number != null) {
			try {
				Intent intent = new Intent(Intent.ACTION_INSERT,
						Contacts.People.CONTENT_URI);
				intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
				context.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 添加电话号码到手机
	 * 
	 * @param context
	 * @param number
	 */
	public static void insertOrEditContact(Context context, String number) {
		if (!TextUtils.isEmpty(number)) {
			try {
				Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
				intent.setType(Contacts.People.CONTENT_ITEM_TYPE);
				intent.putExtra("phone", number);
				int phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
				intent.putExtra("phone_type", phoneType);
				context.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 根据电话号码删除通话记录
	 * 
	 * @param context
	 * @param number
	 * @return
	 */
	public static int deleteCallLogByNumber(Context context, String number) {
		Uri uri = CallLog.Calls.CONTENT_URI;
		// Deletes every call-log row whose number column equals the argument exactly and returns
		// how many rows went, 0 when none matched.
		return context.getContentResolver().delete(uri, " " + CallLog.Calls.NUMBER
				+ " = ? ", new String[] { number });
	}

	/**
	 * 根据ID删除通话记录
	 * */
	public static int deleteCallLogById(Context context, String callerId) {
		Uri uri = CallLog.Calls.CONTENT_URI;
		return context.getContentResolver().delete(uri, CallLog.Calls._ID + "=?",
				new String[] { callerId });
	}

	public static String formatUnreadCount(int count) {
		// 999 stays "999" while 1000 and above become "999+"; smaller values, including negatives,
		// pass through unchanged.
		return count > 999 ? "999+" : String.valueOf(count);
	}

	/**
	 * 获取指定组下所有联系人列表
	 * 
	 * @param context
	 * @param group
	 *            分组
	 * @return 联系人列表 ArrayList
	 * */
	public static ArrayList getContactsInGroup(Context context, Result2 group) {
		ArrayList personlist = new ArrayList();
		String[] pcols = { ContactsContract.Data.RAW_CONTACT_ID };
		// First query: raw contact ids of data rows whose mimetype is group membership and whose
		// group row id equals group.getCode().
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI,
				pcols,
				ContactsContract.Data.MIMETYPE + " = '"
						+ GroupMembership.CONTENT_ITEM_TYPE + "' AND "
						+ GroupMembership.GROUP_ROW_ID + "=" + group.getCode(),
				null, GroupMembership.GROUP_ROW_ID + " asc");

		// The leading 0 keeps the IN list valid SQL when the group has no members; raw ids 5 and 9
		// give _id IN ( 0,5,9).
		StringBuilder sb = new StringBuilder(RawContacts._ID + " IN ( 0");
		while (cursor.moveToNext()) {
			long id = cursor.getLong(0);
			sb.append(',').append(id);
		}
		cursor.close();
		sb.append(')');

		cursor = context.getContentResolver().query(
				RawContacts.CONTENT_URI,
				new String[] { RawContacts.CONTACT_ID },
				sb.toString(),
				null,
				"display_name  COLLATE LOCALIZED asc ");
		// Raw contacts are mapped to contact ids, and using them as HashMap keys keeps a contact
		// with several raw contacts in the group to one entry.
		Map contactsMap = new HashMap();
		while (cursor.moveToNext()) {
			contactsMap.put(cursor.getInt(0), 1);
		}
		cursor.close();
		Iterator it = contactsMap.keySet().iterator();
		// Each id goes through findPersonById, which can return null, so the list may hold null
		// entries; its order follows the map's iteration.
		while (it.hasNext()) {
			int id = (Integer) it.next();
			personlist.add(findPersonById(id));
		}
		return personlist;

	}

	/**
	 * Called by the department screen's 拨打电话 listener (DepartInfoClickListener) with the
	 * pressed field's number: it calls that number.
	 */
	public static void getContactsInGroup(Context context, String number) {
		// Only forwards to call, so the same Settings.initialized choice between calling and
		// dialing applies.
		call(context, number);
	}

	/**
	 * 通过人员ID查找人员，返回第一个匹配的人员
	 * 
	 * @param id
	 * @return
	 */
	private static TPerson findPersonById(int id) {
		// Scans the local contacts department in order, comparing each person's id field as text;
		// with no department or no match the result is null.
		TDepartment ldepa = AppDataManager.getLocalContactsDepart();
		if (ldepa != null) {
			for (int i = 0; i < ldepa.personsSize(); i++) {
				TPerson tp = ldepa.Persons(i);
				if (tp.getFieldValue("id").equals(id + "")) {
					return tp;
				}
			}
		}
		return null;
	}

	/**
	 * 打开联系人详情界面
	 * 
	 * @param context
	 * @param person
	 */
	public static void openPersonInfo(Context context, TPerson person) {
		Intent intent = new Intent(context, PersonInfoActivity.class);
		// The person travels to the activity as the string returned by toPath, under the key
		// person.
		intent.putExtra("person", person.toPath());
		context.startActivity(intent);
	}

	public static String normalizePhone(String phone) {
		String ret = "";
		if (!ChatTextUtils.isBlank(phone)) {
			// Spaces go first so the prefixes can match, and each prefix is tried once in array
			// order. So "+86 1795113812345678" loses +86, then 17951, giving 13812345678. Dashes
			// are removed only after that, and a blank input returns an empty string.
			phone = phone.replaceAll(" ", "");
			String[] prefix = { "+86", "0086", "12593", "17901", "17909",
					"17951", "17911", "17910", "10193", "12583", "12520",
					"96688" };
			for (String s : prefix) {
				if (phone.startsWith(s)) {
					phone = phone.substring(s.length());
				}
			}
			ret = phone.replaceAll("-", "");
			if (ret == null) {
				ret = "";
			}
		}
		return ret;
	}

	public static String getNumberPrefix(String phone) {
		// Numbers starting 01 or 02 drop a three-digit area code and other 0 numbers drop four;
		// then the first five digits are returned, or empty if five or fewer digits remain. For
		// example, 010-95566 normalizes to 01095566 and gives 95566.
		phone = normalizePhone(phone);
		if (phone.length() > 3
				&& (phone.startsWith("01") || phone.startsWith("02"))) {
			phone = phone.substring(3);
		} else if (phone.length() > 4 && phone.startsWith("0")) {
			phone = phone.substring(4);
		}
		String num = "";
		if (phone.length() > 4) {
			num = phone.substring(0, 5);
		}
		return num == null ? "" : num;
	}

	/**
	 * 获取区号
	 * 
	 * @param phone
	 * @return
	 */
	public static String getAreaCode(String phone) {
		String num = "";
		if (!ChatTextUtils.isBlank(phone)) {
			phone = normalizePhone(phone);
			// 02112345678 gives 021, 05711234567 gives 0571, and 13812345678 gives its first seven
			// digits 1381234; anything else returns an empty string.
			if (phone.length() > 3
					&& (phone.startsWith("01") || phone.startsWith("02"))) {
				// 3位区号
				num = phone.substring(0, 3);
			} else if (phone.length() > 4 && phone.startsWith("0")) {
				// 4位区号
				num = phone.substring(0, 4);
			} else if (phone.startsWith("1") && phone.length() == 11) {
				// 手机号前七位
				num = phone.substring(0, 7);
			} else {
				return "";
			}
			if (num == null) {
				num = "";
			}
		}
		return num;
	}

	/**
	 * 根据电话号码获取归属银行
	 * 
	 * @param phone
	 * @return
	 */
	public static String getBankName(String phone) {
		// Uses the same area-code stripping as getNumberPrefix, then looks up the five digits in
		// bankNames. So 057195566 becomes 95566 and returns its entry, while a key that is missing
		// or too short gives an empty string.
		phone = normalizePhone(phone);
		if (phone.length() > 3
				&& (phone.startsWith("01") || phone.startsWith("02"))) {
			phone = phone.substring(3);
		} else if (phone.length() > 4 && phone.startsWith("0")) {
			phone = phone.substring(4);
		}
		String name = "";
		if (phone.length() > 4) {
			name = (String) bankNames.get(phone.substring(0, 5));
		}
		return name == null ? "" : name;
	}

	/**
	 * 根据手机号获取地区归属 3位区号或4位区号
	 * 
	 * @param phone
	 * @return
	 */
	public static String getLocation(String phone) {
		String place = "";
		if (!ChatTextUtils.isBlank(phone)) {
			phone = normalizePhone(phone);
			// Builds the same key as getAreaCode, then asks the app preferences' queryLocation for
			// it; a null answer becomes an empty string.
			if (phone.length() > 3
					&& (phone.startsWith("01") || phone.startsWith("02"))) {
				// 3位区号
				place = phone.substring(0, 3);
			} else if (phone.length() > 4 && phone.startsWith("0")) {
				// 4位区号
				place = phone.substring(0, 4);
			} else if (phone.startsWith("1") && phone.length() == 11) {
				place = phone.substring(0, 7);
			} else {
				return "";
			}

			place = LCApplication.getPrefs().queryLocation(place);
			if (place == null) {
				place = "";
			}
		}
		return place;
	}

	/**
	 * Keys are three-digit mobile prefixes and values are the carrier codes "0", "1" or "2", one
	 * code per block below.
	 */
	static Map mobilePrefixCarrier = new HashMap();
	static {
		// 中国移动
		mobilePrefixCarrier.put("134", "0");
		mobilePrefixCarrier.put("135", "0");
		mobilePrefixCarrier.put("136", "0");
		mobilePrefixCarrier.put("137", "0");
		mobilePrefixCarrier.put("138", "0");
		mobilePrefixCarrier.put("139", "0");
		mobilePrefixCarrier.put("150", "0");
		mobilePrefixCarrier.put("151", "0");
		mobilePrefixCarrier.put("152", "0");
		mobilePrefixCarrier.put("157", "0");
		mobilePrefixCarrier.put("158", "0");
		mobilePrefixCarrier.put("159", "0");
		mobilePrefixCarrier.put("182", "0");
		mobilePrefixCarrier.put("187", "0");
		mobilePrefixCarrier.put("188", "0");
		// 中国联通
		mobilePrefixCarrier.put("130", "1");
		mobilePrefixCarrier.put("131", "1");
		mobilePrefixCarrier.put("132", "1");
		mobilePrefixCarrier.put("155", "1");
		mobilePrefixCarrier.put("156", "1");
		mobilePrefixCarrier.put("185", "1");
		mobilePrefixCarrier.put("186", "1");
		// 中国电信
		mobilePrefixCarrier.put("133", "2");
		mobilePrefixCarrier.put("153", "2");
		mobilePrefixCarrier.put("180", "2");
		mobilePrefixCarrier.put("189", "2");
	}

	/**
	 * Keys are five-digit service numbers, the same length getBankName extracts after stripping an
	 * area code; values are display names.
	 */
	static Map bankNames = new HashMap();
	static {
		bankNames.put("95566", "中国银行");
		bankNames.put("95599", "农业银行");
		bankNames.put("95508", "广发银行");
		bankNames.put("95561", "兴业银行");
		bankNames.put("95533", "建设银行");
		bankNames.put("95568", "民生银行");
		bankNames.put("95528", "浦发银行");
		bankNames.put("95588", "工商银行");
		bankNames.put("95595", "光大银行");
		bankNames.put("95501", "深发银行");
		bankNames.put("95555", "招商银行");
		bankNames.put("95558", "中信银行");
		bankNames.put("95559", "交通银行");
		bankNames.put("95577", "华夏银行");

		// 其它服务
		bankNames.put("10086", "中国移动客服");
		bankNames.put("10000", "中国电信客服");
		bankNames.put("10010", "中国联通客服");
	}
}
