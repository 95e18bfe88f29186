/*
 * Data access for the t_meeting table over a given SQLiteDatabase. A one-permit semaphore stops
 * reads, inserts and deletes on the same instance from overlapping. The participants of each
 * meeting are stored as two parallel comma-joined strings, one of names and one of numbers.
 * insertMeeting builds these strings, and getAllMeetings splits them back into person entries on
 * each TMeeting.
 */
package com.beldaren.cmcccontacts.export;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldaren.cmcccontacts.Data.TMeeting;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public final class MeetingDao {
	SQLiteDatabase db=null;
	/**
	 * A single permit means only one method of this instance uses db at a time; each acquire is
	 * paired with a release.
	 */
	private Semaphore dbLock = new Semaphore(1);
	
	public MeetingDao(SQLiteDatabase db){
		this.db=db;
	}

	private void acquireLock() {
		try {
			dbLock.acquire();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Returns every stored meeting, highest mrec_id first.
	 */
	public final ArrayList getAllMeetings() {
		ArrayList all_meetings = new ArrayList(); 
		acquireLock();
		String sql = "select * from t_meeting order by mrec_id desc";
		String p_names,p_numbers;
		Cursor cursor = null;
		try {
		cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			TMeeting sa = new TMeeting();
			
			sa.setMeetingDate(cursor.getString(cursor
					.getColumnIndex("t_meeting_date")));

			// The detail column is read as text and parsed to int, so a non-numeric value throws;
			// the finally block still closes the cursor and releases the lock.
			sa.setMeetingDetail(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("t_meeting_detail"))));
			
			sa.setMeetingID(cursor.getString(cursor.getColumnIndex("t_meeting_id")));
			
			String msgs_id = "DB Meeting meeting ID is "
					+ cursor.getString(cursor
							.getColumnIndex("t_meeting_id"));
			
			//parse names and numbers of ones
			p_names=cursor.getString(cursor.getColumnIndex("t_meeting_p_name"));
			p_numbers=cursor.getString(cursor.getColumnIndex("t_meeting_p_telephone_number"));
			// Names and numbers are cut in step at their first comma, so the numbers need at least
			// as many commas as the names. Example: " A,B" and " 1,2" add (" A"," 1") in the loop
			// and ("B","2") after it.
			while(p_names.contains(",")==true)
			{
			 sa.tempPersoninfo=sa.getmeeting_personinfo();
			 sa.tempPersoninfo.setPersonName(p_names.substring(0, p_names.indexOf(",")));
			 sa.tempPersoninfo.setPersonTelNum(p_numbers.substring(0, p_numbers.indexOf(",")));
			 String temp1="getAllMeetingFromDB  number-->  " +p_numbers.substring(0, p_numbers.indexOf(","));
			 p_names=p_names.substring(p_names.indexOf(",")+1);
			 p_numbers=p_numbers.substring(p_numbers.indexOf(",")+1);
			 temp1="getAllMeetingFromDB  number left -->  " +p_numbers;
			 sa.meeting_items.add(sa.tempPersoninfo);
			}
			// What is left after the last comma, or the whole string if there is no comma, becomes
			// the final person, so each meeting gets at least one person entry.
			sa.tempPersoninfo=sa.getmeeting_personinfo();
			sa.tempPersoninfo.setPersonName(p_names);
			sa.tempPersoninfo.setPersonTelNum(p_numbers);
			sa.meeting_items.add(sa.tempPersoninfo);
			String temp="getAllMeetingFromDB   number  arraylist  is  --> "+ sa.getTeleNumbers();
			all_meetings.add(sa);
		}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbLock.release();
		}
		return all_meetings;
	}
	public final void insertMeeting(TMeeting meeting,int option ) {
		if (meeting != null) {
			acquireLock();
			ContentValues cv = new ContentValues();
			cv.put("t_meeting_date", meeting.getMeetingDate());
			String number=" ";
			String name=" ";
		  // option is how many persons to join and must not exceed either list's size. Example:
		  // option 2 with names A, B gives " A,B", because the string starts as one space.
		  for (int i=0;i<option;i++)	
		  {		 
				if (i==0)
				{		   
					name=name+meeting.getPersonName().get(i);
				    number=number+meeting.getTeleNumbers().get(i);
				}
				    else
				{
				    name=name+","+meeting.getPersonName().get(i);
				    number=number+","+meeting.getTeleNumbers().get(i);
				}
			}
			cv.put("t_meeting_p_name", name);
			cv.put("t_meeting_p_telephone_number", number);
		    cv.put("t_meeting_detail",
					meeting.getMeetingDetail());
		    String temp="addMeetingInfoToDB()  -->"+meeting.getMeetingID();
		    cv.put("t_meeting_id", meeting.getMeetingID());
			db.insert("t_meeting", null, cv);
			dbLock.release();
		}
		
	}
	public final void deleteMeeting(TMeeting meeting) {
		if (meeting != null) {
			
			String mID=meeting.getMeetingID();
			String temp="deletMeetingInfoFromDB()  -->  the meetingID  is  "+mID;
			acquireLock();
			// An id of "-1" makes the delete match on date instead, which removes every row with
			// that meeting date.
			if (!meeting.getMeetingID().equals("-1"))
					 {
			           db.delete("t_meeting",
						       "t_meeting_id = ?", 
								new String[] { String.valueOf(mID)});
				      }
		    else{
			           db.delete("t_meeting",
					           "t_meeting_date = ?", 
								new String[] { meeting.getMeetingDate() });
		
				}
			dbLock.release();
		}
		
	}


}
