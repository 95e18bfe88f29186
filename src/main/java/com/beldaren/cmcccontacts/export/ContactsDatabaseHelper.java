/*
 * Keeps one SQLite database of member names, chat and circle messages, pinned sessions and
 * company-news categories behind SQLiteOpenHelper, and hands out three DAOs that share its
 * connection. Call open() before using any DAO getter, because the DAOs are only built there. The
 * public read and write methods each take a permit from a static five-permit semaphore, refresh
 * the database field from getWritableDatabase(), run their SQL and release the permit.
 * saveCompanyNews is the busiest path: it merges a fetched category list into
 * t_company_news_last_list, flags categories with new items, broadcasts new headlines and deletes
 * categories that are no longer listed.
 */
package com.beldaren.cmcccontacts.export;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.CompanyNews;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.FileUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

public final class ContactsDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * assetName is the database file name given to SQLiteOpenHelper, and the schema version is 4;
	 * raising that number makes onUpgrade run on existing installs.
	 */
	public ContactsDatabaseHelper(Context context, String assetName) {
		super(context, assetName, null, 4);
		this.dbName = assetName;
	}

	private String dbName;
	private SQLiteDatabase database;
	private GroupChatDao groupDao;
	private SmsDao settingsDao;
	private MeetingDao newsDao;
	/**
	 * Static, so every helper instance shares the same five permits; a method holds one permit
	 * from before its first query until after its last statement.
	 */
	private static Semaphore lock = new Semaphore(5);

	public final String getDbName() {
		return dbName;
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {

		// A fresh install gets all nine tables at version 4 here, so onUpgrade never runs for it.
		database
				.execSQL("create table if not exists t_short_message (rec_id integer primary key autoincrement, sms_id varchar(40), user_id varchar(20), sms_type smallint, state smallint, recver_number varchar(20), msg_dt INT8, content varchar(500), media_type smallint,readed smallint DEFAULT 1,group_id integer default -1,svr_msg_id varchar(35))");
		database
				.execSQL("create table IF NOT EXISTS t_group_info (group_id bigint primary key,creater_user_id varchar(20), group_name varchar(20), group_avatar_state integer, group_signature varchar(200), group_state integer, message_unread_count integer, group_verify smallint,group_headicon varchar(50),group_member_count integer)");
		database
				.execSQL("create table IF NOT EXISTS t_group_member(id integer  primary key autoincrement, user_id integer, member_name varchar(20), avatar_state integer, group_id bigint)");
		database
				.execSQL("create table IF NOT EXISTS t_group_message (message_id varchar(35), group_id bigint, group_name varchar(20),sender_id integer, send_date INT8, sms_content varchar(400), sms_state integer, sender_name varchar(20), sms_type integer, svr_msg_id varchar(35),media_type integer, readed smallint default 1,Primary Key(message_id, group_id))");
		database
				.execSQL("create table IF NOT EXISTS t_member_avatar (member_avatar_id integer primary key autoincrement,memeber_avatar_phone_num varchar(20) , member_avatar_name varchar(30)) ");
		database
				.execSQL("create table if not exists t_meeting(mrec_id integer primary key autoincrement, t_meeting_date varchar(12) , "
						+ "t_meeting_p_name varchar(100), t_meeting_p_telephone_number varchar(250), "
						+ "t_meeting_detail integer, t_meeting_id integer )");
		database
				.execSQL("create table if not exists t_set_top(settop_id integer primary key autoincrement, t_set_top_main_key varchar(50) , "
						+ "t_set_top_flag integer default 0, t_set_top_extra1 varchar(50), t_set_top_extra2 varchar(50), t_set_top_extra3 varchar(50) )");
		database
				.execSQL("create table if not exists t_company_news_last_list(compnews_id integer primary key autoincrement, cid varchar(50) , "
						+ "lastid varchar(50) , lastdt varchar(50) , lasttitle varchar(150) , cname varchar(50) , cpic varchar(50) , hassnew integer default 0 , "
						+ "extra1 varchar(50), extra2 varchar(50), extra3 varchar(50) )");
		database
				.execSQL("create table if not exists f_friend_circle_company(mrec_id integer primary key autoincrement, companyId varchar(32) , "
						+ "companyName varchar(250) )");

		database.setLockingEnabled(false);
	}

	// 查找姓名
	public final String queryMemberName(String phoneNumber, boolean shouldLock) {
		String logLine = "phone --- " + phoneNumber;
		Cursor cur = null;
		String retVal = "";
		// An empty or null number returns a fixed placeholder name without touching the database;
		// a number with no row returns the empty string.
		if (TextUtils.isEmpty(phoneNumber)) {
			retVal = "未知用户";
		} else {
			try {
				// Callers that already hold a permit, such as saveMemberAvatar, pass false so they
				// do not take a second one.
				if (shouldLock)
					acquirePermit();

				this.database = this.getWritableDatabase();
				cur = database
						.rawQuery(
								"select * from t_member_avatar where memeber_avatar_phone_num = ?",
								new String[] { phoneNumber });
				logLine = "cur --- " + cur;
				if (cur == null) {
					return retVal;
				}
				// Only the first matching row is read, so if a number has several rows the later
				// ones are ignored.
				if (cur.moveToFirst()) {
					retVal = cur.getString(cur
							.getColumnIndex("member_avatar_name"));
				}

				if (shouldLock)
					lock.release();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cur != null) {
					cur.close();
				}
			}
		}
		return retVal;
	}

	// 保存姓名
	public final void saveMemberAvatar(String phoneNumber, String memberName) {
		acquirePermit();
		this.database = this.getWritableDatabase();
		// Passes false because this method already holds a permit; a stored empty name reads as
		// absent here, so that number gets an insert instead of an update.
		boolean isExist = !TextUtils.isEmpty(this.queryMemberName(phoneNumber,
				false)) ? true : false;

		if (isExist) {
			// For a known number, deleteMasterFile runs with the phone number before the new name
			// is written.
			FileUtils.deleteMasterFile(phoneNumber);

			ContentValues avatar = new ContentValues();
			avatar.put("member_avatar_name", memberName);
			this.database.update("t_member_avatar", avatar,
					"memeber_avatar_phone_num = ?",
					new String[] { phoneNumber });
		} else {
			ContentValues avatar = new ContentValues();
			avatar.put("member_avatar_name", memberName);
			avatar.put("memeber_avatar_phone_num", phoneNumber);
			this.database.insert("t_member_avatar", null, avatar);
		}
		lock.release();
	}

	private static void acquirePermit() {
		try {
			lock.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public final GroupChatDao getGroupDao() {
		return groupDao;
	}

	public final SmsDao getSettingsDao() {
		return settingsDao;
	}

	public final MeetingDao getNewsDao() {
		return newsDao;
	}

	// The DAO of a single chat's messages (t_short_message), then of a circle's (t_group_message).
	public final SmsDao getMessageDao() {
		return settingsDao;
	}

	/**
	 * Returns the same GroupChatDao instance as getGroupDao.
	 */
	public final GroupChatDao getSmsDao() {
		return groupDao;
	}

	/**
	 * All three DAOs are built over the one SQLiteDatabase opened here; until this runs their
	 * getters return null. The result only tells whether getWritableDatabase returned a
	 * connection.
	 */
	public final boolean open() {
		this.database = getWritableDatabase();
		this.groupDao = new GroupChatDao(this.database);
		this.settingsDao = new SmsDao(this.database);
		this.newsDao = new MeetingDao(this.database);
		return this.database != null;
	}

	public final void closeDatabase() {
		if (this.database != null) {
			acquirePermit();
			this.database.close();
			lock.release();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// The checks use newVersion, not oldVersion, and every statement is "create if not
		// exists", so rerunning them is harmless: going from 1 to 4 or from 3 to 4 runs all three
		// statements, and tables that already exist are left alone.
		if (newVersion >= 2) {
			database
					.execSQL("create table if not exists t_meeting(mrec_id integer primary key autoincrement, t_meeting_date varchar(12) , "
							+ "t_meeting_p_name varchar(100), t_meeting_p_telephone_number varchar(250), "
							+ "t_meeting_detail integer, t_meeting_id integer )");
		}
		if (newVersion >= 3) {
			database
					.execSQL("create table if not exists t_set_top(settop_id integer primary key autoincrement, t_set_top_main_key varchar(50) , "
							+ "t_set_top_flag integer default 0, t_set_top_extra1 varchar(50), t_set_top_extra2 varchar(50), t_set_top_extra3 varchar(50) )");
		}
		if (newVersion >= 4) {
			database
					.execSQL("create table if not exists t_company_news_last_list(compnews_id integer primary key autoincrement, cid varchar(50) , "
							+ "lastid varchar(50) , lastdt varchar(50) , lasttitle varchar(150) , cname varchar(50) , cpic varchar(50) , hassnew integer default 0 , "
							+ "extra1 varchar(50), extra2 varchar(50), extra3 varchar(50) )");
		}

	}

	/**
	 * <p>
	 * 保存某条会话置顶状态
	 * </p>
	 * 
	 * @param key
	 *            - 会话记录主键
	 * @param value
	 *            - 是否置顶
	 * @return true-置顶成功
	 */
	public final boolean setTop(String key, boolean value) {
		boolean result = true;
		this.acquirePermit();
		this.database = this.getWritableDatabase();
		// t_set_top has no unique constraint, so each true call inserts another row for the key. A
		// false call deletes every row for the key and returns false when nothing was there to
		// delete.
		if (value) {
			try {
				this.database
						.execSQL(
								"insert into t_set_top(t_set_top_main_key,t_set_top_flag) values(?,?) ",
								new String[] { key, "1" });
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}

		} else {
			int count = this.database.delete("t_set_top",
					"t_set_top_main_key = ?", new String[] { key });
			if (count <= 0)
				result = false;
		}
		this.lock.release();
		return result;
	}

	/**
	 * <p>
	 * 是否置顶 参数唯一
	 * </p>
	 * 
	 * @param key
	 * @return true置顶
	 */
	public final boolean isTop(String key) {
		boolean result = false;
		if (!TextUtils.isEmpty(key)) {
			this.acquirePermit();
			this.database = this.getWritableDatabase();
			// Counts rows rather than reading the flag, so duplicate rows from setTop still read
			// as pinned; an empty key returns false without taking a permit.
			Cursor c = this.database
					.rawQuery(
							"select count(*) from t_set_top where t_set_top_main_key = ?",
							new String[] { key });
			if (c != null) {
				if (c.moveToNext()) {
					result = c.getInt(0) > 0 ? true : false;
				}
				if (c != null)
					c.close();
				this.lock.release();
			}
		}
		return result;
	}

	/**
	 * 查找会话的最新一条消息：键为群组id时返回该群最后存下的消息；其他会话（如集团新闻）在本地不存消息，返回null
	 */
	public final MessageBase findLatestMessage(String key) {
		// Only all-digit keys are parsed as a group id, for example "1024" becomes 1024L. The
		// method takes no permit of its own and returns the last element of page 0 from
		// GroupChatDao.
		if (TextUtils.isEmpty(key) || !TextUtils.isDigitsOnly(key)) {
			return null;
		}
		LinkedList page = this.groupDao.getGroupMessagePage(Long.parseLong(key), 0);
		return page.isEmpty() ? null : (MessageBase) page.getLast();
	}

	/**
	 * 获取当前未读消息数数量
	 */
	public final int getUnreadCount() {
		this.acquirePermit();
		int unreadCount = 0;
		this.database = this.getWritableDatabase();
		// The result is the sum of three counts: unread circle messages, unread single-chat
		// messages and news categories flagged hassnew = 1. For example, 2 + 3 + 1 gives 6.
		String sql = "select count(*) as unreadCount from t_group_message where  readed=0";
		Cursor cur = this.database.rawQuery(sql, null);
		if (cur != null) {
			cur.moveToFirst();
			unreadCount = unreadCount + cur.getInt(0);
		}
		cur.close();
		String sql1 = "select count(*) as unreadCount from t_short_message where readed=0";
		Cursor cur1 = this.database.rawQuery(sql1, null);
		if (cur1 != null) {
			cur1.moveToFirst();
			unreadCount = unreadCount + cur1.getInt(0);
		}
		cur1.close();
		String sql2 = "select count(*) as unreadCount from t_company_news_last_list where hassnew = 1";
		Cursor cur2 = this.database.rawQuery(sql2, null);
		if (cur2 != null) {
			cur2.moveToFirst();
			unreadCount = unreadCount + cur2.getInt(0);
		}
		cur2.close();

		this.lock.release();

		return unreadCount;
	}

	public final void saveMessages(ArrayList<MessageBase> smsList) {
		if (smsList != null) {
			// Each message is saved in its own call with its own permit, so a failure partway
			// through leaves the earlier ones stored. Elements that are neither GroupMessage nor
			// ShortMessage are skipped.
			for (MessageBase message : smsList) {
				if (message instanceof GroupMessage) {
					this.saveGroupMessage((GroupMessage) message);
				} else if (message instanceof ShortMessage) {
					String logLine = "是否添加个人消息" + message.toString();
					this.saveShortMessage((ShortMessage) message);
				}
			}
		}
	}

	public final void saveShortMessage(ShortMessage sms) {
		if (sms != null) {
			this.acquirePermit();
			this.database = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("content", sms.getContent());
			cv.put("msg_dt", sms.getTime());
			cv.put("sms_id", sms.getMsgId());
			cv.put("sms_type", sms.getSmsType());

			cv.put("media_type", sms.getMediaType());
			// A message with smsType 3 is always stored with state 1, whatever getState() returns.
			if (sms.getSmsType() == 3) {
				cv.put("state", (byte) 1);
			} else {
				cv.put("state", sms.getState());
			}
			cv.put("recver_number", sms.getTargetNumber());
			cv.put("user_id", sms.getSenderId());
			cv.put("readed", sms.getReaded());
			String log = "";
			log = "-----addShortMessageToDB" + sms.toString();
			// No column here is unique apart from the autoincrement rec_id, so saving the same
			// message twice stores two rows; group_id keeps its default of -1.
			this.database.insert("t_short_message", null, cv);
			this.lock.release();
		}
	}

	public final void saveGroupMessage(GroupMessage message) {
		if (message != null) {

			this.acquirePermit();
			this.database = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("group_id", message.getGroupId());
			cv.put("media_type", message.getMediaType());
			cv.put("message_id", message.getMsgId());
			cv.put("send_date", message.getTime());
			cv.put("sender_id", message.getSenderId());
			cv.put("sender_name", message.getSenderName());
			cv.put("sms_content", message.getContent());
			// Uses the same smsType 3 rule as saveShortMessage.
			if (message.getSmsType() == 3) {
				cv.put("sms_state", (byte) 1);
			} else {
				cv.put("sms_state", message.getState());
			}
			cv.put("sms_type", message.getSmsType());
			cv.put("readed", message.getReaded());
			String log = "";
			log = "-----addGroupMessageToDB" + message.toString();
			// The primary key is (message_id, group_id), so SQLiteDatabase.insert returns -1 for a
			// repeated pair instead of adding a duplicate.
			this.database.insert("t_group_message", null, cv);
			this.lock.release();
		}
	}

	public final void saveCompanyNews(Context context, ArrayList<CompanyNews> list_news) {
		// 保存新闻
		if (list_news == null || list_news.size() == 0) {
			return;
		}

		// One permit covers the whole batch. Each category is looked up by cid and then inserted
		// or updated; afterwards every stored cid missing from the batch is deleted.
		this.acquirePermit();
		this.database = this.getWritableDatabase();
		// 最新的部门集合
		String newCategories = "";
		ArrayList<String> newCids = new ArrayList<String>();
		for (CompanyNews category : list_news) {
			String cid = category.cid;
			this.database = this.getWritableDatabase();
			String oldNewsId = null;
			Cursor idCur = this.database.query("t_company_news_last_list",
					new String[] { "lastid" }, "cid = ?", new String[] { cid },
					null, null, null);
			if (idCur != null) {
				if (idCur.moveToNext()) {
					oldNewsId = idCur.getString(0);
				}
				idCur.close();
			}
			newCategories += category.cid + ",";
			newCids.add(category.cid);
			// A cid with no row, or with an empty stored lastid, is inserted with hassnew 1, so it
			// counts toward getUnreadCount at once.
			if (TextUtils.isEmpty(oldNewsId)) {
				// 不存在该记录
				ContentValues cv = new ContentValues();
				cv.put("cid", category.cid);
				cv.put("lastdt", category.lastDt);
				cv.put("lastid", category.lastId);
				cv.put("lasttitle", category.lastTitle);
				cv.put("cname", category.cname);
				cv.put("cpic", category.cpic);
				cv.put("hassnew", 1); // 0不是新的
				this.database.insert("t_company_news_last_list", null, cv);
			} else { // 已经存在
				String logLine = "数据库中的LastID：" + oldNewsId + "---新获取的ID："
						+ category.lastId;
				this.database = this.getWritableDatabase();
				String oldPic = null;
				Cursor picCur = this.database.query("t_company_news_last_list",
						new String[] { "cpic" }, "cid = ?",
						new String[] { category.cid }, null, null, null);
				if (picCur != null) {
					if (picCur.moveToNext()) {
						oldPic = picCur.getString(0);
					}
					picCur.close();
				}
				// 应该更新图标
				if (!TextUtils.isEmpty(oldPic) && !oldPic.equalsIgnoreCase(category.cpic)) {
					// The cached avatar for this cid is evicted when the stored cpic differs from
					// the new one, ignoring case; an empty stored cpic never triggers eviction.
					AvatarCache.removeAvatar(category.cid);
				}
				// 应该弹出通知给用户
				if (!oldNewsId.equals(category.lastId)) {

					// The broadcast is sent only for a non-blank cid other than "100001" while
					// LCApplication.cancelled is true; the row update below happens in every case
					// where lastid changed.
					if (!ChatTextUtils.isBlank(category.cid)
							&& !category.cid.equals("100001")
							&& LCApplication.cancelled) { // 收到新闻广播
						Intent intent = new Intent();
						intent.setAction("com.beldaren.cmcccontacts.action.get_new_companynews"); // （广播消息）获取到公司新闻的消息
						intent.putExtra("NEWSID", category.cid);
						intent.putExtra("NAME", category.cname);
						intent.putExtra("TITLE", category.lastTitle);
						context.sendBroadcast(intent);
					}

					// This runs only when lastid changed; a category with the same lastid keeps
					// its stored row, including its hassnew value.
					ContentValues cv = new ContentValues();
					cv.put("lastdt", category.lastDt);
					cv.put("lastid", category.lastId); // 更新最新的新闻ID
					cv.put("lasttitle", category.lastTitle);
					cv.put("hassnew", 1); // 更新对应的新闻是否新
					cv.put("cpic", category.cpic);
					cv.put("cname", category.cname);
					this.database.update("t_company_news_last_list", cv,
							"cid = ? ", new String[] { category.cid });
				}
			}
		}
		// 删除的部门
		if (!TextUtils.isEmpty(newCategories)) {
			// Builds one placeholder per kept cid. For cids A and B the loop yields "not in( ?,?,"
			// and the trailing comma is then removed, giving "not in( ?,?)".
			StringBuilder deleteSql = new StringBuilder(
					"delete from t_company_news_last_list where cid not in( ");
			for (int index = 0; index < newCids.size(); index++) {
				deleteSql.append("?,");
			}
			deleteSql.deleteCharAt(deleteSql.length() - 1);
			deleteSql.append(")");
			String logLine = "删除不在部门的SQL：" + deleteSql.toString();
			this.database.execSQL(deleteSql.toString(), newCids.toArray());
		}
		this.lock.release();
	}

	/**
	 * 把指定的公司新闻设置为已读 cid 是公司新闻的ID
	 */
	public final void markNewsRead(String cid) {

		this.acquirePermit();
		this.database = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// Clearing hassnew drops this cid from the third count in getUnreadCount; an unknown cid
		// updates zero rows and nothing else happens.
		cv.put("hassnew", 0); // 0 新闻已读
		int columns = this.database.update("t_company_news_last_list", cv,
				"cid = ? ", new String[] { cid });
		String logLine = "更新新闻ID为" + cid + "的新闻为已读！处理结果为：" + columns;
		this.lock.release();
	}

	/**
	 * 获取会话列表，主要是公司新闻组成的列表
	 */
	public final ArrayList<CompanyNews> getCompanyNewsList() {
		ArrayList<CompanyNews> result = new ArrayList<CompanyNews>();
		this.acquirePermit();

		this.database = this.getWritableDatabase();
		String sql = "select cid,lastdt,lastid,lasttitle,cname,hassnew,cpic from t_company_news_last_list";
		// The getString and getInt indexes below follow this select's column order, so changing
		// the column list means changing those indexes too.
		Cursor cur = this.database.rawQuery(sql, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				CompanyNews item = new CompanyNews();
				item.cid = cur.getString(0);
				item.lastDt = cur.getString(1);
				item.lastId = cur.getString(2);
				item.lastTitle = cur.getString(3);
				item.cname = cur.getString(4);
				item.hasNew = cur.getInt(5);
				item.cpic = cur.getString(6);
				result.add(item);
			}
			cur.close();
		}
		this.lock.release();
		return result;
	}

	public final boolean deleteCompanyNews(String object) {
		this.acquirePermit();
		this.database = this.getWritableDatabase();

		boolean result = false;
		// Returns true when at least one row with this cid was removed.
		int deleted = this.database.delete("t_company_news_last_list", "cid = ?",
				new String[] { object });
		if (deleted > 0) {
			result = true;
		}
		this.lock.release();
		return result;
	}
}
