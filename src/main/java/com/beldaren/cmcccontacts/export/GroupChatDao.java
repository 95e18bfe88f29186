/*
 * Reads and writes the group chat tables t_group_info, t_group_member and t_group_message on one
 * SQLiteDatabase, turning rows into GroupMessage, MessageRecord and TPerson objects and back.
 * Public methods take the single-permit semaphore before touching the database and release it when
 * done. The multi-statement writes also run inside a transaction, so a failure part way rolls all
 * of their statements back. The semaphore is not reentrant, so the private helpers
 * loadGroupMembers and updateMemberCount take no lock and are only called while a caller already
 * holds it, and queryGroupInfo and getGroupInfo let the caller skip locking. Group state 0 is the
 * value the listing queries keep, and MessagePullTask writes 0, 1 or 2 into it when group notices
 * arrive.
 */
package com.beldaren.cmcccontacts.export;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Bean.ContactType;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Bean.TypedEntry;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public final class GroupChatDao
{
    /**
     * Connection handed in by the constructor; every query and write in this class goes through
     * it, and none of them open or close it.
     */
    SQLiteDatabase db = null;
    // Serializes access to the database
    private Semaphore lock = new Semaphore(1);
    /**
     * Sorts by message time, earliest first; getGroupMessagePage uses it to turn its newest-first
     * page into reading order.
     */
    private MessageOrderComparator comparator = new MessageOrderComparator(this, (byte)0);

    public GroupChatDao(SQLiteDatabase paramSQLiteDatabase) {
        this.db = paramSQLiteDatabase;
    }

    /**
     * Returns one GroupMessage per group: the row for which no message of the same group has a
     * later send_date, with unreadcount counting that group's rows whose readed is 0. Groups come
     * ordered by that latest send_date, oldest first. If several messages share the latest
     * send_date, group by keeps only one of them. An empty table gives an empty list.
     */
    public final ArrayList getLatestGroupMessages()
    {
        ArrayList msgs = new ArrayList();
        acquireLock();
        String strSQL = "select *,(select count(*) from t_group_message as c where c.group_id=a.group_id and readed=0) as unreadcount from t_group_message a where not exists(select b.* from t_group_message b where b.send_date > a.send_date and b.group_id = a.group_id )  " +
            "group by group_id order by send_date asc";
        Cursor localCursor = this.db.rawQuery(strSQL, null);
        while (localCursor.moveToNext())
        {
            GroupMessage localGroupMessage = new GroupMessage();
            localGroupMessage.setMsgId(localCursor.getString(localCursor.getColumnIndex("message_id")));
            localGroupMessage.setGroupId(localCursor.getLong(localCursor.getColumnIndex("group_id")));
            localGroupMessage.setSenderId(localCursor.getString(localCursor.getColumnIndex("sender_id")));
            localGroupMessage.setTime(localCursor.getLong(localCursor.getColumnIndex("send_date")));
            localGroupMessage.setContent(localCursor.getString(localCursor.getColumnIndex("sms_content")));
            localGroupMessage.setState((byte)localCursor.getInt(localCursor.getColumnIndex("sms_state")));
            localGroupMessage.setSmsType((byte)localCursor.getInt(localCursor.getColumnIndex("sms_type")));
            localGroupMessage.setSenderName(localCursor.getString(localCursor.getColumnIndex("sender_name")));
            localGroupMessage.setMediaType(localCursor.getInt(localCursor.getColumnIndex("media_type")));
            localGroupMessage.setUnreadCount(localCursor.getInt(localCursor.getColumnIndex("unreadcount")));
            msgs.add(localGroupMessage);
        }

        localCursor.close();
        this.lock.release();
        return msgs;
    }

    /**
     * Blocks until the single permit is free; an interruption is printed and not rethrown, so the
     * caller carries on.
     */
    private void acquireLock()
    {
        try
        {
            this.lock.acquire();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads group rows as MessageRecord. paramBoolean1 adds the group_state = 0 filter, and
     * paramBoolean2 decides whether the permit is taken; it must be false when the caller already
     * holds the permit, or the same thread would block on itself. When ids are passed only the
     * first is used, and with none every group is read. Example: queryGroupInfo(true, true, 42)
     * runs select * from t_group_info where group_id = 42 and group_state = 0.
     */
    public final ArrayList queryGroupInfo(boolean paramBoolean1, boolean paramBoolean2, long... paramArrayOfLong)
    {
        ArrayList records = new ArrayList();
        if (paramBoolean2) {
            acquireLock();
        }
        // where 1=1 lets the state filter below be appended with and, whether or not an id clause
        // replaces this string.
        String strSQL = "select * from t_group_info where 1=1 ";
        if ((paramArrayOfLong != null) && (paramArrayOfLong.length > 0)) {
            strSQL = "select * from t_group_info where group_id = " + paramArrayOfLong[0];
        }
        if (paramBoolean1) {
            strSQL = new StringBuilder(String.valueOf(strSQL)).append(" and group_state = 0").toString();
        }
        Cursor localCursor = this.db.rawQuery(strSQL, null);
        MessageRecord record;
        while (localCursor.moveToNext()) {
            record = new MessageRecord();
            record.setBody(localCursor.getString(localCursor.getColumnIndex("group_name")));
            // Rows with a null or empty group_name are skipped, so such groups never appear in any
            // result built on this method.
            if (!TextUtils.isEmpty(record.getBody()))
            {
                long groupID = localCursor.getLong(localCursor.getColumnIndex("group_id"));
                record.setId(groupID);
                // The column-to-field mapping must stay the mirror of saveGroupInfo: creator in
                // subject, avatar state in kind, signature in extra, group_state in count, unread
                // count in priority, member count in sendState, head icon in name, verify flag in
                // status.
                record.setSubject(localCursor.getString(localCursor.getColumnIndex("creater_user_id")));
                record.setKind((byte)localCursor.getInt(localCursor.getColumnIndex("group_avatar_state")));
                record.setExtra(localCursor.getString(localCursor.getColumnIndex("group_signature")));
                record.setCount(localCursor.getInt(localCursor.getColumnIndex("group_state")));
                record.setPriority(localCursor.getInt(localCursor.getColumnIndex("message_unread_count")));

                record.setSendState(localCursor.getInt(localCursor.getColumnIndex("group_member_count")));
                record.setName(localCursor.getString(localCursor.getColumnIndex("group_headicon")));
                record.setStatus(Integer.valueOf(localCursor.getInt(localCursor.getColumnIndex("group_verify"))));
                // Members are read on the same connection while this cursor is still open; people
                // missing from the person cache are left out.
                record.setAttachments(loadGroupMembers(groupID));
                records.add(record);
            }
        }
        localCursor.close();

        if (paramBoolean2) {
            this.lock.release();
        }
        return records;
    }

    /**
     * Builds the member list from the group's user_id values, resolving each through
     * AppDataManager's person cache and dropping the ids it does not know. It takes no lock and
     * relies on the locking its caller chose. It returns null only if rawQuery gives a null
     * cursor.
     */
    private ArrayList loadGroupMembers(long paramLong)
    {
        ArrayList members = new ArrayList();
        Cursor cursor = this.db.rawQuery("select user_id from t_group_member where group_id = ?", new String[] { String.valueOf(paramLong) });
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TPerson person = AppDataManager.getCachedPerson(cursor.getString(0));
                if (person == null) {
                    continue;
                }
                members.add(person);
            }
            cursor.close();
            return members;
        }
        return null;
    }

    /**
     * Deletes and reinserts the group's t_group_info row, adds a member row for each non-null
     * TPerson in the attachments, keyed by its default phone number, and then sets
     * group_member_count to the size of the attachment list. All of this runs in one transaction
     * while the permit is held.
     */
    public final void saveGroupInfo(MessageRecord paramMessageRecord)
    {
        acquireLock();
        this.db.beginTransaction();
        long l = paramMessageRecord.getId();
        // The delete runs inside the transaction, so if a later step throws and
        // setTransactionSuccessful is never reached, endTransaction rolls it back and the old row
        // survives.
        this.db.execSQL("delete from t_group_info where group_id = ?", new String[] { Long.toString(l) });
        try
        {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("group_id", Long.valueOf(paramMessageRecord.getId()));
            localContentValues.put("creater_user_id", paramMessageRecord.getSubject());
            localContentValues.put("group_name", paramMessageRecord.getBody());
            localContentValues.put("group_avatar_state", Byte.valueOf(paramMessageRecord.getKind()));
            localContentValues.put("group_signature", paramMessageRecord.getExtra());
            localContentValues.put("group_state", Integer.valueOf(paramMessageRecord.getCount()));
            localContentValues.put("message_unread_count", Integer.valueOf(paramMessageRecord.getPriority()));

            localContentValues.put("group_member_count", Integer.valueOf(paramMessageRecord.getSendState()));
            localContentValues.put("group_headicon", paramMessageRecord.getName());
            localContentValues.put("group_verify", paramMessageRecord.getStatus());
            this.db.insert("t_group_info", null, localContentValues);
            if (paramMessageRecord.getAttachments() != null) {
                Iterator localIterator = ((ArrayList)paramMessageRecord.getAttachments()).iterator();

                while (true) {
                    if (!localIterator.hasNext()) {
                        break;
                    }
                    TPerson member = (TPerson)localIterator.next();
                    if (member == null) {
                        continue;
                    }
                    long id = paramMessageRecord.getId();
                    ContentValues cv = new ContentValues();
                    cv.put("group_id", Long.valueOf(id));
                    // New member rows start with avatar_state 0, the same value
                    // replaceGroupMembers writes.
                    cv.put("avatar_state", Byte.valueOf((byte)0));

                    cv.put("member_name", member.name());
                    cv.put("user_id", member.getDefaultPhoneNumber());
                    this.db.insert("t_group_member", null, cv);
                }
                // This runs inside this transaction and under this permit; updateMemberCount takes
                // neither itself.
                updateMemberCount(paramMessageRecord.getId(), paramMessageRecord.getAttachments().size());
            }
            this.db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returning from the catch still runs finally, which ends the transaction without
            // success and releases the permit.
            return;
        } finally {
            this.db.endTransaction();
            this.lock.release();
        }
    }

    /**
     * Writes group_member_count for one group. It takes no lock and opens no transaction, so
     * callers hold the permit and wrap the call in their own transaction. Errors are printed and
     * swallowed, so a failed count update does not abort the caller's transaction.
     */
    private void updateMemberCount(long paramLong, int paramInt)
    {
        try
        {
            ContentValues cv = new ContentValues();
            cv.put("group_member_count", Integer.valueOf(paramInt));
            String test = "修改后的结果" + this.db.update("t_group_info", cv, " group_id = ?", new String[] { String.valueOf(paramLong) });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up a single group through queryGroupInfo with no state filter, passing lock through as
     * the take-the-permit flag. Returns null when the id has no row or the row's group_name is
     * empty.
     */
    public final MessageRecord getGroupInfo(long paramLong, boolean lock) {
        ArrayList list = queryGroupInfo(false, lock, new long[] { paramLong });
        if ((list != null) && (list.size() > 0))
            return (MessageRecord)list.get(0);
        return null;
    }

    /**
     * Reads the user_id of each member row under the permit and returns the matching cached
     * TPerson objects. Ids missing from the cache are skipped, so the list can be shorter than the
     * stored membership.
     */
    public final ArrayList getGroupMembers(long group_id)
    {
        acquireLock();
        Cursor cursor = this.db.rawQuery("select * from t_group_member where group_id = ?", new String[] { String.valueOf(group_id) });
        if (cursor != null) {
            ArrayList members = new ArrayList();
            while (cursor.moveToNext()) {
                TPerson person = AppDataManager.getCachedPerson(cursor.getString(cursor.getColumnIndex("user_id")));
                if (person == null) {
                    continue;
                }
                members.add(person);
            }
            cursor.close();
            this.lock.release();
            return members;
        }
        return null;
    }

    /**
     * Inserts a t_group_member row for each person in paramArrayList within one transaction. When
     * paramBoolean is true, the group's existing rows are deleted first inside the same
     * transaction, so a failure restores them. Example: a group has 3 rows, paramBoolean is false
     * and 2 people are inserted; the count query then sees 5 rows and stores 5.
     */
    public final void replaceGroupMembers(ArrayList paramArrayList, long paramLong, boolean paramBoolean)
    {
        acquireLock();
        this.db.beginTransaction();
        if (paramBoolean) {
            this.db.delete("t_group_member", "group_id = ?", new String[] { String.valueOf(paramLong) });
        }
        try
        {
            Iterator iterator = paramArrayList.iterator();
            while (iterator.hasNext()) {
                TPerson member = (TPerson)iterator.next();
                ContentValues cv = new ContentValues();
                cv.put("avatar_state", Byte.valueOf((byte)0));
                cv.put("group_id", Long.valueOf(paramLong));
                cv.put("member_name", member.name());
                cv.put("user_id", member.getDefaultPhoneNumber());
                // A member that was stored gets its cached avatar dropped
                if (this.db.insert("t_group_member", null, cv) != -1L) {
                    AvatarCache.removeAvatar(member.getDefaultPhoneNumber());
                }
            }
            // The stored count is the total rows present for the group, including any old members
            // that were kept.
            updateMemberCount(paramLong, (int)DatabaseUtils.longForQuery(this.db, "select count(*) from t_group_member where group_id = ?", new String[] { String.valueOf(paramLong) }));
            this.db.setTransactionSuccessful();
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        } finally {
            this.db.endTransaction();
            this.lock.release();
        }
    }

    /**
     * Marks a sent message, matched on its local message_id, as sms_state 0 and stores the
     * server's id in svr_msg_id. When paramBoolean is true, send_date is also replaced by
     * paramString3 parsed with DateFormatter, in milliseconds. Exceptions are printed, and finally
     * releases the permit in every case.
     */
    public final void updateSentMessage(String paramString1, String paramString2, String paramString3, boolean paramBoolean)
    {
        acquireLock();
        try {
            ContentValues cv = new ContentValues();
            cv.put("sms_state", Byte.valueOf((byte)0));
            cv.put("svr_msg_id", paramString1);
            if (paramBoolean) {
                cv.put("send_date", Long.valueOf(DateFormatter.parseDate(paramString3).getTime()));
            }
            String dfs = "DateTools.parseDateByStr(msgdate).getTime()" + DateFormatter.parseDate(paramString3).getTime();
            String result = "changeGroupMessageState" + this.db.update("t_group_message", cv, " message_id = ?", new String[] { paramString2 });
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        } finally {
            this.lock.release();
        }
    }

    /**
     * Returns page paramInt, counting from 0, of one group's messages, 15 per page, oldest first.
     * Example: paramInt 2 gives offset 30, so the 31st to 45th newest messages are read
     * newest-first and then re-sorted ascending. Voice messages (media type 1) and image messages
     * (media type 2) also get a directory on external storage and a file name taken from their
     * JSON content.
     */
    public final LinkedList getGroupMessagePage(long paramLong, int paramInt)
    {
        LinkedList messages = new LinkedList();
        acquireLock();
        String strSQL = "select * from t_group_message where group_id=? order by send_date desc limit 15 offset " + paramInt * 15;
        Cursor localCursor = this.db.rawQuery(strSQL, new String[] { String.valueOf(paramLong) });
        GroupMessage localGroupMessage;
        while (localCursor.moveToNext()) {
            localGroupMessage = new GroupMessage();
            localGroupMessage.setMsgId(localCursor.getString(localCursor.getColumnIndex("message_id")));
            localGroupMessage.setGroupId(localCursor.getLong(localCursor.getColumnIndex("group_id")));
            localGroupMessage.setSenderId(localCursor.getString(localCursor.getColumnIndex("sender_id")));
            localGroupMessage.setTime(localCursor.getLong(localCursor.getColumnIndex("send_date")));
            localGroupMessage.setContent(localCursor.getString(localCursor.getColumnIndex("sms_content")));
            localGroupMessage.setState((byte)localCursor.getInt(localCursor.getColumnIndex("sms_state")));
            localGroupMessage.setSmsType((byte)localCursor.getInt(localCursor.getColumnIndex("sms_type")));
            localGroupMessage.setSenderName(localCursor.getString(localCursor.getColumnIndex("sender_name")));
            localGroupMessage.setMediaType(localCursor.getInt(localCursor.getColumnIndex("media_type")));
            try {
                // Content that is not JSON throws here; the outer catch prints the error and the
                // message is still added, with no path or file name set.
                JSONObject jSON = new JSONObject(localGroupMessage.getContent());
                switch (localGroupMessage.getMediaType()) {
                case 0:
                default:
                    break;
                case 1:
                    String fPath = Environment.getExternalStorageDirectory().getPath();
                    localGroupMessage.setServicePath(new StringBuilder(String.valueOf(fPath)).append("/.LCContact/Record/").toString());
                    try {
                        // contains checks the raw content text, not the JSON keys. If the text
                        // mentions guid but that key is absent, getString throws and the catch
                        // clears the file name and sets the length to 0. A missing maxlength ends
                        // up the same way.
                        if (localGroupMessage.getContent().contains("guid"))
                        {
                            localGroupMessage.setFileName(jSON.getString("guid"));
                        } else if (localGroupMessage.getContent().contains("address"))
                        {
                            localGroupMessage.setFileName(jSON.getString("address"));
                        }

                        localGroupMessage.setVoiceLength(jSON.getInt("maxlength"));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();

                        localGroupMessage.setFileName("");
                        localGroupMessage.setVoiceLength(0);
                    }

                    break;
                case 2:
                    String fPath2 = Environment.getExternalStorageDirectory().getPath();
                    localGroupMessage.setServicePath(new StringBuilder(String.valueOf(fPath2)).append("/.LCContact/images/big/").toString());
                    try {
                        // This makes the same choice as for voice messages, with url as the
                        // fallback key; images carry no length.
                        if (localGroupMessage.getContent().contains("guid"))
                        {
                            localGroupMessage.setFileName(jSON.getString("guid"));
                        } else if (localGroupMessage.getContent().contains("url"))
                        {
                            localGroupMessage.setFileName(jSON.getString("url"));
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        localGroupMessage.setFileName("");
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            messages.add(localGroupMessage);
        }
        // The page is read newest-first because of the limit and then returned in ascending time
        // order. Messages with equal times keep their database order, since Collections.sort is
        // stable.
        Collections.sort(messages, this.comparator);
        localCursor.close();
        this.lock.release();
        return messages;
    }

    /**
     * Overwrites only sms_content of the row whose message_id matches msg.getMsgId(); every other
     * column keeps its value.
     */
    public final void updateMessageContent(GroupMessage msg)
    {
        acquireLock();
        ContentValues cv = new ContentValues();
        cv.put("sms_content", msg.getContent());
        String test = "是否修改数据库" + this.db.update("t_group_message", cv, " message_id = ?", new String[] { msg.getMsgId() });
        this.lock.release();
    }

    /**
     * Sets readed to 1 on every message of one group, or on every group's messages when groupId is
     * -1. This is the flag that unreadcount in getLatestGroupMessages counts.
     */
    public final void markGroupRead(long groupId)
    {
        acquireLock();
        ContentValues cv = new ContentValues();
        cv.put("readed", Integer.valueOf(1));
        if (groupId != -1L)
            this.db.update("t_group_message", cv, " group_id = ?", new String[] { String.valueOf(groupId) });
        else
            this.db.update("t_group_message", cv, null, null);
        this.lock.release();
    }

    public final void markMessageRead(String paramString)
    {
        acquireLock();
        ContentValues cv = new ContentValues();
        cv.put("readed", Integer.valueOf(1));
        this.db.update("t_group_message", cv, " message_id = ?", new String[] { paramString });
        this.lock.release();
    }

    /**
     * Writes group_state for a group whose id arrives as a String and returns true if a row
     * changed. MessagePullTask uses it to set 0, 1 or 2 from notices; setGroupState does the same
     * write for a long id.
     */
    public final boolean updateGroupState(String paramString, int paramInt)
    {
        acquireLock();
        ContentValues cv = new ContentValues();
        cv.put("group_state", Integer.valueOf(paramInt));
        int i = this.db.update("t_group_info", cv, " group_id = ?", new String[] { String.valueOf(paramString) });
        this.lock.release();
        return i > 0;
    }

    /**
     * Updates only the head icon, verify flag and signature, taken from name, status and extra.
     * Returns false when no group row matches.
     */
    public final boolean updateGroupBasicInfo(MessageRecord paramMessageRecord)
    {
        boolean result = true;
        acquireLock();
        ContentValues cv = new ContentValues();
        cv.put("group_headicon", paramMessageRecord.getName());
        cv.put("group_verify", paramMessageRecord.getStatus());
        cv.put("group_signature", paramMessageRecord.getExtra());
        int i = this.db.update("t_group_info", cv, " group_id = ?", new String[] { String.valueOf(paramMessageRecord.getId()) });
        if (i <= 0) {
            result = false;
        }
        this.lock.release();
        String test = "修改群基本信息的结果为" + result;
        return result;
    }

    /**
     * In one transaction, deletes each listed member's row, matched on the group and the member's
     * default phone number, which is the value saved as user_id. The stored group_member_count is
     * not changed here.
     */
    public final void removeGroupMembers(ArrayList paramArrayList, long paramLong)
    {
        acquireLock();
        this.db.beginTransaction();
        try
        {
            Iterator iterator = paramArrayList.iterator();
            TPerson member;
            while (iterator.hasNext()) {
                member = (TPerson)iterator.next();
                this.db.delete("t_group_member", "group_id = ? and user_id = ?", new String[] { String.valueOf(paramLong), member.getDefaultPhoneNumber() });
            }
            this.db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        } finally {
            this.db.endTransaction();
            this.lock.release();
        }
    }

    /**
     * Returns true when at least one message row with that id was deleted.
     */
    public final boolean deleteMessage(String paramString)
    {
        acquireLock();
        int i = this.db.delete("t_group_message", "message_id = ? ", new String[] { paramString });
        this.lock.release();
        return i > 0;
    }

    /**
     * Removes every message of the group but keeps its info and member rows; returns false if the
     * group had no messages.
     */
    public final boolean deleteGroupMessages(long groupId)
    {
        acquireLock();
        int i = this.db.delete("t_group_message", "group_id = ?", new String[] { String.valueOf(groupId) });
        this.lock.release();
        return i > 0;
    }

    /**
     * Removes the group from the device: its row, its members and its messages.
     */
    public final boolean deleteGroup(long groupId)
    {
        acquireLock();
        String[] args = new String[] { String.valueOf(groupId) };
        this.db.beginTransaction();
        // Messages go first, then members, then the info row, all in one transaction; the result
        // only reflects whether the info row existed. There is no catch, so an exception
        // propagates after finally has rolled back and released the permit.
        try {
            this.db.delete("t_group_message", "group_id = ?", args);
            this.db.delete("t_group_member", "group_id = ?", args);
            int i = this.db.delete("t_group_info", "group_id = ?", args);
            this.db.setTransactionSuccessful();
            return i > 0;
        } finally {
            this.db.endTransaction();
            this.lock.release();
        }
    }

    public final boolean groupExists(long groupId)
    {
        acquireLock();
        boolean exists = false;
        String strSQL = "select count(*) as allcount from t_group_info where group_id = ?";
        Cursor cursor = this.db.rawQuery(strSQL, new String[] { String.valueOf(groupId) });
        if (cursor != null) {
            // count(*) always yields exactly one row, so moveToFirst succeeds even for an unknown
            // id, and the count is then 0.
            cursor.moveToFirst();
            int count = cursor.getInt(cursor.getColumnIndex("allcount"));
            if (count > 0) {
                exists = true;
            }
            cursor.close();
        }
        this.lock.release();
        return exists;
    }

    /**
     * Returns the stored group_state, or 0 when the group has no row, which reads the same as a
     * group in state 0.
     */
    public final int getGroupState(long paramLong)
    {
        acquireLock();
        int result = 0;
        String sql = "select group_state from t_group_info where group_id = ?";
        Cursor localCursor = this.db.rawQuery(sql, new String[] { String.valueOf(paramLong) });
        if (localCursor != null) {
            if (localCursor.moveToFirst()) {
                result = localCursor.getInt(0);
            }
            localCursor.close();
        }
        this.lock.release();
        return result;
    }

    public final boolean setGroupState(long paramLong, int paramInt)
    {
        acquireLock();
        ContentValues cv = new ContentValues();
        cv.put("group_state", Integer.valueOf(paramInt));
        int result = this.db.update("t_group_info", cv, "group_id = ?", new String[] { String.valueOf(paramLong) });
        this.lock.release();
        return result > 0;
    }

    /** Marks a voice message played: state 5. */
    public final boolean markVoicePlayed(String id) {
        return markMessageFailed(id);
    }

    /**
     * Sets sms_state to 5 for one message and returns true when a row matched; markVoicePlayed
     * calls this too, so both end in the same stored state.
     */
    public final boolean markMessageFailed(String paramString)
    {
        acquireLock();
        ContentValues cv = new ContentValues();
        cv.put("sms_state", Byte.valueOf((byte)5));
        int result = this.db.update("t_group_message", cv, "message_id = ?", new String[] { paramString });
        this.lock.release();
        return result > 0;
    }

    /**
     * Joins avatar rows to the group's members on phone number (user_id) and returns at most 5
     * member_avatar_name values; limit 0,5 means offset 0, count 5.
     */
    public final ArrayList getMemberAvatarNames(long paramLong)
    {
        acquireLock();
        ArrayList names = new ArrayList();
        String strSQL = "select member_avatar_name from t_member_avatar a,t_group_member b where a.memeber_avatar_phone_num=b.user_id and b.group_id= ? limit 0,5";
        Cursor cursor = this.db.rawQuery(strSQL, new String[] { String.valueOf(paramLong) });
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            cursor.close();
        }
        this.lock.release();
        return names;
    }

    /**
     * Lists up to 25 groups by their latest message, oldest first, as TypedEntry items of type
     * GROUP carrying the group's MessageRecord. The limit is applied before the state check, so
     * groups with a non-zero state or an empty name drop out afterwards and fewer than 25 entries
     * can come back.
     */
    public final LinkedList getRecentConversations() {
        LinkedList convs = new LinkedList();
        acquireLock();
        String strSQL = "select * from t_group_message a where not exists(select b.* from t_group_message b where b.send_date > a.send_date and b.group_id = a.group_id )  group by group_id order by send_date asc limit 0,25";

        Cursor cursor = this.db.rawQuery(strSQL, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TypedEntry entry = new TypedEntry();
                long gId = cursor.getLong(cursor.getColumnIndex("group_id"));
                entry.name = String.valueOf(gId);
                entry.timestamp = cursor.getLong(cursor.getColumnIndex("send_date"));
                // Locking is turned off here because this method already holds the permit. The
                // group id string stored in entry.name is parsed back to a long.
                MessageRecord mRecord = getGroupInfo(Long.valueOf(entry.name).longValue(), false);
                // getCount holds group_state, as mapped in queryGroupInfo, so only groups in state
                // 0 are listed.
                if ((mRecord != null) && (mRecord.getCount() == 0)) {
                    entry.type = ContactType.GROUP;
                    entry.data = mRecord;
                    convs.add(entry);
                }
            }
            cursor.close();
            this.lock.release();
            return convs;
        }

        return convs;
    }
}
