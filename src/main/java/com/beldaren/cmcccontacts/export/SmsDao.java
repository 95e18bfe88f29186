/*
 * Reads and writes the t_short_message table for one-to-one messages. It serves paged history for
 * a number, the latest message per number with unread counts, read and state flags, content
 * updates, deletes and recent contacts. Every method takes a one-permit semaphore before touching
 * the database and releases it afterwards, so calls on one SmsDao run one at a time. acquireLock
 * and releaseLock are public, so outside code can hold the same lock. The semaphore is not
 * reentrant, so a caller that holds it and then calls a method here blocks.
 */
package com.beldaren.cmcccontacts.export;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Bean.ContactType;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Bean.TypedEntry;
import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

/**
 * 消息数据库操作接口
 * */
public final class SmsDao {

	/**
	 * Supplied by the caller; this class never opens or closes it.
	 */
	SQLiteDatabase db = null;

	/**
	 * One permit makes this a mutex shared by all methods of this instance.
	 */
	private Semaphore lock = new Semaphore(1);

	/**
	 * Used only by queryPage to put a fetched page back into time order.
	 */
	private MessageComparator comparator = new MessageComparator();

	public SmsDao(SQLiteDatabase database) {
		this.db = database;
	}

	/**
	 * 按页查询某电话号码的消息，每页15条
	 * 
	 * @param number
	 *            电话号码
	 * @param pageNum
	 *            页码
	 */
	public final LinkedList queryPage(String number, int pageNum) {
		LinkedList<ShortMessage> messages = new LinkedList<ShortMessage>();
		Cursor cursor = null;
		acquireLock();
		// Pages are 15 rows, newest first: pageNum 0 is offset 0, and pageNum 2 is offset 30, the
		// 31st to 45th newest messages. The number is bound as a parameter and the page values are
		// concatenated in.
		String sql = "select * from t_short_message where recver_number = ? order by msg_dt desc limit "
				+ 15 + " offset " + pageNum * 15;

		try {
			cursor = this.db.rawQuery(sql, new String[] { number });

			if (cursor != null) {
				while (cursor.moveToNext()) {

					ShortMessage message = new ShortMessage();

					message.setMsgId(cursor.getString(cursor
							.getColumnIndex("sms_id")));
					message.setSenderId(cursor.getString(cursor
							.getColumnIndex("user_id")));
					message.setSmsType(((byte) cursor.getInt(cursor
							.getColumnIndex("sms_type"))));
					message.setState(((byte) cursor.getInt(cursor
							.getColumnIndex("state"))));
					message.setTargetNumber(cursor.getString(cursor
							.getColumnIndex("recver_number")));
					message.setTime(cursor.getLong(cursor
							.getColumnIndex("msg_dt")));
					message.setContent(cursor.getString(cursor
							.getColumnIndex("content")));
					message.setMediaType(cursor.getInt(cursor
							.getColumnIndex("media_type")));
					message.setGroupId(cursor.getInt(cursor
							.getColumnIndex("group_id")));

					// Voice (1) and image (2) rows get a local folder under external storage and a
					// file name from the JSON. If content does not parse, the row keeps only its
					// base fields.
					try {
						JSONObject obj = new JSONObject(message.getContent());
						switch (message.getMediaType()) {
						case 1:
							message.setServicePath(String.valueOf(Environment
									.getExternalStorageDirectory().getPath())
									+ "/.LCContact" + "/Record/");
							try {
								// The check looks at the raw text, so any occurrence of "guid"
								// selects that key. If the key is then missing, getString throws
								// and the file name becomes "" (and the voice length 0).
								if (message.getContent().contains("guid")) {
									message.setFileName(obj.getString("guid"));
								} else if (message.getContent().contains(
										"address")) {
									message
											.setFileName(obj
													.getString("address"));
								}
								message.setVoiceLength(obj.getInt("maxlength"));
							} catch (Exception ex) {
								ex.printStackTrace();
								message.setFileName("");
								message.setVoiceLength(0);
							}
							break;
						case 2:

							message
									.setServicePath(String
											.valueOf(Environment
													.getExternalStorageDirectory()
													.getPath())
											+ "/.LCContact"
											+ "/images/big/");
							try {
								if (message.getContent().contains("guid")) {
									message.setFileName(obj.getString("guid"));
								} else if (message.getContent().contains("url")) {
									message.setFileName(obj.getString("url"));
								}
							} catch (Exception ex) {
								ex.printStackTrace();
								message.setFileName("");
							}

							break;

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					messages.add(message);

				}
			} else {
				// Returning from inside try still runs finally, which releases the lock before
				// null reaches the caller.
				return null;
			}
		} catch (Exception e) {
			// Query errors are swallowed and the rows read so far are still returned.
			String info = "根据电话号码读取普通消息出错，出错内容为：" + e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			lock.release();
			// Sorting in finally returns the page oldest first, the reverse of the order used to
			// select it: rows read at times 30, 20, 10 come back as 10, 20, 30.
			Collections.sort(messages, comparator);
		}
		return messages;
	}

	/**
	 * 根据电话号码标记消息已读
	 * 
	 * @param number
	 *            电话号码
	 */
	public final void markReadByNumber(String number) {

		acquireLock();
		try {
			ContentValues values = new ContentValues();
			// Marks every message of the number as read; no rows match means no change.
			values.put("readed", 1);
			this.db.update("t_short_message", values, "recver_number = ?",
					new String[] { number });
		} catch (Exception sql) {
			sql.printStackTrace();
		} finally {
			lock.release();
		}

	}

	/**
	 * 根据消息ID标记消息已读
	 */
	public final void markReadById(String id) {

		acquireLock();
		try {
			ContentValues values = new ContentValues();
			values.put("readed", 1);
			int result = this.db.update("t_short_message", values,
					"sms_id= ?", new String[] { id });
		} catch (Exception sql) {
			sql.printStackTrace();
		} finally {
			lock.release();
		}

	}

	/**
	 * 会话页面获得消息的集合
	 */
	public final ArrayList getConversations() {
		Cursor cursor = null;
		ArrayList<ShortMessage> messageList = new ArrayList<ShortMessage>();
		acquireLock();

		try {
			// The not-exists subquery keeps, for each number, only rows with no later msg_dt, i.e.
			// its newest message, and group by leaves one row per number. msgcount counts that
			// number's rows with readed=0. Conversations come newest first.
			String sql = "select *,(select count(*) from t_short_message c where c.recver_number=a.recver_number and readed=0 ) as msgcount from t_short_message a where not exists (select * from t_short_message where a.msg_dt < msg_dt and a.recver_number = recver_number) group by recver_number order by msg_dt desc";
			cursor = this.db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				ShortMessage message = new ShortMessage();

				message.setMsgId(cursor.getString(cursor.getColumnIndex("sms_id")));
				message.setSenderId(cursor
						.getString(cursor.getColumnIndex("user_id")));
				message.setSmsType(((byte) cursor.getInt(cursor
						.getColumnIndex("sms_type"))));
				message.setState(((byte) cursor.getInt(cursor
						.getColumnIndex("state"))));
				message
						.setTargetNumber(cursor.getString(cursor
								.getColumnIndex("recver_number")));
				message.setTime(cursor.getLong(cursor.getColumnIndex("msg_dt")));
				message.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				message.setMediaType(cursor.getInt(cursor
						.getColumnIndex("media_type")));
				message.setGroupId(cursor.getInt(cursor
						.getColumnIndex("group_id")));

				message.setUnreadCount(cursor.getInt(cursor
						.getColumnIndex("msgcount")));

				messageList.add(message);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			lock.release();
		}
		return messageList;
	}

	/**
	 * On interrupt, the trace is printed and the method returns without holding a permit.
	 */
	public final void acquireLock() {
		try {
			lock.acquire();
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
	}

	/**
	 * For outside code that took the lock with acquireLock.
	 */
	public final void releaseLock() {
		lock.release();
	}

	/**
	 * Rewrites only the content column of the row whose sms_id matches the message's id.
	 */
	public final void updateContent(ShortMessage message) {
		acquireLock();

		ContentValues values = new ContentValues();
		values.put("content", message.getContent());
		int result = this.db.update("t_short_message", values,
				" sms_id = ?", new String[] { message.getMsgId() });

		String info = "是否修改数据库" + result;

		lock.release();
	}

	/**
	 * 根据消息ID删除消息
	 */
	public final boolean deleteById(String id) {

		boolean flag = false;

		acquireLock();
		// Returns true when at least one row with this id was deleted.
		int result = this.db.delete("t_short_message", "sms_id = ?\t",
				new String[] { id });
		lock.release();

		if (result > 0) {
			flag = true;
		}

		return flag;
	}

	/**
	 * 根据电话号码删除消息
	 * 
	 * @param number
	 *            电话号码
	 */
	public final boolean deleteByNumber(String number) {
		boolean flag = false;
		acquireLock();
		int result = this.db.delete("t_short_message", "recver_number = ?",
				new String[] { number });
		lock.release();

		if (result > 0) {
			flag = true;
		}
		return flag;
	}

	/** Marks a voice message played: state 5. */
	public final boolean markVoicePlayed(String id) {
		return updateStateById(id);
	}

	/**
	 * 根据消息ID修改消息状态
	 */
	public final boolean updateStateById(String id) {

		acquireLock();

		ContentValues values = new ContentValues();
		// Sets state 5 on the row with this id; true when a row matched.
		values.put("state", (byte) 5);
		int result = this.db.update("t_short_message", values,
				"sms_id = ?", new String[] { id });
		lock.release();
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 最近消息对应的联系人
	 */
	public final LinkedList getRecentContacts() {

		Cursor cursor = null;
		LinkedList<TypedEntry> psersonsList = new LinkedList<TypedEntry>();
		acquireLock();

		try {
			// Same newest-per-number query as getConversations, capped at 25 numbers. Numbers
			// without a cached contact are dropped, so fewer than 25 entries may come back.
			String sql_single = "select * from t_short_message a where not exists (select * from t_short_message where a.msg_dt < msg_dt and a.recver_number = recver_number) group by recver_number order by msg_dt desc limit 0,25";
			cursor = this.db.rawQuery(sql_single, null);
			while (cursor.moveToNext()) {
				TypedEntry oneentity = new TypedEntry();
				oneentity.name = cursor.getString(cursor
						.getColumnIndex("recver_number"));
				oneentity.timestamp = cursor.getLong(cursor
						.getColumnIndex("msg_dt"));

				TPerson person = AppDataManager.getCachedPerson(oneentity.name);

				if (person != null) {
					oneentity.type = ContactType.PERSON;
					oneentity.data = person;
					psersonsList.add(oneentity);
				}
			}
			
			// The cursor is closed only on success; finally releases the lock either way.
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			lock.release();
		}
		return psersonsList;
	}
}
